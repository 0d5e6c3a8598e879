package com.melrivel.match.matchcall.page;

import android.os.Handler;
import android.text.TextUtils;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.android.baselibrary.event.MatchAlertEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchKitOutDialog;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.dialog.MatchOutDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.notice.MatchNoticeModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter,MatchUploadTimer.MatchUploadTimerLisenter ,IMatchRoomView {
    private MatchCrossManager matchCrossManager;        // 跨房连麦管理器

    private MatchRoleManager mMatchRoleManager;         // 角色管理器
    private MatchWheatManager mMatchWheatManager;       // 连麦管理器

    private MatchScrentModule mMatchScreenModule;       // 匹配弹幕管理
    private MatchVideosModule mMatchVideosModule;       // 匹配视频管理
    private MatchInputModule mMatchInputModule;         // 匹配底部工具条管理器
    private MatchGiftModule mMatchGiftModule;           // 匹配礼物管理器
    private MatchNoticeModule mMatchNoticeModule;       // 匹配提示模块管理器
    private MatchTurntableModule mMatchTurntableModule; // 匹配转盘游戏模块管理器
    private MatchCardModule mMatchCardModule;           // 匹配卡片模块管理器

    private MatchClient mMatchClient;                   // 匹配互动管理

    private MatchRoomPresenter mMatchRoomPresenter;     // 匹配房间页面 Presenter
    private MatchServiceManager mMatchServiceManager;   // 匹配业务服务管理器

    private Handler mHandler = new Handler();

    public boolean checkSelfCrossStatus() {
        // True only when exactly one of the wheat user id and wheat girl id is set; && binds
        // tighter than ||, so this is an exclusive-or. If both are empty or both are set, it
        // returns false.
        return !TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) || !TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatUserId());
    }

    public boolean isChannelMedia() {
        // Returns false until the client has been created.
        return mMatchClient != null ? mMatchClient.isChannelMedia() : false;
    }

    /*****
     * 初始化跨房连麦回调监听
     */
    private void setMatchCrossListener() {
        // When a cross link starts, the cross timer begins from the manager's cross time and the
        // danmaku area is notified. Info about the other master triggers a room info fetch for
        // that user.
        matchCrossManager.setCrossManagerLisenter(new MatchCrossManager.MatchCrossManagerLisenter() {
            @Override
            public void OnCrossStartSuccess() {
                mMatchVideosModule.startCrossTime(matchCrossManager.getCrossTime());
                mMatchScreenModule.crossConneced();
            }

            @Override
            public void OnGetOtherMasterInfo(String userId) {
                mMatchRoomPresenter.fetchRoomInfoById(userId);
            }
        });
    }

    @Override
    public void onAllowManWheat(String userId, String nickName, String icon, CallMsgCmdBean videoMsgBean) {
        // Both allow callbacks refresh the remote user with the video id derived from the user id.
        refreshRomoteUserData(userId, CallIdUtils.transfromVideoId(userId));
    }

    @Override
    public void onAllowGirlWheat(String userId, String nickName, String icon, CallMsgCmdBean videoMsgBean) {
        refreshRomoteUserData(userId, CallIdUtils.transfromVideoId(userId));
    }

    @Override
    public boolean sendGift(String postion, final GiftSendBean giftSendBean, MatchGuardBean guardBean) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGiftMsg(mMatchClient.getChannelName(), giftSendBean, guardBean,mMatchClient.getVipInfo());
        mMatchScreenModule.addChannelMsg(videoMsgBean);
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);

        // Refreshes guardian info only for the match user or the wheat girl; any other receiver
        // gets no refresh. The receiver uid must be non-null.
        if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        // The guard state is broadcast and stored only when the guard bean has a non-empty girl
        // name or a lover.
        if (guardBean != null && (guardBean.getGirl_name() != null && guardBean.getGirl_name().length() > 0 || guardBean.getLover() != null)) {
            MatchSigalManager.onMessageToRefreshUserGuard(guardBean,mMatchClient);
            mMatchInputModule.setGuardBean(guardBean);
        }

        mMatchGiftModule.startBigGiftAnimation(giftSendBean);

        // The turntable module may be absent, so it is checked before use.
        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.sendGiftSuccess();
        }
        // Always returns false, whatever path was taken above.
        return false;
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    @Override
    public void onShowDataCard(String userId, String nickName, String icon) {
        // checkIsOtherUser marks users who belong to the other room in a cross link.
        mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager, userId, nickName, icon, matchCrossManager.checkIsOtherUser(userId),false);
    }

    private void showKitOutManager(final MatchDialogBean bean) {
        MatchDialogManager.getInstance().showMatchKitOutDialog(MatchCallActivity.this, bean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed first, so it closes even when a self-kick is refused.
                // The four callbacks differ only in the kick type passed: 0 once, 1 hour, 2 day, 3
                // week.
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 1);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 3);
            }
        });
    }

    @Override
    public void kitoutSuccess(String userId, int kitout_type) {
        // The remote-left callback fires only when the wheat manager reports that the kick took
        // effect.
        boolean isSuccess = mMatchWheatManager.onKicked(userId, mMatchClient, kitout_type);
        if (isSuccess) {
            MatchCallProxy.getInstance().onRemoteUserLeft(userId);
        }
    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMacthMode(MatchOutEvent event) {
        if (mMatchClient != null) {
            mMatchClient.setReciveSingle(true);
            mMatchClient.leaveRoom();
            leftVideoPay();
            // Runs only when a client exists. Leaving the room and settling video pay happen at
            // once. finishRoom is posted 10 ms later on the main handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeLog(this.getClass(), "收到退出房间通知");
                    finishRoom(true, true, false);
                }
            }, 10);
        }
    }

    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event) {
        // Alerts go only to the room master and only for a non-empty message. mMatchClient is used
        // without a null check, so it must already exist.
        if(mMatchClient.isMaster() && StringUtils.isNotEmpty(event.getMsg())) {
            mMatchNoticeModule.showAlertView(event.getMsg(), event.getExtra());
        }
    }

    /**
     * 系统账号退出通知
     *
     * @param event 系统通知事件
     */
    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogout(SystemWillLogout event) {
        leftVideoPay();
        // Role 2 is set before the room is finished. Unlike the manual exit paths, leaveRoom is
        // not called here.
        mMatchClient.setClientRole(2);
        AsyncBaseLogs.makeLog(this.getClass(), "收到账号退出通知");
        finishRoom(true, false, true);
    }

    /**
     * 前台切换通知
     *
     * @param event 前/后台切换事件
     */
    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent event) {
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInForeGround(this);
        }
    }

    /**
     * 后台切换通知
     *
     * @param event 前/后台切换事件
     */
    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent event) {
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInBackGround(this);
        }
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event) {
        if (mMatchInputModule != null) {
            mMatchInputModule.updateChatNum(event.getCount());
        }
    }

    @Override
    public void onUploadMatchTime() {
        if(mMatchClient != null) {
            // Periodic online-history upload; skipped while no client exists.
            mMatchRoomPresenter.uploadOnLineHistory(mMatchClient.isMaster(),mMatchClient.getRoomId());
        }
    }

    @Override
    public void onCrossMatchTime() {
        // The cross count is updated only when the input module exists.
        if(mMatchInputModule != null) {
            mMatchInputModule.updateCrossNum();
        }

        // An accept time of 0 means no pending acceptance. Once more than 10000 ms (10 s) have
        // passed since acceptance, the link-left query for the other host is sent. The time is
        // then reset to 0 so the check fires only once, even when the apply info or cross info is
        // null and no query was sent.
        if (matchCrossManager.getAcceptTime() != 0 && (System.currentTimeMillis() - matchCrossManager.getAcceptTime() > 10000)) {
            if(matchCrossManager.getCrossApplyInfo() != null && matchCrossManager.getCrossApplyInfo().getCrossInfo() != null) {
                mMatchRoomPresenter.fetchLinkLeft(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id());
            }
            matchCrossManager.setAcceptTime(0);
        }
    }

    private void showPairOutDialog(boolean input) {
        AsyncBaseLogs.makeLog(this.getClass(), "点击退出房间");
        // A master in channel media (cross room) gets the cross exit dialog; any other master gets
        // the plain close-live dialog.
        if (mMatchClient.isMaster()) {
            if (mMatchClient.isChannelMedia()) {
                showCrossOutRoomDialog();
            } else {
                showMatchOutRoomDialog();
            }
        } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // A normal user who is on the mic gets the wheat exit dialog. With input set, others
            // close at once; otherwise they see the normal leave dialog. The wheat user id must be
            // non-null.
            if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                showWheatOutRoomDialog();
            } else if(input){
                closeRoom();
            } else {
                showNoamlRightRoomDialog(true);
            }
        } else {
            // Non-normal user types are checked against the wheat girl id instead, with the same
            // three outcomes.
            if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) showWheatOutRoomDialog();
            else if(input){
                closeRoom();
            } else  {
                showNoamlRightRoomDialog(true);
            }

        }
    }

    private void showCommitChangeSexDialog() {
        MatchDialogManager.getInstance().showMatchCommitChangeSexDialog(MatchCallActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                mMatchRoomPresenter.fetchChangeSex(mMatchClient.getRoomId());
            }
        });
    }

    private void showMatchOutRoomDialog() {
        MatchDialogManager.getInstance().showMatchNomalDialog(MatchCallActivity.this, "退出房间将关闭本次直播", null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Exit order shared by the leave paths: settle video pay, set role 2, leave the
                // room, then finish.
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                AsyncBaseLogs.makeLog(this.getClass(), "退出房间");
                finishRoom(true, false, true);
            }
        }, null);
    }

    private void showNoamlOutRoomDialog() {
        MatchDialogManager.getInstance().showMatchOutDialog(MatchCallActivity.this, mMatchRoomPresenter.getLeftRoomList(), mMatchClient.getRoomId(), new MatchOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(MatchOutDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(true, false, true);
            }

            @Override
            public void onClickRoomInfo(MatchOutDialog dialog, final MatchLeftRoomInfo roomInfo) {
                // Records an analytics event before switching to the recommended room.
                MobclickAgent.onEvent(MatchCallActivity.this, "OUT_RECOMMEND_IN_MATCH_CLICK");
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }

                AsyncBaseLogs.makeLog(this.getClass(), "====== 切换房间 ======= ");

                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();

                finishRoom(false, true, true);
                // The new room is opened only after leaveRoom and finishRoom, following a 400 ms
                // delay. finish() runs last, so the activity is still alive as the context for
                // matchMakerStart and for hiding the loading dialog.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        AsyncBaseLogs.makeLog(this.getClass(), "====== 切换房间 ======= :" + roomInfo.getExt_info().getChannel_name());
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), roomInfo.getExt_info().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()) ,"","");
                        finish();
                    }
                }, 400);
            }
        });
    }
}
