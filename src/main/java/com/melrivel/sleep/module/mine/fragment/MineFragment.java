/*
 * Runs the "mine" tab of the main screen. A vertical RecyclerView is fed by MineTypeAdapter; its
 * rows call back into this fragment, which opens pages or routes, or forwards the action to
 * MinePresenter. The presenter's results come back through the IMineView methods and are pushed
 * into the adapter. Tagged event-bus subscribers refresh parts of the list when other screens
 * change the user. Changing the avatar runs through several steps: action sheet, permission check,
 * then camera or picker, the clip screen, and finally an upload by the presenter.
 */
package com.melrivel.sleep.module.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserActiveVideoEvent;
import com.garsatix.manager.user.UserAuditSuccessEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.AdDialog;
import com.melrivel.common.dialog.HeadTipDialog;
import com.android.baselibrary.widget.dialog.PriceDialog;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.person.AdBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.event.CertEvent;
import com.melrivel.sleep.event.HeadViewEvent;
import com.melrivel.sleep.event.NickNameEvent;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.mine.Presenter.MinePresenter;
import com.melrivel.sleep.module.mine.adapter.MineTypeAdapter;
import com.melrivel.sleep.module.mine.decorate.DecorateCenterActivity;
import com.melrivel.sleep.module.mine.dialog.BindPhoneDialog;
import com.melrivel.sleep.module.mine.invitation.ShareNewActivity;
import com.melrivel.sleep.module.mine.lisenter.MineTypeAdapterListener;
import com.melrivel.sleep.module.mine.page.AuditActivity;
import com.melrivel.sleep.module.mine.page.BindPhoneActivity;
import com.melrivel.sleep.module.mine.page.ConditionActivity;
import com.melrivel.sleep.module.mine.page.DataCertRealFinishActivity;
import com.melrivel.sleep.module.mine.page.MineDataActivity;
import com.melrivel.sleep.module.mine.page.MineDynamicActivity;
import com.melrivel.sleep.module.mine.view.IMineView;
import com.melrivel.sleep.module.person.page.EarningActivity;
import com.melrivel.sleep.module.setting.page.ChatSetActivity;
import com.melrivel.sleep.module.setting.page.MoreActivity;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts both as the row listener for MineTypeAdapter and as the view the presenter reports to.
 * mPresenter and mContext come from BaseFragment, and initUiAndListener is where the list and all
 * first requests are set up.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineTypeAdapterListener,IMineView {

    public static final String TAG = "MineFragment";

    /**
     * Built once in initActionSheet and shown from mineTypeUploadImage. Item index 0 starts the
     * camera path and any other index starts the album path.
     */
    private ActionSheet mActionSheet;

    /**
     * Compact title bar that appears only after the list has scrolled at least 48dp (see the
     * scroll listener in initView).
     */
    private RelativeLayout mineTitleBar;

    private RecyclerView mRecyclerView;

    private MineTypeAdapter mMineTypeAdapter;

    /**
     * Weak reference to the "go to settings" permission dialog, so the fragment does not keep it
     * alive. It is read in onResume and in onRequestPermissionsResult to act on it only while it
     * is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected boolean useEventBus() {
        // Always true here, so in onDestroy the choice of branch depends only on whether
        // UserStorage holds a user.
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mine;
    }

    public static MineFragment newInstance(){
        return new MineFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment, for example from system settings, while the settings-guide
        // dialog is still up calls hiddenContent on it. A granted permission dismisses it later in
        // onRequestPermissionsResult.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if(dialog != null && dialog.isShowing()){
            dialog.hiddenContent();
        }
        // The host is cast to MainActivity, so this fragment must live in that activity. The
        // audit-state and certification refreshes run only when getCurrSel() is 4 and the matching
        // RoleContants flag is set.
        MainActivity mainActivity = (MainActivity) getActivity();
        if(RoleContants.isFetchAuditState() && mainActivity != null && mainActivity.getCurrSel() ==4) mPresenter.requestFetchAuditState();
        if(RoleContants.isCheckRealState() && mainActivity != null && mainActivity.getCurrSel() ==4) mPresenter.requestRefreshCertificationView();
        // The user's own data is fetched on every resume, whatever tab is selected. The answer
        // arrives in mineToCallBackToMine.
        mPresenter.requestFetchMyUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment inside the tab host does not pass through onResume, so
        // the same tab-4 checks are repeated here. There is no user-data fetch on this path, only
        // a balance refresh for NOMAL_USER.
        if(!hidden){
            MainActivity mainActivity = (MainActivity) getActivity();
            if(RoleContants.isFetchAuditState() && mainActivity != null && mainActivity.getCurrSel() ==4) mPresenter.requestFetchAuditState();
            if(RoleContants.isCheckRealState() && mainActivity != null && mainActivity.getCurrSel() ==4) mPresenter.requestRefreshCertificationView();
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The adapter is null until initAdapter has run, hence the guard.
                if(mMineTypeAdapter != null) mMineTypeAdapter.refreshBalance();
            }
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        // The base toolbar is hidden because this screen shows its own mineTitleBar instead.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton buttonId) {
        super.onTitleButtonClicked(buttonId);
    }

    @Override
    public void initUiAndListener(View view) {
        // Order matters. The presenter must build its row list before initAdapter reads
        // getMineTypeBeanList. The adapter must exist before the four requests below, because
        // their callbacks write into it.
        mPresenter.initMineTypeBeans();
        initView(view);
        initActionSheet();
        initAdapter();
        mPresenter.requestRefreshCertificationView();
        mPresenter.requestToFetchAds();
        mPresenter.requestFetchMyBannerList();
        mPresenter.requestGetUserPhone();
    }

    private void initView(View view) {
        mineTitleBar = (RelativeLayout) view.findViewById(R.id.mine_title_bar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mine_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, at a density of 3 the threshold is 144px: at 150px of scroll the
                // bar is VISIBLE, and at 100px it is INVISIBLE, which keeps its layout space
                // rather than collapsing it.
                int space =   AppCommon.getScrollYDistance(mRecyclerView);
                if(space >= ScreenUtils.dip2px(getActivity(),48)) mineTitleBar.setVisibility(View.VISIBLE);
                else mineTitleBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initActionSheet() {
        List<ActionSheetBean> actionSheetBeans = new ArrayList<>();
        // The indices 0 and 1 given here are what onActionSheetItem compares against: 0 is the
        // camera entry and 1 is the album entry.
        ActionSheetBean cameraBean = new ActionSheetBean(0,"拍照");
        ActionSheetBean fileBean = new ActionSheetBean(1,"从手机相册中选取");
        actionSheetBeans.add(cameraBean);
        actionSheetBeans.add(fileBean);
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.addItems(actionSheetBeans);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean actionSheetBean) {
                // The sheet is dismissed before any permission dialog, toast or camera intent, so
                // none of them open under it.
                mActionSheet.dismiss();
                if(actionSheetBean.getIndex() == 0){
                    // While CallCheckUtil.isOpenSinglePro() reports true, the camera path is
                    // refused with a toast and no permission is requested.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                    }else{
                        requestCameraPermission();
                    }
                }else{
                    requestFilePermission();
                }
            }
        });
    }

    /**
     * The camera path asks for camera and external-storage permission together, because gotoCamera
     * inserts the photo's file path into MediaStore. REQUEST_CODE_CAMERA and REQUEST_CODE_FILE
     * tell the two flows apart in onRequestPermissionsResult.
     */
    private final String [] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_CODE_CAMERA = 1;
    /**
     * The album path checks only this single storage permission; requestFilePermission passes
     * element 0 alone to PermissionUtils.checkPermission.
     */
    private final String [] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_CODE_FILE  = 2;

    private void initAdapter() {
        // The adapter is given the presenter's row list. After an audit success,
        // refreshAuditSuccess swaps it for the rebuilt list via setNewData.
        mMineTypeAdapter = new MineTypeAdapter(mPresenter.getMineTypeBeanList(),mContext);
        mMineTypeAdapter.setMineTypeAdapterListener(this);
        mRecyclerView.setAdapter(mMineTypeAdapter);
    }


    @Override
    public void mineTypeClickCertification(int state) {
        // For MARK_USER, a loaded certification bean leads to the certification flow only while
        // getGirlStatus() is false. If the bean is not loaded yet, the presenter is asked to fetch
        // it through requestRefreshCertificationViewByTouch instead of navigating.
        if(UserStorage.getInstance().getUserType() ==UserType.MARK_USER) {
            if(mPresenter.getCertificationBean() != null) {
                if(UserStorage.getInstance().getUserType() ==UserType.MARK_USER) {
                    if(!UserStorage.getInstance().getGirlStatus()) {
                        AsyncBaseLogs.makeELog("11111");
                        mineToJumpCertification(mPresenter.getCertificationBean(),mPresenter.getAuditState());
                    }
                }
            }  else {
                AsyncBaseLogs.makeELog("2222");
                mPresenter.requestRefreshCertificationViewByTouch();
            }
        } else {
            // Any other user type goes to the certification flow whenever the bean is loaded, with
            // no girl-status check.
            if(mPresenter.getCertificationBean() != null) {
                AsyncBaseLogs.makeLog(getClass(),"进入认证1");
                mineToJumpCertification(mPresenter.getCertificationBean(),mPresenter.getAuditState());
            }  else {
                AsyncBaseLogs.makeLog(getClass(),"进入认证2");
                mPresenter.requestRefreshCertificationViewByTouch();
            }
        }
    }

    @Override
    public void mineTypeGotoAudit() {
        openActivity(AuditActivity.class);
    }

    @Override
    public void mineTypeGotoRecharge() {
        MobclickAgent.onEvent(mContext,"recharge_click");
        RouterUtil.openActivityByRouter(getActivity(), "imhuhu://recharge/index_activity");
    }

    @Override
    public void mineTypeGotoEarning() {
        openActivity(EarningActivity.class);
    }

    @Override
    public void mineTypeGotoSayHello() {
        // Taps within 800 ms of the previous one are ignored, so the page cannot be opened twice.
        if(AppCommon.isFastDoubleClick(800)) return;
        if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER) {
            // A NOMAL_USER reaches the greeting page only with audit state "1"; otherwise a toast
            // asks for real-name certification first. Other user types go to the certification
            // flow until their girl status is set.
            if("1".equals(UserStorage.getInstance().getAuditState())) RouterUtil.openActivityByRouter(getActivity(), "imhuhu://userInfo/say_hello_activity?enter_type=1");
            else ToastUtil.showToast("请先完成实名认证");
        }else {
            if(!UserStorage.getInstance().getGirlStatus()) mineToJumpCertification(mPresenter.getCertificationBean(),mPresenter.getAuditState());
            else  RouterUtil.openActivityByRouter(getActivity(), "imhuhu://userInfo/say_hello_activity?enter_type=1");
        }
    }

    @Override
    public void mineTypeGotoShare() {
        openActivity(ShareNewActivity.class);
    }

    @Override
    public void mineTypeChangeScore(View view, int index) {
        // Opens the price dialog. On commit, index 1 updates the video price and any other index
        // updates the voice price. Both results return through mineToRefreshVideoPrice or
        // mineToRefreshVoicePrice.
        AppCommon.showPriceAlert(getContext(), new PriceDialog.PriceDialogLisenter() {
            @Override
            public void onCommit(String price) {
                if(index ==1) mPresenter.requestGirlUpdateVideoPrice(price);
                else mPresenter.requestGirlUpdateVoicePrice(price);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void mineTypeGotoMineDataPage() {
        openActivity(MineDataActivity.class);
    }

    @Override
    public void mineTypeGoDetailInfo() {
        // The detail route is chosen by user type, and each passes the user's own uid as the id
        // query parameter.
        if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER) {
              String url = "imhuhu://userInfo/user_detail_activity?id="+UserStorage.getInstance().getUid();
            RouterUtil.openActivityByRouter(getActivity(),url);
        }  else {
            String url = "imhuhu://userInfo/girl_detail_activity?id="+UserStorage.getInstance().getUid();
            RouterUtil.openActivityByRouter(getActivity(),url);
        }
    }

    @Override
    public void mineTypeGotoBannerDetail(MatchBannerInfo matchBannerInfo) {
        // Banner type 0 opens a web page in HelpWebActivity with KEY_TYPE_ACTIVITY 1. Any other
        // type is routed. NOMAL_USER uses getUrl and every other user type uses getGirl_url.
        if(matchBannerInfo.getType() ==0) {
            Bundle bundle = new Bundle();
            if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER)  bundle.putString("KEY_INTENT_ACTIVITY",matchBannerInfo.getUrl());
            else bundle.putString("KEY_INTENT_ACTIVITY",matchBannerInfo.getGirl_url());
            bundle.putInt("KEY_TYPE_ACTIVITY",1);
            openActivity(HelpWebActivity.class,bundle);
        } else {
            if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER) {
                // If RouterUtil.checkByEvent accepts the link, it is handed to RouterEvent as an
                // event; otherwise it is opened as an activity route.
                if (RouterUtil.checkByEvent(matchBannerInfo.getUrl()))  RouterEvent.routerOperationByEvent(matchBannerInfo.getUrl());
                else RouterUtil.openActivityByRouter(getContext(),matchBannerInfo.getUrl());
            }
            else {
                if (RouterUtil.checkByEvent(matchBannerInfo.getGirl_url()))  RouterEvent.routerOperationByEvent(matchBannerInfo.getGirl_url());
                else  RouterUtil.openActivityByRouter(getContext(),matchBannerInfo.getGirl_url());
            }
        }
    }

    @Override
    public void mineTypeGotoHelpPage() {
        Bundle bundle = new Bundle();
        // Fixed help page shown with KEY_TYPE_ACTIVITY 0, whereas banner and ad pages pass 1.
        bundle.putString("KEY_INTENT_ACTIVITY", "https://www.showdoc.com.cn/boyfaq?page_id=1138280497834362");
        bundle.putInt("KEY_TYPE_ACTIVITY",0);
        openActivity(HelpWebActivity.class,bundle);
    }

    @Override
    public void mineTypeGotoRobot() {
        Bundle bundle = new Bundle();
        // The robot page address comes from the presenter instead of being fixed here.
        bundle.putString("KEY_INTENT_ACTIVITY",mPresenter.getRobotUrl());
        bundle.putInt("KEY_TYPE_ACTIVITY",0);
        openActivity(HelpWebActivity.class,bundle);
    }

    @Override
    public void mineTypeGotoMorePage(int index) {
        openActivity(MoreActivity.class);
    }

    @Override
    public void mineTypeGoTask() {
        RouterUtil.openActivityByRouter(mContext, "imhuhu://mine/daily_task_activity");
    }

    @Override
    public void mineTypeGoDecorateCenter() {
        openActivity(DecorateCenterActivity.class);
    }

    @Override
    public void mineTypeGoMyGuard() {
        RouterUtil.openActivityByRouter(getContext(), "imhuhu://userInfo/mine_guard_activity");
    }

    @Override
    public void mineTypeGoMyLevel() {
        RouterUtil.openActivityByRouter(getContext(), "imhuhu://userInfo/mine_level_activity");
    }

    @Override
    public void mineTypeUploadImage(MineBean mineBean) {
        // A null bean means user data has not arrived yet, and a toast says so. A non-empty
        // audit_head_img means an earlier avatar is still under review, so the sheet stays closed
        // until that clears.
        if(mineBean != null){
            if(StringUtils.isNotEmpty(mineBean.getData().getAudit_head_img())) ToastUtil.showToast("审核中，请等待");
            else  mActionSheet.show();
        } else {
            ToastUtil.showToast("数据正在加载中");
        }
    }

    @Override
    public void mineTypeChangeUpdateCall(int state) {
        // The presenter carries out the state change and reports back through
        // mineToChangeOnlineState.
        mPresenter.requestChangeUpdateCall(state);
    }

    @Override
    public void mineTypeUpdateVideoStatus(int state) {
        // The outcome returns through mineToChangeVideoStatus, which updates the matching adapter
        // row.
        mPresenter.requestUpdateVideoStatus(state);
    }

    @Override
    public void mineTypeUpdateActiveVideo(int state) {
        // The presenter's answer is reported through mineToRefreshActiveVideo.
        mPresenter.requestUpdateActiveVideo(state);
    }

    @Override
    public void mineTypeGotoMineMyData() {
        RouterUtil.openActivityByRouter(getContext(), "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
    }

    @Override
    public void mineTypeGotoCondition() {
        openActivity(ConditionActivity.class);
    }

    @Override
    public void mineTypeGotoVip() {
        MobclickAgent.onEvent(mContext,"vip_click");
        RouterUtil.openActivityByRouter(mContext, "imhuhu://mine/vip_activity?click_from=my_info");
    }

    @Override
    public void mineTypeGotoJiangLi() {
        Bundle bundle = new Bundle();
        // Fixed web page opened with KEY_TYPE_ACTIVITY 1 and CLEAR_CHACHE_KEY set to true, which
        // are handed to HelpWebActivity as they are.
        bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app-backend.example/operating/girlwap/index");
        bundle.putInt("KEY_TYPE_ACTIVITY",1);
        bundle.putBoolean("CLEAR_CHACHE_KEY",true);
        openActivity(HelpWebActivity.class,bundle);
    }

    @Override
    public void mineTypeClickLoginOut() {
        showLoginOutDialog();
    }

    @Override
    public void mineTypeGoMyDynamic() {
        openActivity(MineDynamicActivity.class);
    }

    @Override
    public void mineToCallBackToMine(MineBean mineBean) {
        // Every part of the list that depends on the user is refreshed from one MineBean: header
        // and name, balance, the kefu value, video state, data rows and VIP info.
        mMineTypeAdapter.refreshHeadAndName(mineBean);
        mMineTypeAdapter.refreshBalance();
        String kefu = mineBean.getData().getKefu();
        mMineTypeAdapter.refreshKefu(kefu);
        mMineTypeAdapter.refreshArVideoState(mineBean);
        mMineTypeAdapter.refreshMineData(mineBean);
        mMineTypeAdapter.refreshVip(mineBean.getData().getVip_info());
    }

    @Override
    public void mineToRefreshAds(AdBean adBean) {
        // A new ad dialog is built and shown each time the presenter delivers an ad. A tap on type
        // 0 opens ad_url as a web page with KEY_TYPE_ACTIVITY 1; any other type is routed.
        new AdDialog.Builder(mContext).setmAdBean(adBean).setAdDialogLisenter(new AdDialog.AdDialogLisenter() {
            @Override
            public void touchAdItem(AdBean adBean) {
                if(adBean.getData().getType()==0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_INTENT_ACTIVITY", adBean.getData().getAd_url());
                    bundle.putInt("KEY_TYPE_ACTIVITY",1);
                    openActivity(HelpWebActivity.class,bundle);
                } else RouterUtil.openActivityByRouter(getContext(),adBean.getData().getAd_url());
            }
        }).create().show();
    }

    @Override
    public void mineToRefreshBanner(MatchBannerListBean matchBannerListBean) {
        mMineTypeAdapter.refreshBanner(matchBannerListBean);
    }

    @Override
    public void mineToChangeOnlineState(UpdateCallBean updateCallBean) {
        mMineTypeAdapter.changeOnlineState(updateCallBean);
    }

    @Override
    public void mineToChangeVideoStatus(UpdateCallBean updateCallBean) {
        mMineTypeAdapter.changeVideoStatus(updateCallBean);
    }

    @Override
    public void mineToRefreshVideoPrice(String price) {
        mMineTypeAdapter.refreshVideoPrice(price);
    }

    @Override
    public void mineToRefreshVoicePrice(String price) {
        mMineTypeAdapter.refreshVoicePrice(price);
    }

    @Override
    public void mineToRefreshActiveVideo(int active) {
        mMineTypeAdapter.refreshArVideoState(active);
    }

    @Override
    public void mineToRefreshHeadImage(String url) {
        // The new audit avatar address is saved in UserStorage first, and only then is the head
        // row refreshed.
        UserStorage.getInstance().saveAuditAvatar(url);
        mMineTypeAdapter.refreshOnlyHeadImage();
    }

    @Override
    public void mineToShowHeadTip(String error) {
        // The head row first shows the error state. Confirming the tip dialog reopens the upload
        // flow with the adapter's current MineBean. Both confirm and cancel then reset the head
        // image row.
        mMineTypeAdapter.refreshOnlyErrorHeadImage(error);
        AppCommon.showHeadTipDialog(getContext(), new HeadTipDialog.OnHeadTipListener() {
            @Override
            public void dialogDismiss(boolean isConfirm) {
                if(isConfirm){
                    mineTypeUploadImage(mMineTypeAdapter.getMineBean());
                    mMineTypeAdapter.refreshOnlyResetHeadImage();
                } else {
                    mMineTypeAdapter.refreshOnlyResetHeadImage();
                }
            }
        });
    }

    @Override
    public void mineToBindPhone() {
        new BindPhoneDialog.Builder(getContext()).setBindPhoneDialogListener(new BindPhoneDialog.BindPhoneDialogListener() {
            @Override
            public void onBindPhone() {
                openActivity(BindPhoneActivity.class);
            }
        }).create().show();
    }

    @Override
    public void mineChatSetting() {
        openActivity(ChatSetActivity.class);
    }

    @Override
    public void mineToRefreshState(String state) {
        // Of the codes handled, only "1" does extra work, and only when
        // RoleContants.isCheckAuditState() is true. Every code, listed or not, ends with the
        // balance and certification rows being refreshed.
        AsyncBaseLogs.makeLog(getClass(),"刷新认证状态："+state);
        switch (state){
            case "-2":
            case "0":
                break;
            case "-1":
                break;
            case "1"://认证通过
                if(RoleContants.isCheckAuditState()) {
                    UserStorage.getInstance().saveGirlStatus(1);
                    // The girl status is saved as 1 first. The dialog and the
                    // UserAuditSuccessEvent are then posted 1 ms later on the main looper. That
                    // event reaches refreshAuditSuccess below, which rebuilds the rows.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppCommon.showAuditDialog(getContext());
                            EventBusUtil.postEventByEventBus(new UserAuditSuccessEvent(),"UserAuditSuccessEvent");
                        }
                    },1);
                }
                break;
            case "2":
                break;
        }
        mMineTypeAdapter.refreshBalance();
        mMineTypeAdapter.refreshRenzheng();
    }

    @Override
    public void mineToJumpCertification(CertificationBean certificationBean, String audit_state) {
            // If any link in the bean→data→card→status chain is null, the plain certification
            // route is opened. A status other than "0", "1" or "2" opens nothing.
            if(certificationBean != null && certificationBean.getData() != null && certificationBean.getData().getCard() != null &&certificationBean.getData().getCard().getStatus() != null){
                String status  = certificationBean.getData().getCard().getStatus();
                switch (status){
                    case "0":
                        // Status "0" with a real name on the card opens the certification route
                        // carrying audit_state. Without one, it opens a fixed web page with
                        // KEY_TYPE_ACTIVITY 1.
                        if(certificationBean.getData().getCard().getRealName() != null){
                            RouterUtil.openActivityByRouter(getActivity(),"imhuhu://certification/cert_activity?auditState="+audit_state);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app-backend.example/operating/girlwap/toMatchmaker");
                            bundle.putInt("KEY_TYPE_ACTIVITY",1);
                            openActivity(HelpWebActivity.class,bundle);
                        }
                        break;
                    case "1":
                        // For status "1", a NOMAL_USER sees the finished page. For other types the
                        // page depends on the stored audit state: for example, a MARK_USER whose
                        // stored state is "2" gets the fail route, and any other state gets the
                        // third-step route. Name and ID number are passed through Uri.encode so
                        // spaces or '&' cannot split the query.
                        if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER)  openActivity(DataCertRealFinishActivity.class);
                        else {
                            if(UserStorage.getInstance().getAuditState().equals("2")) RouterUtil.openActivityByRouter(getContext(),"imhuhu://certification/cert_fail_activity?CERT_NAME="+Uri.encode(certificationBean.getData().getCard().getRealName())+"&CERT_NO="+Uri.encode(certificationBean.getData().getCard().getIdcard())+"&AUDIT_STATE="+audit_state);
                            else RouterUtil.openActivityByRouter(getContext(),"imhuhu://certification/cert_third_activity?CERT_NAME="+Uri.encode(certificationBean.getData().getCard().getRealName())+"&CERT_NO="+Uri.encode(certificationBean.getData().getCard().getIdcard())+"&AUDIT_STATE="+audit_state);
                        }
                        break;
                    case "2":

                        // Status "2" sends NOMAL_USER back to the certification route and every
                        // other type to the same fixed web page used for status "0" without a real
                        // name.
                        if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER) RouterUtil.openActivityByRouter(getActivity(),"imhuhu://certification/cert_activity?auditState="+audit_state);
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app-backend.example/operating/girlwap/toMatchmaker");
                            bundle.putInt("KEY_TYPE_ACTIVITY",1);
                            openActivity(HelpWebActivity.class,bundle);
                        }
                        break;
                }
            }  else {
                RouterUtil.openActivityByRouter(getActivity(),"imhuhu://certification/cert_activity?auditState="+audit_state);
            }
    }


    @Subscriber(tag = "NickNameEvent")
    void  refreshNickName(NickNameEvent event){
        // The new nickname is written straight into the adapter's name TextView without rebuilding
        // any row.
        mMineTypeAdapter.getNameTextView().setText(event.getUserName());
    }


    @Subscriber(tag = "CertEvent")
    void  refreshCertState(CertEvent certEvent){
        // The presenter refresh runs before refreshRenzheng, so the certification row is redrawn
        // once now and again when the new state arrives through mineToRefreshState.
        mPresenter.requestRefreshCertificationView();
        mMineTypeAdapter.refreshRenzheng();
    }

    @Subscriber(tag = "HeadViewEvent")
    void  refreshHeadView(HeadViewEvent head){
        // Re-reads the stored user info into the header after another screen changes the avatar.
        mMineTypeAdapter.initUserInfo();
    }


    @Subscriber(tag = "UserAuditSuccessEvent")
    void  refreshAuditSuccess(UserAuditSuccessEvent userAuditSuccessEvent){
        // The presenter rebuilds its row list, and the adapter takes the new list and redraws it
        // all. This is needed because the set of rows can differ once the audit has passed.
        mPresenter.resetData();
        mMineTypeAdapter.setNewData(mPresenter.getMineTypeBeanList());
        mMineTypeAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "UpdateUserBalanceEvent")
    void  refreshBalance(UpdateUserBalanceEvent updateUserBalanceEvent){
      // Reacts to a balance update by calling mPresenter.resetData and nothing else.
      mPresenter.resetData();
    }

    @Subscriber(tag = "UserActiveVideoEvent")
    void  refreshActiveVideo(UserActiveVideoEvent event){
          // A null event is ignored. Otherwise its status goes through the same path the presenter
          // uses.
          if(event != null) mineToRefreshActiveVideo(event.getStatus());
    }


    private void showLoginOutDialog() {
        // The commit handler dismisses the dialog first and then tears down any live call by mode
        // before logging out. For party, match, audio and exclusive modes: leave every channel,
        // log out, clear the session, then destroy the engine. SINGLE_MODE hangs up by channel
        // name; SINGLE_PRO_MODEL closes the video box and clears the session after logout.
        // DEFAULT, or a null mode, logs out directly.
        AppCommon.showNomalAlert(mContext, "提示", "确认退出当前账号吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog customDialog) {
                customDialog.dismiss();
                if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
                    switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                        case PARTY_MODE:
                        case MATCH_MODEL:
                        case AUDIO_MODE:
                        case EXCLUSIVE_MODEL:
                            CallWorkService.getInstance().leaveAllChannel(false,false);
                            normalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            CallWorkService.getInstance().asynAgoraOnDestroy();
                            break;
                        case SINGLE_MODE:
                            CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                            normalLoginOut();
                            break;
                        case SINGLE_PRO_MODEL:
                            SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                            normalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            break;
                         case DEFAULT:
                             normalLoginOut();
                             break;
                    }
                } else {
                    normalLoginOut();
                }
            }

            @Override
            public void onCancel(CustomDialog customDialog) {
                customDialog.dismiss();
            }
        });
    }

    private void normalLoginOut() {
        // The local DB is closed first and UserStorage.systemLogout runs last. In between, the IM
        // manager is flagged as logged out before it is destroyed, and the RongIM client and the
        // call timer are stopped.
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().systemLogout(false,false);
    }

    /**
     * Photo file of the current camera session, shared by gotoCamera and the 100 and 102 branches
     * of onActivityResult. It is not reset to null after deletion.
     */
    private File tempFile;

    //去拍照
    public void gotoCamera() {
        // 点击调用照相机
        try{
            // The presenter creates the file and its path is inserted into MediaStore. The content
            // URI that comes back is passed as EXTRA_OUTPUT, so the camera app writes the photo
            // there. The result comes back under request code 100.
            tempFile = mPresenter.createCameraTempFile();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 100);
        }catch (SecurityException e){
            e.printStackTrace();
            // A SecurityException from the insert or the launch shows a toast asking the user to
            // enable the camera permission instead of crashing.
            ToastUtil.showToast("请打开相机权限");
        }
    }

    public void gotoSelectImgActivity() {

        // System picker limited to images, wrapped in a chooser. Its result comes back under
        // request code 101.
        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent1, "请选择图片"), 101);
    }

    public  void chooseImageByFile() {
        // Mode 0 makes the in-app picker single-select, and default_show_camera false hides its
        // camera tile. The result comes back under request code 104.
        AndroidImagePicker.getInstance().setSelectMode(0);//设置单选
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type",0);
        intent.setClass(getActivity(), ImagesGridActivity.class);
        startActivityForResult(intent, 104);
    }

    public void gotoClipActivity(Uri uri) {
        // A null Uri is ignored, so no clip screen opens. Otherwise the image is handed to
        // ClipImageActivity under request code 102.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }


    /**
     * 处理剪切成功的返回值
     *
     * @param result
     * @param data
     */
    private void handleCrop(int result, Intent data) {
        // On RESULT_OK, the clipped image's Uri is turned into a file path and uploaded: as the
        // girl avatar for MARK_USER, as the normal avatar otherwise. A null Uri ends the method
        // silently. Crop.RESULT_ERROR shows the crop error's message.
        if (result == Activity.RESULT_OK) {
            Uri url = data.getData();
            if (url == null) {// 退出
                return;
            }
            String filePath = AppCommon.getRealFilePathFromUri(getContext(), url);
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER)  mPresenter.requestSaveGirlAvatar(filePath);
            else mPresenter.requestSaveAvatar(filePath);

        } else if (result == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(data).getMessage());
        }
    }


    /**
     * 返回文件
     *
     * @param requestCode 转给裁剪的请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is the camera, 101 the system picker, 104 the in-app picker, and 102
        // the clip screen, which all three sources feed.
        switch (requestCode) {
            case 100: //相机
                // On cancel, the temp file is deleted and its path is re-scanned through
                // ImagesPikerUtils.refreshMedia, because gotoCamera had already inserted that path
                // into MediaStore.
                if (resultCode == getActivity().RESULT_OK && tempFile != null) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }else if(resultCode == getActivity().RESULT_CANCELED  && tempFile!= null){
                    tempFile.delete();
                    ImagesPikerUtils.refreshMedia(getActivity(),tempFile.getAbsolutePath());
                }

                break;
            case 101:  //选文件
                if (resultCode == getActivity().RESULT_OK) {
                        // The Uri is passed to the clip screen as is; the resolved path is used
                        // only for the format check.
                        Uri inputUri = data.getData();
                        String path = AppCommon.getRealFilePathFromUri(getContext(), inputUri);
                        // The format check ignores the case of the suffix, so a file ending in
                        // ".HEIC" is refused too. A path that cannot be resolved (empty) passes and
                        // still goes to the crop screen.
                        if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.ROOT).endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        gotoClipActivity(inputUri);
                    
                    
                }
                break;
            case 104:  //选文件
                if (resultCode == getActivity().RESULT_OK) {
                    // Only the first selected image is used, and an empty or null selection stops
                    // here. HEIC and ".gif" paths are refused with a toast before any file work.
                    List<ImageItem> items = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(),"选取图片完成："+(items == null ? 0 : items.size()));
                    if(items == null || items.size() == 0){
                        return;
                    }
                    String path = items.get(0).path;
                    if(!TextUtils.isEmpty(path) && path.toLowerCase(Locale.ROOT).endsWith(".heic")){
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if(!TextUtils.isEmpty(path) && path.endsWith(".gif")){
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }
                    // If the picture's recorded rotation is non-zero, for example 90, path is
                    // replaced by the path PhotoBitmapUtils.amendRotatePhoto returns, and the size
                    // check and clip then use that file. At 0 the original path is kept.
                    int pictureDegree = PhotoBitmapUtils.readPictureDegree(items.get(0).path);
                    if (pictureDegree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(items.get(0).path, BaseApplication.getInstance());
                    }
                     try{
                         File  file = new File(path);
                         // Files that fail FileUtils.checkImageSize get a toast saying the image
                         // is too large. Any exception here is only printed, so no clip screen
                         // opens.
                         if(FileUtils.checkImageSize(FileUtils.getFileSize(file))){
                             gotoClipActivity(Uri.fromFile(file));
                         }  else  {
                             ToastUtil.showToast("选取图片过大");
                         }
                     }catch (Exception e){
                         e.printStackTrace();
                     }

                }
                break;




            case 102:   //裁剪
                // Runs for every clip result, whatever source fed it. The camera temp file, if one
                // was made, is removed and re-scanned once the clipped image has been handled.
                handleCrop(resultCode, data);
                if(tempFile != null){
                    tempFile.delete();
                    ImagesPikerUtils.refreshMedia(getActivity(),tempFile.getAbsolutePath());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both branches unregister this fragment from the default EventBus, so the tagged
        // subscribers stop firing after destruction.
        if (useEventBus() && UserStorage.getInstance().getUser() != null) EventBus.getDefault().unregister(this);
        else  EventBus.getDefault().unregister(this);
    }

    private void requestFilePermission() {
        // One of three callbacks runs. With permission granted, the picker opens at once. After a
        // plain refusal, an explanation dialog can request it again.
        PermissionUtils.checkPermission(getContext(), PERMISSION_STORAGE[0], new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFile();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(getContext(), "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // After a "don't ask again" refusal, the request is repeated and a settings-guide
                // dialog is also shown. Its type 1 button opens the app's settings. The dialog is
                // kept only weakly so it can be hidden or dismissed later, and errors while
                // showing it are ignored.
                PermissionManager.showPermissionContentDialog(getContext(), "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(getContext(), 1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog PermissonDialog, int type) {
                                    PermissonDialog.dismiss();
                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(getActivity());
                                    }
                                }
                            });
                            dialog.show();
                            mPermissonDialog = new WeakReference<>(dialog);
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    private void requestCameraPermission() {
        PermissionUtils.checkMorePermissions(getContext(), PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // The explanation names only what was refused. One refused storage permission
                // names storage, one other names the camera, and two name both; for example,
                // {CAMERA} gives the camera text.
                String per = "";
                if(permission.length == 1){
                    if(permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) per =  "存储权限。";
                    else per =  "摄像头权限。";
                } else per =  "存储权限和摄像头权限。";

                PermissionManager.showPermissionContentDialog(getContext(), "为了使用拍照功能，请先同意"+per, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // Re-requests both permissions under REQUEST_CODE_CAMERA, even if only one
                        // was refused.
                        requestPermissions(PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                String per  = "";
                if(permission.length == 1){
                    if(permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))  per =  "存储权限。";
                    else per =  "摄像头权限。";
                } else per =  "存储权限和摄像头权限。";
                PermissionManager.showPermissionContentDialog(getContext(), "为了使用拍照功能，请先同意"+per, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            // Same settings-guide flow as the album path, using dialog type 2 and
                            // a camera-specific message.
                            PermissonDialog dialog = AppCommon.showPermissonDialog(getContext(), 2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog PermissonDialog, int type) {
                                    PermissonDialog.dismiss();
                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(getActivity());
                                    }
                                }
                            });
                            dialog.show();
                            mPermissonDialog = new WeakReference<>(dialog);
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    /*权限管理回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the two codes defined above are handled. On success, a guide dialog still showing
        // is dismissed before the picker or camera is launched. Any refused permission in
        // grantResults leads to a failure toast instead.
        if (requestCode == REQUEST_CODE_FILE) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                chooseImageByFile();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        }else if(requestCode == REQUEST_CODE_CAMERA){
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }
    }
}
