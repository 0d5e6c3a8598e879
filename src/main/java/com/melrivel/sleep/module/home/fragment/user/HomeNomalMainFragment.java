/*
 * Hosts the home screen: three paged lists behind a tab strip and, for users who aren't normal
 * users, a button that opens a single video room. The tab strip and ViewPager are linked both
 * ways: page callbacks are passed to the indicator, and a title tap sets the pager's current item.
 * Starting a video room runs a chain: video permission, then the overlay window, then background
 * start, then a live action check, then the presenter's create request, whose success arrives in
 * addVideoRoomSuccess. Each failing step resets the join mode set at the start. Event bus
 * subscribers update the city label, connection banner, gray filter and list refresh.
 */
package com.melrivel.sleep.module.home.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.widget.ConnectStateView;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeProvinceEvent;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.LocationStartEvent;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.adapter.HomeNomalFragmentAdapter;
import com.melrivel.sleep.module.home.fragment.girl.HomeMarkListFragment;
import com.melrivel.sleep.module.home.iview.IHomeUserView;
import com.melrivel.sleep.module.home.page.SetCityActivity;
import com.melrivel.sleep.module.home.presenter.HomeUserPresenter;

import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the IHomeUserView for HomeUserPresenter, but only addVideoRoomSuccess does any work; the
 * list, province and banner callbacks have empty bodies.
 */
public class HomeNomalMainFragment extends BaseFragment<HomeUserPresenter> implements IHomeUserView {

    public static final String TAG = "HomeNomalMainFragment";
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private HomeNomalFragmentAdapter mFragAdapter;
    /**
     * Page indexes come from this order: 0 and 1 are HomeNomalFragment instances and 2 is
     * HomeMarkListFragment. onPageSelected, onCheckVideo and refreshList all rely on these
     * positions.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private HomeNomalFragment mHomeNomalFragment1;
    private HomeNomalFragment mHomeNomalFragment2;
    private HomeMarkListFragment mHomeNomalFragment3;
    private View homeTopView;
    /**
     * Must hold as many titles as mFragments holds pages, in the same order, because the navigator
     * adapter's getCount returns this list's size.
     */
    private List<String> titleList = new ArrayList<>();
    private ConnectStateView mStateView;
    private ImageView addRoomView;
    private LinearLayout home_city;
    private TextView tv_region;
    //权限弹框
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Set to true the first time the city tab is selected and never cleared, so LocationStartEvent
     * is posted at most once for each instance of this fragment.
     */
    private boolean isStartLocation = false; //是否开始定位

    public static HomeNomalMainFragment newInstance() {
        return new HomeNomalMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_user_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        // The order matters: initUI finds the views and fills titleList, which initViewPager and
        // initMagicIndicator use. initFragments must fill mFragments before the adapter is built
        // from it.
        initUI(rootView);
        initFragments();
        initViewPager();
        initMagicIndicator();
        // Any exception from the gray check or the filter call is dropped, so setup still reaches
        // fetchRandomAction.
        try {
            if (UserStorage.getInstance().isAppGrayTime()) {
                GrayManager.getInstance().setLayerGrayType(mRootView, true);
            }
        } catch (Exception e) {
        }
        mPresenter.fetchRandomAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is held only weakly, so it may already be gone. hiddenContent is called only
        // on a live, showing dialog whose activity isn't finishing.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing() && mContext != null && !mContext.isFinishing())
            dialog.hiddenContent();
        // The banner is rebuilt from the current status of the three IM clients, so it matches the
        // state at resume time rather than the last event received.
        if (mStateView != null) {
            mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRTMLogin(), TencentIMLoginManager.getInstance().isIMLogin());
        }
    }

    private void initUI(View rootView) {
        mStateView = (ConnectStateView) rootView.findViewById(R.id.home_user_state_view);
        homeTopView = rootView.findViewById(R.id.home_user_title_top);
        // The cast assumes the top spacer's parent is a LinearLayout. On API 19 and above its
        // height becomes the status bar height; below that the layout's own height is kept.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homeTopView.getLayoutParams();//取控件当前的布局参数
        if (Build.VERSION.SDK_INT >= 19) {
            linearParams.height = DeviceUtils.getStatusBarHeight(getActivity());//状态栏高度
        }
        mMagicIndicator = (MagicIndicator) rootView.findViewById(R.id.home_user_tab_layout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.home_user_viewpager);
        addRoomView = (ImageView) rootView.findViewById(R.id.video_add_room_view);
        home_city = (LinearLayout) rootView.findViewById(R.id.home_city);
        tv_region = (TextView) rootView.findViewById(R.id.tv_region);
        titleList.add("活跃");
        titleList.add("同城");
        titleList.add("视频聊");
        // Normal users never see the add-room button. onPageSelected also checks the user type
        // before showing it again.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            addRoomView.setVisibility(View.GONE);
        }
        addRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guards run in order. The click is ignored if a single video mode is already
                // open or the proxy isn't closed. Next comes an 800 ms double-click filter. After
                // that, only a MARK_USER whose girl status is true goes on; every other user gets
                // the same toast.
                if (CallCheckUtil.isOpenSinglePro() || !SingleAnchorVideoProxy.getInstance().isCloseed()) {
                    AsyncBaseLogs.makeLog(getClass(), "已经开启视频聊,不能点击");
                    return;
                }
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                    return;
                }
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    if (UserStorage.getInstance().getGirlStatus()) {
                        AsyncBaseLogs.makeLog(getClass(), "点击视频聊");
                        // Refuses to start while another join mode is set or a call session
                        // exists. The current mode is logged for diagnosis.
                        if (CallSwitchModeUtils.getInstance().joinVideoProModeExistOtherMode() || CallCheckUtil.hasCallSession()) {
                            AsyncBaseLogs.makeLog(getClass(), "视频聊有其他模式存在", "mode:" + CallSwitchModeUtils.getInstance().getJoinModeType());
                            return;
                        }
                        // The join mode is claimed before any permission is checked. Every later
                        // failure path calls reInitJoinType to release it.
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_PRO_MODEL);
                        // Uses request code 24. If permission is granted, the chain continues to
                        // the overlay check. If a dialog is shown instead, it is kept weakly and
                        // the join type is reset; the flow resumes in
                        // onRequestMatchPermissionsSuccess.
                        CallPermissonManager.checkVideoPermissonByFragment(HomeNomalMainFragment.this, 24,
                                new CallPermissonCallBack() {

                                    @Override
                                    public void hasPermisson() {
                                        requestAlertWindowPermission();
                                    }

                                    @Override
                                    public void showDialog(PermissonDialog dialog) {
                                        mPermissonDialog = new WeakReference<>(dialog);
                                        CallSwitchModeUtils.getInstance().reInitJoinType();
                                    }
                                });
                    } else {
                        ToastUtil.showToast("请先实名认证");
                    }
                } else {
                    ToastUtil.showToast("请先实名认证");
                }

            }
        });
        // Sends the label's current text as the "province" extra, so SetCityActivity starts from
        // whatever city or province is shown.
        home_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetCityActivity.class);
                intent.putExtra("province", tv_region.getText().toString());
                getActivity().startActivity(intent);

            }
        });

    }

    private void initFragments() {
        mHomeNomalFragment1 = HomeNomalFragment.getInstance("HomeNomalFragment1");
        mHomeNomalFragment2 = HomeNomalFragment.getInstance("HomeNomalFragment2");
        mHomeNomalFragment3 = new HomeMarkListFragment();
        mFragments.add(mHomeNomalFragment1);
        mFragments.add(mHomeNomalFragment2);
        mFragments.add(mHomeNomalFragment3);
    }

    private void initViewPager() {
        mFragAdapter = new HomeNomalFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            // Page 1 is the second HomeNomalFragment, the city tab. Selecting it shows the city
            // picker, hides the add-room button and records an analytics event. LocationStartEvent
            // is sent only on the first selection.
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    home_city.setVisibility(View.VISIBLE);
                    addRoomView.setVisibility(View.GONE);
                    MobclickAgent.onEvent(mContext,"home_tab_girl_city_click");
                    if (!isStartLocation) {
                        EventBusUtil.postEventByEventBus(new LocationStartEvent(), "LocationStartEvent");
                        isStartLocation = true;
                    }
                } else {
                    home_city.setVisibility(View.GONE);
                    // Any other tab makes the add-room button visible again, except for normal
                    // users, and hides the city picker.
                    if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
                        addRoomView.setVisibility(View.VISIBLE);
                    }
                }
                // Called after the visibility changes so the indicator tracks the pager for every
                // page, not just the city tab.
                mMagicIndicator.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);

            }
        });

    }

    /**
     * Tabs are laid out without adjust mode. Normal and selected colors are the same, so only the
     * text size shows the selection: 14 when normal and 20 when selected. The indicator is a line
     * exactly 20 dp wide, offset 4 dp.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(20);
                simplePagerTitleView.setTextSize(14.0F);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the pager item fires onPageSelected, so a tapped tab gets the
                        // same visibility and location handling as a swipe.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 20.0F));
                indicator.setYOffset(UIUtil.dip2px(context, 4.0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 权限申请成功回调
     */
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
            dialog.dismiss();
        }
        requestAlertWindowPermission();
    }

    /**
     * 申请悬浮窗权限
     */
    private void requestAlertWindowPermission() {
        // Request code 28 matches the mode that alertPermisson checks for when the user returns
        // from the overlay settings.
        CallPermissonManager.checkAlertWindowPermissonByFragment(this, 28, new CallPermissonCallBack() {

            @Override
            public void hasPermisson() {
                reqeustBackGroundPermission();
            }

            @Override
            public void hasNoPermisson() {
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        });
    }

    /**
     * Holds only the delayed overlay recheck posted by alertPermisson.
     */
    private Handler requestHandler = new Handler();

    /**
     * 申请后台启动权限
     */
    private void reqeustBackGroundPermission() {
        // Clears any pending delayed recheck first, so the background step isn't started a second
        // time by a post still waiting.
        if (requestHandler != null)
            requestHandler.removeCallbacksAndMessages(null);

        // Request code 29 matches the second branch of alertPermisson.
        CallPermissonManager.checkBackGroundPermissonByFragment(this, 29, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                requestCreateVideo();
            }

            @Override
            public void hasNoPermisson() {
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        });
    }

    /**
     * 请求创建视频
     */
    private void requestCreateVideo() {
        // Creation waits for checkAction's onCloseActionFinish. If CallWorkService is being
        // destroyed, the create request is delayed by 1500 ms; otherwise it is sent at once. The
        // success reply comes back in addVideoRoomSuccess.
        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
            @Override
            public void onCloseActionFinish() {
                showDialogLoading("正在开启视频聊");
                if (CallWorkService.getInstance().isDestroy()) {
                    AsyncBaseLogs.makeLog(getClass(), "创建视频聊失败，引擎在释放中...");
                    addRoomView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.fetchCreateVideo();
                        }
                    }, 1500L);
                } else {
                    showDialogLoading("正在开启视频聊");
                    mPresenter.fetchCreateVideo();
                }

            }
        }, "DIALOG_LOADING");
    }

    /**
     * 权限申请监听回调
     */
    @Subscriber(tag = "PermissonEvent")
    void alertPermisson(PermissonEvent event) {

        if (event.getMode() == 28) {
            AsyncBaseLogs.makeELog("悬浮窗设置通知");
            requestHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.checkAlertWindowPermission(getActivity())) {
                        reqeustBackGroundPermission();
                    } else {
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        ToastUtil.showToast("悬浮窗权限申请失败");
                    }
                }
            }, 800L);

        } else if (event.getMode() == 29) {
            if (PermissionUtils.hasBackgroundStartPermissionInMIUI(getActivity())) {
                requestCreateVideo();
            } else {
                CallSwitchModeUtils.getInstance().reInitJoinType();
                ToastUtil.showToast("后台弹出界面权限申请失败");
            }
        }

    }

    /**
     * Acts only on type 0. The number sent is the current page plus 2, so page 0 sends 2, page 1
     * sends 3 and page 2 sends 4.
     */
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event) {
        if (event.getType() == 0) {
            EventBusUtil.postEventByEventBus(new HomeListEvent(mViewPager.getCurrentItem() + 2), "HomeListEvent");
        }
    }


    @Subscriber(tag = "IMConnectEvent")
    private void onRefreshImState(IMConnectEvent event) {
        if (event == null || mStateView == null) return;
        if (event.getConnectionStatus() != null) {
            mStateView.setNotificationBarVisibility(event.getConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
        } else {
            mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
        }
    }

    @Override
    public void addVideoRoomSuccess(final WaitVideoBean roomBean) {

        if (CallWorkService.getInstance().isDestroy()) {
            AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，引擎在释放中，延时开启画面");
            addRoomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCommon.showVideoChatTipDialog(getActivity());
                    SingleAnchorVideoProxy.getInstance().setPrice(roomBean.getData().getPrice());
                    SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), roomBean.getData().getWait_room_channel_name(), true, false);
                }
            }, 1500L);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，启动小窗口");
            AppCommon.showVideoChatTipDialog(getActivity());
            SingleAnchorVideoProxy.getInstance().setPrice(roomBean.getData().getPrice());
            SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), roomBean.getData().getWait_room_channel_name(), true, false);
        }
    }

    /**
     * Public entry that forwards cancellation to the presenter, and does nothing if no presenter
     * is attached.
     */
    public void cancelVideoRequest() {
        if (mPresenter != null)
            mPresenter.cancelVideoRequest();
    }

    @Override
    public void onListNetError(String msg, int page) {

    }

    @Override
    public void refreshListCallBack(List<UserListDataBean> mListBean, Boolean isShowRecyclerView, int noticeCount, long unReadCount, MatchBannerInfo bannerInfo) {

    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo bean, String msg, boolean isNomal) {

    }

    @Override
    public void refreshProvinceCallBack(String city, String province) {

    }

    @Override
    public void refreshBanner(MatchBannerListBean listBean) {

    }

    /**
     * Acts only while page 0 is current. It starts or stops video on the first HomeNomalFragment
     * depending on the visibility passed in, so calls made while another tab is showing are
     * ignored.
     */
    public void onCheckVideo(boolean isIsVisibleToUser) {
        if (mFragments != null && mFragments.size() > 0 && mViewPager.getCurrentItem() == 0) {
            if (isIsVisibleToUser) {
                ((HomeNomalFragment) mFragments.get(0)).onStartVideo();
            } else {
                ((HomeNomalFragment) mFragments.get(0)).onStopVideo();
            }
        }
    }

    @Override
    public void onUpdateAction() {
    }

    /**
     * Saves the gray flag in UserStorage, which initUiAndListener reads on the next setup. The
     * filter is switched only when GrayManager's current state differs, and exceptions from
     * applying or clearing it are dropped.
     */
    @Subscriber(tag = "ActionStatusEvent")
    void refreshGray(ActionStatusEvent event) {
        if (ActionManager.getInstance().getGrayAction()) {
            UserStorage.getInstance().setAppGrayTime(true);
            if (!GrayManager.getInstance().isGray()) {
                try {
                    GrayManager.getInstance().setLayerGrayType(mRootView, true);
                } catch (Exception e) {
                }
            }
        } else {
            UserStorage.getInstance().setAppGrayTime(false);
            if (GrayManager.getInstance().isGray()) {
                try {
                    GrayManager.getInstance().clearLayerGrayType(mRootView, true);
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscriber(tag = "HomeProvinceEvent")
    void refreshProvince(HomeProvinceEvent event) {
        if (!TextUtils.isEmpty(event.getCity())) {
            tv_region.setText(event.getCity());
        } else {
            tv_region.setText(event.getProvince());
        }
    }

    /** 选择城市后（SetCityActivity）：标签显示新城市，同城列表重新取 */
    @Subscriber(tag = "HomeUpdateProvinceEvent")
    void updateProvince(HomeUpdateProvinceEvent event) {
        // Builds a HomeProvinceEvent so the label follows the same city-before-province rule as
        // refreshProvince.
        HomeProvinceEvent shown = new HomeProvinceEvent();
        shown.setProvince(event.getProvince());
        shown.setCity(event.getCity());
        refreshProvince(shown);
        // Refreshes the city list only if that fragment is attached to this fragment's manager, so
        // an event that arrives before or after attachment only updates the label.
        if (mHomeNomalFragment2 != null && mHomeNomalFragment2.isAdded()) {
            mHomeNomalFragment2.onRefresh();
        }
    }
}
