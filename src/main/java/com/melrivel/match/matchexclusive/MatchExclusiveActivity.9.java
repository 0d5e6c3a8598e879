package com.melrivel.match.matchexclusive;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import com.android.baselibrary.event.MatchAlertEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.database.DBOprationManager;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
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
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Exclusive match room screen. It wires the room modules and call client, and tears them all down
 * in finishRoom when leaving, changing room or switching to a single call.
 */
@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    private SurfaceView girlAdapterView;
    private MatchBannerModule mMatchBannerModule;
    private MatchCardModule mMatchCardModule;
    private MatchChatModule mMatchChatModule;
    private MatchClient mMatchClient;
    private MatchGiftModule mMatchGiftModule;
    private MatchInputModule mMatchInputModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchNabarModule mMatchNabarModule;
    private MatchNoticeModule mMatchNoticeModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private MatchRoleManager mMatchRoleManager;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchServiceManager mMatchServiceManager;
    private MatchShareModule mMatchShareModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchVideosModule mMatchVideosModule;
    private SurfaceView manAdapterView;
    private SurfaceView matchAdapterView;
    private MatchExclusiveGiftManager matchGiftManager;
    private SurfaceView othermatchAdapterView;

    private Handler mExclusiveHandler = new Handler();


    private MatchWheatManager mMatchWheatManager;
    private MatchExclusiveTimer exclusiveTimer;

    /**
     * Set only by exitExclusiveRoom. The isFinish parameter of finishRoom shadows this field, so
     * inside finishRoom only the argument counts.
     */
    private boolean isFinish = false;
    private boolean isFinishRoom = false;
    //离开专属房间
    public synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        isFinishRoom = true;
        AsyncBaseLogs.makeLog(this.getClass(), "***************MATCH END***************");
        if (mMatchClient == null) {
            AsyncBaseLogs.makeLog(this.getClass(), "end mMatchClient is null");
        }

        mMatchVideosModule.onCancelAllRequest();
        onDestroyModule();
        if (matchGiftManager != null) {
            matchGiftManager.onRelease();
        }
        // Detach the call listeners before leaving so late callbacks from CallWorkService and
        // MatchCallProxy no longer reach this activity.
        CallWorkService.getInstance().setIMatchCallListener(null);
        MatchCallProxy.getInstance().unLisenterMatchCallProxy();
        CallWorkService.getInstance().setIMatchCrossCallListener(null);

        if(mMatchWheatManager != null) {
            mMatchWheatManager.setMatchWheatManagerLisenter(null);
        }

        //清除句柄
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mExclusiveHandler != null) {
            mExclusiveHandler.removeCallbacksAndMessages(null);
        }

        if(mMatchRoomPresenter != null) mMatchRoomPresenter.cancel();
        if(this.mMatchClient != null){
            mMatchClient.closeDisturb();
        }
        stopMatchTimer(); //停止专属房房间倒计时
        if(exclusiveTimer != null) {
            exclusiveTimer.setMatchExclusiveTimerLisenter(null);
        }
        // When the activity is already finishing, the client shutdown, the call mode reset and
        // finish() are all skipped. Beauty, the incoming-call timer and the gift animations below
        // are still handled.
        if (!isFinishing()) {
            // Single-call branch. The engine is always destroyed here, whatever isChangeRoom says,
            // and MatchToSingleEvent is posted after finish() so the single call can take over.
            if (mMatchClient.isReciveSingle()) {//是否匹配到单聊
                if (mMatchClient != null) {
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    mMatchClient.onSyncAgoraDestroy();
                }
                if (isFinish) {
                    finish();
                }
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if (mMatchClient != null) {
                    // Only a user-initiated leave resets the client session. The MatchOutEvent
                    // path passes false and keeps it.
                    if (initiativeOut) {
                        mMatchClient.resetSession();
                    }
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();

                    // When changing room the engine is kept alive for the next room, so only a
                    // real exit destroys it.
                    if (!isChangeRoom) {
                        mMatchClient.onSyncAgoraDestroy();
                    }
                }
                // The mode goes back to DEFAULT only on this branch. The single-call branch leaves
                // the mode as it is.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                if (isFinish) {
                    finish();
                }
            }
        }

        // Only normal (male) users release beauty here. onDestroy releases it for every user type.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            onReleaseSkin(); //男士取消美颜

        // A room change skips restarting the incoming-call timer, since the user is still in a
        // match.
        if (!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();//通话结束开启呼入定时器
        }

        //释放礼物动画
        mMatchGiftModule.releaseBigGiftAnimation();
        mMatchGiftModule.releaseStickerAnimation();
    }

    public FURenderer mFURenderer;

    /**
     * Safe to call twice. After the first call mFURenderer is null, and only the unregister runs
     * again.
     */
    private void onReleaseSkin() {
        //取消美颜
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }

    private void onDestroyModule() {
        if (mMatchNoticeModule != null) mMatchNoticeModule.onRecycle();
        if (mMatchGiftModule != null) mMatchGiftModule.onRecycle();
        if (mMatchLoadingModule != null) mMatchLoadingModule.onRecycle();
        if (mMatchPairEmptyModule != null) mMatchPairEmptyModule.onRecycle();
        if (mMatchCardModule != null) mMatchCardModule.onRecycle();
        if (mMatchOrderModule != null) mMatchOrderModule.onRecycle();
        if (mMatchVideosModule != null) mMatchVideosModule.onRecycle();
        if (mMatchNabarModule != null) mMatchNabarModule.onRecycle();
        if (mMatchInputModule != null) mMatchInputModule.onRecycle();
        if (mMatchShareModule != null) mMatchShareModule.onRecycle();
        if (mMatchBannerModule != null) mMatchBannerModule.onRecycle();
        if (mMatchTimeTaskModule != null) mMatchTimeTaskModule.onRecycle();
    }

    @Override
    protected void onDestroy() {
        AsyncBaseLogs.makeLog(this.getClass(), "***************MATCH onDestroy***************");
        // Resets the shared stop-timer flag and join type so the next call screen starts from
        // defaults.
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();

        matchAdapterView = null;
        manAdapterView = null;
        girlAdapterView = null;
        othermatchAdapterView = null;

        if (mMatchServiceManager != null) {
            mMatchServiceManager.stopSerivce(this);
            mMatchServiceManager.removeScreenLisenter(this);
        }
        onReleaseSkin();//销毁美颜

        super.onDestroy();
    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMacthMode(MatchOutEvent event) {
        // Marking single-receive first makes finishRoom take the single-call branch: engine
        // destroyed and MatchToSingleEvent posted. isChangeRoom=true then only stops the
        // incoming-call timer restart.
        if (mMatchClient != null) {
            mMatchClient.setReciveSingle(true);
            leftVideoPay();
            mMatchClient.setClientRole(2);
            mMatchClient.leaveRoom();
            // The 10 ms delay lets leaveRoom be issued before teardown runs. A finishRoom that
            // runs first clears this runnable.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRoom(true,true,false);
                }
            },10);
        }
    }

    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event) {
        // Only the room master sees alerts, and an empty message is ignored.
        if (mMatchClient.isMaster() && StringUtils.isNotEmpty(event.getMsg())) {
            mMatchNoticeModule.showAlertView(event.getMsg(), event.getExtra());
        }
    }


    /**
     * POST mode runs on the posting thread. A logout leaves the room the same way as the master's
     * confirm button.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogOut(SystemWillLogout systemWillLogout) {
        exitExclusiveRoom();
    }

    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent foreGroundEvent) {
        if (mMatchServiceManager != null) mMatchServiceManager.appInForeGround(this);
    }

    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent backGroundEvent) {
        if (mMatchServiceManager != null) mMatchServiceManager.appInBackGround(this);
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent imCountEvent) {
        if(this.mMatchInputModule != null) this.mMatchInputModule.updateChatNum(imCountEvent.getCount());
    }

    /**
     * 离开相亲房提示
     */
    private void showPairOutDialog(boolean autoExit) {
        AsyncBaseLogs.makeLog(this.getClass(), "\u70b9\u51fb\u9000\u51fa\u623f\u95f4");

        // The master always gets a confirm dialog. Other users get one only while on the wheat;
        // anyone else leaves at once.
        if (mMatchClient.isMaster()) {
            if (mMatchClient.isChannelMedia()) {
                showCrossOutRoomDialog();
            } else {
                showMatchOutRoomDialog();
            }
        }
        else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//男士
                // Which wheat slot to check depends on user type: the man slot for normal users,
                // the girl slot otherwise.
                if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {//是否在麦上
                    showWheatOutRoomDialog();
                } else {
                    closeRoom();
                }
            } else {//女士
                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    showWheatOutRoomDialog();
                } else {
                    closeRoom();
                }
            }
        }
    }



    private void showCommitChangeSexDialog() {
        MatchDialogManager.getInstance().showMatchCommitChangeSexDialog(this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                mMatchRoomPresenter.fetchChangeSex(mMatchClient.getRoomId());
            }
        });
    }


    /**
     * 房主退房弹窗提示
     */
    private void showMatchOutRoomDialog() {
        MatchDialogManager.getInstance().showMatchNomalDialog(this, "\u9000\u51fa\u623f\u95f4\u5c06\u5173\u95ed\u672c\u6b21\u76f4\u64ad", null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                exitExclusiveRoom();
            }
        }, null);
    }

    /**
     * 上麦用户点击退房弹窗提示
     */
    private void showWheatOutRoomDialog() {
        String title = "\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u6b64\u6b21\u76f8\u4eb2\u5417\uff1f";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Confirming only steps the user down and makes them an audience member. The room
                // itself is not left.
                mMatchClient.setOnWheatCaton(false);
                onDownWheatToMe(true);
                mMatchClient.setClientRole(2); //退出相亲角色选择为听众角色
            }
        }, null);
    }


    /**
     * 连麦点击退房弹窗提示
     */
    private void showCrossOutRoomDialog() {
        String title = "\u662f\u5426\u9000\u51fa\u8fde\u9ea6\uff1f";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtils.i("\u9000\u51fa\u8fde\u9ea6");
            }
        }, null);
    }


    private Handler mHandler = new Handler();


    /**
     * Overlays close in a fixed priority, one per press. The exit prompt appears only when none is
     * open.
     */
    @Override
    public void onBackPressed() {

        // Marks user activity on every back press, even one that only closes an overlay.
        if (mMatchTimeTaskModule != null)
            mMatchTimeTaskModule.setOperation(true);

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
        } else {
            showPairOutDialog(false);
        }
    }

    //关闭房间
    private void closeRoom() {
        // Unlike exitExclusiveRoom this does not step down from the wheat. It is only reached by
        // users who are not on it.
        leftVideoPay();
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true,false,true);
    }

    public MatchRoleManager getRoleManager() {
        return mMatchRoleManager;
    }

    public MatchInputModule getInputModule() {
        return this.mMatchInputModule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is forwarded, and only to the chat module.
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
        // A null mode still clears the local login through nomalLoginOut.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case MATCH_MODEL:
                    // Order for the room modes: leave channels, release signalling and IM, clear
                    // the session, then destroy the engine asynchronously.
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case EXCLUSIVE_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    // The pro single call closes its box and clears the session before the IM
                    // logout, and does not destroy the engine here.
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;
                default:
                    break;
            }
        } else {
            nomalLoginOut();
        }
    }

    //IMLogout
    private void nomalLoginOut() {
        // The DB is closed and services logged out before the stored login is cleared, so nothing
        // writes back into cleared storage.
        DBOprationManager.getInstance().closeDB();//关闭DB
        CallWorkService.getInstance().logout(); //释放CallWorkService
        RongIM.getInstance().logout(); //Logout IM
        CallModuleObserve.getInstance().stopAndReleaseTimer();//释放定时器

        // 系统退出
        SPUtils.loginOutClear();
        UserStorage.getInstance().systemLogout(false, false);
    }



    /**
     * Full exit: settle video payment, clear the wheat lag flag, step down, switch to audience,
     * leave, then tear down with finish and a session reset.
     */
    private void exitExclusiveRoom() {
        isFinish = true;
        leftVideoPay();
        mMatchClient.setOnWheatCaton(false);
        onDownWheatToMe(false);
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true,false,true);
    }
}
