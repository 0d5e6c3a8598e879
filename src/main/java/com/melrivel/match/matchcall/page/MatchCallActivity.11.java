package com.melrivel.match.matchcall.page;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.database.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRestfulApi;
import com.melrivel.calllib.adapter.netapi.CallRestfulCallBack;
import com.melrivel.calllib.bean.message.RestfulHistoryMessageBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.dialog.MatchRightRoomDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.notice.MatchNoticeModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.reconnect.MatchReconnectModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;

/**
 * Match call screen: room switching and exit dialogs, finishing and tearing down the room,
 * module recycling, lifecycle cleanup, back handling, login-out and loading of chat history.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements
        GiftMatchManager.GiftMatchManagerLisenter,
        MatchWheatManager.MatchWheatManagerLisenter,
        MatchUploadTimer.MatchUploadTimerLisenter,
        IMatchRoomView {

    private MatchGiftManager matchGiftManager;

    private MatchCrossManager matchCrossManager;

    private MatchWheatManager mMatchWheatManager;

    private MatchTimeTaskModule mMatchTimeTaskModule;

    private Handler mHandler = new Handler();
    private boolean isFinishRoom = false;
    private MatchVideosModule mMatchVideosModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchChatModule mMatchChatModule;
    private MatchNoticeModule mMatchNoticeModule;
    private MatchGiftModule mMatchGiftModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchCardModule mMatchCardModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchReconnectModule mMatchReconnectModule;
    private MatchNabarModule mMatchNabarModule;
    private MatchShareModule mMatchShareModule;
    private MatchInputModule mMatchInputModule;

    private MatchBannerModule mMatchBannerModule;

    private MatchServiceManager mMatchServiceManager;
    private MatchUploadTimer mMatchUploadTimer;

    private MatchClient mMatchClient;
    private MatchRoomPresenter mMatchRoomPresenter;

    private MatchRoleManager mMatchRoleManager;

    private SurfaceView othermatchAdapterView;

    private SurfaceView girlAdapterView;

    private SurfaceView matchAdapterView;

    private SurfaceView manAdapterView;


    public FURenderer mFURenderer;


    /** 普通的推荐右滑dialog */
    private void showNoamlRightRoomDialog(final boolean isBackPressed){
        MobclickAgent.onEvent(this, "match_back_recommend_click");
        MatchDialogManager.getInstance().showMatchRightRoomDialog(this, mMatchRoomPresenter.getRecommendRoomList(), mMatchClient.getRoomId(), isBackPressed, new MatchRightRoomDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(final MatchRightRoomDialog matchRightRoomDialog) {
                if (matchRightRoomDialog.isShowing()){
                    matchRightRoomDialog.dismiss();
                }
                // Same sequence as closeRoom: settle video payment, drop the client role, leave
                // the channel, then finish with the SDK destroyed and the session reset.
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                AsyncBaseLogs.makeLog(getClass(), "====== 点击右侧推荐列表切换房间 ======= :");
                finishRoom(true, false, true);
            }

            @Override
            public void onClickRoomInfo(final MatchRightRoomDialog matchRightRoomDialog, final MatchRecommendRoomInfo.RecommendData roomInfo) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_recommend_info_click");
                if (matchRightRoomDialog.isShowing()){
                    matchRightRoomDialog.dismiss();
                }
                AsyncBaseLogs.makeLog(getClass(), "====== 切换房间 ======= ");
                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                // Arguments (false, true, true): the activity is not finished yet and the SDK
                // stays alive for the next room. The session is still reset. The delayed runnable
                // below finishes the activity after the new room starts.
                finishRoom(false, true, true);
                // This is posted only after finishRoom has already cleared the handler's queue, so
                // the runnable survives. Moving the post above finishRoom would cancel it, and the
                // new room would never start.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "====== 切换房间 ======= :" + roomInfo.getChannel_name());
                        // The last id is the room creator id with a "girl_" prefix. The two
                        // trailing arguments are passed empty.
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getRoom_create_id()), "", "");
                        MatchCallActivity.this.finish();
                    }
                }, 400);
            }
        });
    }

    private void showWheatOutRoomDialog() {
        String title = "是否退出相亲？";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {

            @Override
            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                if (matchNamalDialog.isShowing()){
                    matchNamalDialog.dismiss();
                }
                // The caton flag is cleared before stepping down, so the step-down is not treated
                // as a stall.
                mMatchClient.setOnWheatCaton(false);
                onDownWheatToMe(true);
                mMatchClient.setClientRole(2);
            }
        }, null);
    }

    private void showCrossOutRoomDialog() {
        String title = "是否退出连麦？";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {

            @Override
            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                if (matchNamalDialog.isShowing()){
                    matchNamalDialog.dismiss();
                }
                LogUtils.i("退出连麦");
                // Stops the cross link first, then its timer, then the screen's connected state.
                matchCrossManager.stopCross(mMatchClient);
                mMatchVideosModule.stopCrossTime();
                mMatchScreenModule.cancelCrossConneced();
            }
        }, null);
    }

    // isChangeRoom==true 时不关闭sdk；initiativeOut==true 时重置会话
    public synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // Set before any teardown and never cleared in this class.
        isFinishRoom = true;
        AsyncBaseLogs.makeLog(getClass(), "finishRoom===isChangeRoom:" + isFinish + "===isChangeRoom:" + isChangeRoom + "===initiativeOut:" + initiativeOut);
        AsyncBaseLogs.makeLog(getClass(), "***************MATCH END***************");
        if (mMatchClient == null) {
            AsyncBaseLogs.makeLog(getClass(), "end mMatchClient is null");
        }
        mMatchVideosModule.onCancelAllRequest();
        stopMatchTimer();
        onDestroyModule();
        if (matchGiftManager != null) {
            matchGiftManager.onRelease();
        }
        // Listeners are detached before the handler is cleared and the presenter is cancelled, so
        // late callbacks do not reach modules that were just recycled.
        CallWorkService.getInstance().setIMatchCallListener(null);
        MatchCallProxy.getInstance().unLisenterMatchCallProxy();
        CallWorkService.getInstance().setIMatchCrossCallListener(null);
        if(mMatchWheatManager != null){
            mMatchWheatManager.setMatchWheatManagerLisenter(null);
        }
        if(matchCrossManager != null){
            matchCrossManager.setCrossManagerLisenter(null);
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMatchRoomPresenter != null) {
            mMatchRoomPresenter.cancel();
        }
        if (mMatchClient != null) {
            mMatchClient.closeDisturb();
        }
        // Client teardown runs only while the activity is not already finishing. The listener,
        // module and handler cleanup above always runs.
        if (!isFinishing()) {
            // In the single-call handoff branch the SDK is always destroyed, even when
            // isChangeRoom is true. MatchToSingleEvent is posted whether or not the activity
            // finishes.
            if (mMatchClient.isReciveSingle() == true) {
                if (mMatchClient != null) {
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    //关闭Sdk
                    mMatchClient.onSyncAgoraDestroy();
                }
                if(isFinish){
                    finish();
                }
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if(mMatchClient != null){
                    // Only an initiative exit resets the session. Every caller shown here passes
                    // true.
                    if(initiativeOut) {
                        mMatchClient.resetSession();
                    }
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    // The SDK is kept alive when changing rooms, so the next room can reuse it.
                    if(!isChangeRoom){
                        //换房间不关闭sdk了
                        mMatchClient.onSyncAgoraDestroy();
                    }
                }
                // Returns the call mode to DEFAULT only on the non-handoff path.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                if(isFinish){
                    finish();
                }
            }
        }
        // Here the skin is released only for normal users. onDestroy releases it for everyone, and
        // onReleaseSkin nulls mFURenderer so the renderer is torn down at most once.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            onReleaseSkin();
        }
        // The incoming-call timer restarts only when the user is leaving for good, not when
        // switching rooms.
        if(!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();
        }
        // Gift and sticker animations are released last, on every path, including room changes.
        mMatchGiftModule.releaseBigGiftAnimation();
        mMatchGiftModule.releaseStickerAnimation();
    }


    private void onReleaseSkin(){
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        if(mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }


    /**
     * 开启服务器轮训服务
     */
    private void startMatchTimer() {
        // The listener is set again on reuse because stopMatchTimer unregisters it.
        if (mMatchUploadTimer != null) {
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        } else {
            mMatchUploadTimer = new MatchUploadTimer();
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        }
    }

    /**
     * 结束服务器轮训服务
     */
    private void stopMatchTimer() {
        // Safe to call repeatedly. finishRoom and onDestroy both call it.
        if (mMatchUploadTimer != null) {
            mMatchUploadTimer.stopMatchTimer();
            mMatchUploadTimer.unCallTimeManagerLisener();
        }
    }

    /**
     * Each module is recycled only if it was created. The chat, turntable and screen modules are
     * not recycled here.
     */
    private void onDestroyModule() {
        if (mMatchNoticeModule != null) {
            mMatchNoticeModule.onRecycle();
        }
        if (mMatchGiftModule != null) {
            mMatchGiftModule.onRecycle();
        }
        if (mMatchReconnectModule != null) {
            mMatchReconnectModule.onRecycle();
        }
        if (mMatchLoadingModule != null) {
            mMatchLoadingModule.onRecycle();
        }
        if (mMatchPairEmptyModule != null) {
            mMatchPairEmptyModule.onRecycle();
        }
        if (mMatchCardModule != null) {
            mMatchCardModule.onRecycle();
        }
        if (mMatchOrderModule != null) {
            mMatchOrderModule.onRecycle();
        }
        if (mMatchVideosModule != null) {
            mMatchVideosModule.onRecycle();
        }
        if (mMatchNabarModule != null) {
            mMatchNabarModule.onRecycle();
        }
        if (mMatchInputModule != null) {
            mMatchInputModule.onRecycle();
        }
        if (mMatchShareModule != null) {
            mMatchShareModule.onRecycle();
        }
        if (mMatchBannerModule != null) {
            mMatchBannerModule.onRecycle();
        }
        if (mMatchTimeTaskModule != null){
            mMatchTimeTaskModule.onRecycle();
        }
    }


    @Override
    protected void onDestroy() {
        AsyncBaseLogs.makeLog(getClass(), "***************MATCH onDestroy***************");
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();
        // The surface references are dropped here. The views themselves are not released.
        if(matchAdapterView != null){
            matchAdapterView = null;
        }
        if(manAdapterView != null){
            manAdapterView = null;
        }
        if(girlAdapterView != null){
            girlAdapterView = null;
        }
        if(othermatchAdapterView != null){
            othermatchAdapterView = null;
        }
        // The service is stopped and the screen listener removed before the handler is cleared and
        // the timer stopped. The skin is released last, just before super.onDestroy().
        if(mMatchServiceManager != null) {
            mMatchServiceManager.stopSerivce(this);
            mMatchServiceManager.removeScreenLisenter(this);
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        stopMatchTimer();
        onReleaseSkin();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Marks user activity for the time-task module on every back press, even when the press
        // only closes an overlay.
        if (mMatchTimeTaskModule != null){
            mMatchTimeTaskModule.setOperation(true);
        }
        // Closes only the topmost open overlay, in this priority order. The exit dialog appears
        // only when none is open.
        if (matchGiftManager != null && matchGiftManager.isShowing()) {
            matchGiftManager.dismiss();
        } else if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
            mMatchCardModule.hiddenUserInfoDetail();
        } else if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
            mMatchTurntableModule.hiddenView();
        } else if (mMatchChatModule != null && mMatchChatModule.isShow()) {
            mMatchChatModule.showChatView(false);
        } else if (mMatchShareModule != null && mMatchShareModule.isShow()) {
            mMatchShareModule.dismiss();
        } else{
            showPairOutDialog(false);
        }
    }

    /**
     * Order matters: payment is settled and the channel left before finishRoom stops the client
     * and destroys the SDK.
     */
    private void closeRoom() {
        leftVideoPay();
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true, false, true);
    }


    public MatchRoleManager getRoleManager(){
        return mMatchRoleManager;
    }


    public MatchInputModule getInputModule(){
        return mMatchInputModule;
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 2 is forwarded to the chat module. Other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (mMatchChatModule != null) {
                        mMatchChatModule.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    private void logout() {
        // Checked first because a switch on a null enum throws NullPointerException. A null mode
        // falls back to a plain logout.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // Single mode hangs up the current channel but does not clear the session.
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case MATCH_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    // For match, exclusive and audio modes, the session is cleared and the engine
                    // destroyed only after the account has logged out.
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case EXCLUSIVE_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    //清除单人专业版
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession();
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;
            }
        } else {
            nomalLoginOut();
        }
    }


    private void nomalLoginOut() {
        // The local database is closed before the call service and IM log out, and preferences are
        // cleared before the user storage logout.
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        SPUtils.loginOutClear();
        UserStorage.getInstance().systemLogout(false, false);
    }

    /**
     * 获取缓存消息
     */
    private void getHistoryMessage(){
        // Only a non-master client with a non-empty channel name fetches history. The master never
        // replays cached messages.
        if (!mMatchClient.isMaster() && !TextUtils.isEmpty(mMatchClient.getChannelName())){
            CallRestfulApi.getHoistory(mMatchClient.getChannelName(), AgoraLoginManager.getInstance().getmRtmToken(), AgoraLoginManager.getInstance().getMyAgoraId(), new CallRestfulCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        RestfulHistoryMessageBean bean= new Gson().fromJson(json, RestfulHistoryMessageBean.class);
                        if (bean.isSuccess()){
                            int lenght = bean.getMessages().size();
                            /** 最多保留3条消息 */
                            if (bean.getMessages().size() >= 3){
                                lenght = 3;
                            }
                            // Keeps messages at indices 0 to lenght-1 and replays them from the
                            // highest index down. With 3 messages, index 2 goes at 0 ms, index 1
                            // at 200 ms and index 0 at 400 ms.
                            for (int i = lenght - 1; i >= 0; i--){
                                final RestfulHistoryMessageBean.HistoryMessage message = bean.getMessages().get(i);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked when the runnable runs, not when it is posted.
                                        // finishRoom sets the match listener to null, and a
                                        // message that arrives after that is dropped.
                                        if (message != null && message.getSrc() != null && message.getPayload() != null && CallWorkService.getInstance() != null && CallWorkService.getInstance().getIMatchCallListener() != null){
                                            CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                        }
                                    }
                                }, (lenght - (i + 1)) * 200);
                            }
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }


}
