/*
 * Shows a two-page ViewPager with a video match list on page 0 and an audio match list on page 1.
 * It also shows a MagicIndicator tab strip, a connection-state banner and a button that starts
 * room creation. initUiAndListener binds the views, builds the fragment list, attaches the adapter
 * and page listener, then builds the indicator and jumps to the page passed in the arguments. Room
 * creation runs through a permission check, then the presenter's matchmaker check, the
 * isMatchmaker callback, a create dialog and fetchCreatRoom. A mask view blocks input until
 * onCreatRoomSuccess or onCreatRoomError hides it.
 */
package com.melrivel.match.matchlist.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.android.baselibrary.event.HomeTabEvent;
import com.android.baselibrary.event.MatchListEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.widget.ConnectStateView;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchlist.adapter.MatchMainAdapter;
import com.melrivel.match.matchlist.iview.IMatchMainView;
import com.melrivel.match.matchlist.presenter.MatchMainPresenter;
import com.melrivel.match.matchlist.ui.create.MatchCreatDialog;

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
 * Implements IMatchMainView so the presenter can call back into isMatchmaker, onCreatRoomSuccess
 * and onCreatRoomError.
 */
public class MatchMainFragment extends BaseFragment implements IMatchMainView {
    public static final String TAG = "MatchMainFragment";
    private View mMaskView;
    private ConnectStateView mStateView;
    private MatchVideoFragment mMatchFragment;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private MatchMainAdapter mFragAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private MatchAudioFragment mMatchAudioFragment;
    private TextView leftTitleView;
    private MatchMainPresenter mMatchMainPresenter;
    private List<String> titleList = new ArrayList<>();
    /**
     * Holds the permission dialog only weakly, so it may be null when
     * onRequestMatchPermissionsSuccess reads it; that method checks for both a null reference and
     * a cleared one.
     */
    private WeakReference<PermissonDialog> mPermissonDialog ;
    private ImageView addRoomView;
    private View matchTitleTopView;
    /**
     * Page to open first: 0 for the video list, 1 for the audio list; it stays 0 when no arguments
     * were set.
     */
    private int current_index = 0;


    /**
     * Stores the starting page under the "current" key, which initUiAndListener reads back.
     */
    public static MatchMainFragment newInstance(int current) {
        Bundle args = new Bundle();
        args.putInt("current", current);
        MatchMainFragment fragment = new MatchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_main;
    }

    @Override
    public void initUiAndListener(View view) {
        // The presenter is created before any listener is wired, because the click handlers and
        // permission callbacks call into it.
        mMatchMainPresenter = new MatchMainPresenter(this);
        if (getArguments() != null) {
            current_index = getArguments().getInt("current",0);
        }
        // Order matters: the fragment list must be filled before the adapter is built, and
        // initMagicIndicator runs last because it calls setCurrentItem, which needs the adapter
        // attached.
        initUI(view);
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStateView != null) {
            // Rebuilds the banner from three sources on each resume: the Rong connection status,
            // the Agora RTM login flag and the Tencent IM login flag.
            mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRTMLogin(),TencentIMLoginManager.getInstance().isIMLogin());
        }
    }

    private void initUI(View view) {
        mStateView = (ConnectStateView) view.findViewById(R.id.match_state_view);
        mMaskView = view.findViewById(R.id.match_list_mask_view);
        leftTitleView = (TextView) view.findViewById(R.id.match_left_title_view);
        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.match_tab_layout);
        matchTitleTopView = view.findViewById(R.id.match_title_top);
        addRoomView = (ImageView) view.findViewById(R.id.match_add_room_view);
        mViewPager = (ViewPager) view.findViewById(R.id.match_viewpager);

        // The cast assumes the spacer's parent is a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) matchTitleTopView.getLayoutParams();
        // On API 19 and later the top spacer is sized to the status bar height; below that it
        // keeps the height from the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
            params.height = statusBarHeight;
        }

        mMagicIndicator.setVisibility(View.VISIBLE);
        leftTitleView.setVisibility(View.GONE);
        // Title order must match mFragments: index 0 is the video page and index 1 the audio page.
        titleList.add("视频相亲");
        titleList.add("语音交友");
        addRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an open single-call session blocks with a toast, then
                // clicks within 500 ms are dropped, then only MARK_USER accounts get past the role
                // check.
                if (CallCheckUtil.isOpenSinglePro()){
                    ToastUtil.showToast("开启视频聊无法开直播");
                }else {
                    if (!AppCommon.isFastDoubleClick(500L)) {
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {//是红娘
                            MobclickAgent.onEvent(mContext, "match_open_click");
                            // Request code 24 identifies this video permission check. If
                            // permission is already granted, hasPermisson goes straight to
                            // fetchIsMatchmaker. Otherwise the dialog passed to showDialog is
                            // kept, and the flow resumes in onRequestMatchPermissionsSuccess.
                            CallPermissonManager.checkVideoPermissonByFragment(MatchMainFragment.this, 24, new CallPermissonCallBack() {
                                @Override
                                public void hasPermisson() {
                                    mMatchMainPresenter.fetchIsMatchmaker();
                                }

                                @Override
                                public void showDialog(PermissonDialog permissonDialog) {
                                    mPermissonDialog = new WeakReference<>(permissonDialog);
                                }
                            });
                        } else {//不是红娘
                            ToastUtil.showToast("您还不是红娘");
                        }


                    }
                }
            }
        });
        // The empty listener makes the mask clickable, so while it is visible it consumes touches
        // instead of letting them reach the list beneath.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void initFragments() {
        mMatchFragment = new MatchVideoFragment();
        mMatchAudioFragment = new MatchAudioFragment();
        mFragments.add(mMatchFragment);
        mFragments.add(mMatchAudioFragment);
    }

    private void initViewPager() {
        mFragAdapter = new MatchMainAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Forwards every ViewPager callback to the indicator so the tab strip follows swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the audio list; only selecting it sends an analytics event.
                if (position == 1) {
                    MobclickAgent.onEvent(mContext, "match_tab_audio_click");
                }

                mMagicIndicator.onPageSelected(position);
                // The video fragment is asked to hide its keyboard on every page change, whichever
                // page was selected.
                if (mMatchFragment != null)
                    mMatchFragment.keyboardHidden();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own width instead of being stretched across the
        // strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                String title = titleList.get(index);
                simplePagerTitleView.setText(title);
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                // Titles are 14 when not selected and 20 when selected; setTextSize(14) matches
                // the unselected size for the first draw.
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(20);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the page listener then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20 dp underline, offset 4 dp from the bottom, rather
                // than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // The starting page is set after the navigator is attached, so the page listener can
        // forward the selection to the indicator.
        mViewPager.setCurrentItem(current_index);

    }

    @Override
    public void isMatchmaker() {
        showCreatDialog();
    }

    private void showCreatDialog() {
        // Maps the current page to the dialog's join index: page 0 gives 0, page 1 gives 2. If the
        // pager is null, it stays 0.
        int index = 0;
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                index = 0;
            } else {
                index = 2;
            }
        }
        showMatchCreateDialog(getActivity(), index, new MatchCreatDialog.MatchCreatDialogClickLisener() {
            @Override
            public void click(String roomName, int index) {
                // The mask is shown before the request and hidden again in onCreatRoomSuccess or
                // onCreatRoomError.
                mMaskView.setVisibility(View.VISIBLE);
                mMatchMainPresenter.fetchCreatRoom(roomName, index);
            }
        });
    }

    public void showMatchCreateDialog(Context mContext, int current, MatchCreatDialog.MatchCreatDialogClickLisener matchCreatDialogClickLisener) {
        MatchCreatDialog.Builder builder = new MatchCreatDialog.Builder(mContext);
        MatchCreatDialog mDialog = builder.setJoinCurrent(current).create();
        builder.setMatchCreatDialogClickLisener(matchCreatDialogClickLisener);
        mDialog.show();
    }


    @Override
    public void onCreatRoomSuccess(MatchCreatBean matchCreatBean) {
        // Chooses the room type by the presenter's mode index: 1 starts a matchmaker room, 2 an
        // exclusive room, and any other value, 0 included, an audio room. Each launch passes the
        // room name, channel name, room id as a string, the Rong user id, nickname and avatar.
        if (mMatchMainPresenter.getModeIndex() == 1) {
            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
            MatchManager.matchMakerStart(getActivity(), true, matchCreatBean.getData().getRoom().getName(), matchCreatBean.getData().getChannel_name(), String.valueOf(matchCreatBean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        } else if (mMatchMainPresenter.getModeIndex() == 2) {
            AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
            MatchManager.matchExclusiveStart(getActivity(), true, matchCreatBean.getData().getRoom().getName(), matchCreatBean.getData().getChannel_name(), String.valueOf(matchCreatBean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        } else {
            MatchManager.matchAudioStart(getActivity(), true, matchCreatBean.getData().getRoom().getName(), matchCreatBean.getData().getChannel_name(), String.valueOf(matchCreatBean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }
        // Hides the mask only after the launch call returns.
        mMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onCreatRoomError() {
        mMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // The dialog is dismissed only if the weak reference still holds it and it is showing; the
        // matchmaker check then continues as in hasPermisson.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        mMatchMainPresenter.fetchIsMatchmaker();
    }

    /**
     * Lets callers switch to the video tab; the page listener syncs the indicator.
     */
    public void pushToMatchList() {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Lets callers switch to the audio tab.
     */
    public void pushToAudioList() {
        mViewPager.setCurrentItem(1);
    }

    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event){
        // Only type 1 events are handled: they re-post the current page index as a MatchListEvent
        // tagged "HomeListEvent". Other types are ignored.
        if(event.getType() == 1){
            EventBusUtil.postEventByEventBus(new MatchListEvent(mViewPager.getCurrentItem()), "HomeListEvent");
        }
    }

    @Subscriber(tag = "IMConnectEvent")
    private void onRefreshImState(IMConnectEvent event) {
        // Uses the status carried by the event when present and otherwise asks Rong for the
        // current one. The Agora flag always comes from the event, and the Tencent flag is always
        // read fresh.
        if (event != null && mStateView != null) {
            //状态由事件携带
            if (event.getConnectionStatus() != null) {
                mStateView.setNotificationBarVisibility(event.getConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            } else {//否则查询当前连接状态
                mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            }
        }
    }

    public boolean isShowSearchView(){
        // Only on the video page is the request passed to closeSearchView, whose result is
        // returned; on the audio page it returns false.
        if(mMatchFragment != null && mViewPager.getCurrentItem()==0){
          return   mMatchFragment.closeSearchView();
        }
        return false;
    }
}
