package com.melrivel.match.matchexclusive;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SensitiveWordsUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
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
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.card.IMatchPairCardModule;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.input.IMatchInputModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.lovers.MatchLoversModule;
import com.melrivel.match.module.screen.IMatchScrentModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;

/**
 * 匹配界面
 */
@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    /**
     * When null, the beauty settings button has no effect.
     */
    public FURenderer mFURenderer;
    private MatchCardModule mMatchCardModule;
    private MatchChatModule mMatchChatModule;
    private MatchClient mMatchClient;
    private MatchInputModule mMatchInputModule;
    private MatchLoversModule mMatchLoversModule;
    private MatchRoleManager mMatchRoleManager;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchScrentModule mMatchScreenModule;
    private MatchShareModule mMatchShareModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchWheatManager mMatchWheatManager;
    private MatchExclusiveGiftManager matchGiftManager;
    /**
     * While false, on-screen apply requests only show the connecting toast.
     */
    private boolean firstConnect = false;
    /**
     * Set to true after a successful down-wheat from the card dialog; nothing here resets it.
     */
    private boolean isTikout = false;

    /**
     * 资料卡回调
     */
    private void setMatchPairCardModuleLisenter() {
        // mMatchCardModule must be built before this runs. The callbacks also use mMatchClient,
        // mMatchRoleManager and mMatchWheatManager without checking them.
        mMatchCardModule.setIMatchPairCardModule(new IMatchPairCardModule() {
            @Override
            public void onCardProviderZanToAudience(String targetId, String targetName, String targetHead, boolean isMaster) {

            }


            @Override
            public void onCardProviderSendGiftToAudience(String targetId, String targetName, String targetHead, boolean isMaster) {
                if (matchGiftManager != null) {
                    matchGiftManager.sendGiftToAudience(targetId, targetName, targetHead, isMaster, mMatchRoleManager);
                }
            }

            @Override
            public void onCardProviderInvitaionOnWheat(MatchDialogBean matchDialogBean) {
                // Only the in-call case gives feedback; outside a channel media call this callback
                // does nothing.
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                }
            }

            @Override
            public void onCardProviderInvitaionOnFreeWheat(MatchDialogBean matchDialogBean) {
                // Same rule as the normal invitation: only a toast during a channel media call,
                // nothing otherwise.
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                }
            }

            @Override
            public void onCardProviderMakeKickout(MatchDialogBean matchDialogBean) {
                showKitOutManager(matchDialogBean);
            }

            @Override
            public void onCardProviderMakeDownWheat(MatchDialogBean matchDialogBean) {
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchExclusiveActivity.this, "是否将其下麦", matchDialogBean,
                        new MatchNamalDialog.MatchNamalButtonClickLisener() {
                            @Override
                            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                                // The dialog is dismissed before acting, so it closes even when
                                // the action is rejected.
                                if (matchNamalDialog.isShowing()) {
                                    matchNamalDialog.dismiss();
                                }
                                // Targeting yourself is rejected here, so onDownWheat is never
                                // called with the local user's id.
                                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    ToastUtil.showToast("不能将自己下麦");
                                } else {
                                    boolean isSuccess = mMatchWheatManager.onDownWheat(matchDialogBean.getTargetId(), mMatchClient);
                                    if (isSuccess) {
                                        // isTikout and the remote-left notice both follow only a
                                        // successful onDownWheat; a failed call leaves them
                                        // unchanged.
                                        isTikout = true;
                                        MatchCallProxy.getInstance().onRemoteUserLeft(matchDialogBean.getTargetId());
                                    }
                                }
                            }
                        },
                        new MatchNamalDialog.MatchNamalButtonClickLisener() {
                            @Override
                            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {

                            }
                        });
            }

            @Override
            public void onCardProviderSetIsBand(boolean isBand, String targetId) {
                if (isBand) {
                    mMatchWheatManager.onMessageToBand(targetId, mMatchClient);
                } else {
                    mMatchWheatManager.onMessageToCancelBand(targetId, mMatchClient);
                }
            }

            @Override
            public void onCardProviderClose() {
            }

            @Override
            public void onReUpdateMatchInfo(String userId, String userName, String userHead) {
                //只刷新红娘的信息
                if (mMatchRoleManager.getMatchUserId().equals(userId)) {
                    mMatchVideosModule.updateMatchInfo(userId, userName, userHead);
                }
            }

            @Override
            public void onChatUser(MatchDialogBean matchDialogBean) {
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                } else {
                    // The turntable, gift panel and user detail are closed first, so the input
                    // module is the visible view when the reply target is set.
                    if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                        mMatchTurntableModule.hiddenView();
                    }
                    if (matchGiftManager != null && matchGiftManager.isShowing()) {
                        matchGiftManager.dismiss();
                    }
                    if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                        mMatchCardModule.hiddenUserInfoDetail();
                    }
                    if (mMatchInputModule != null) {
                        mMatchInputModule.updateReplyUser(matchDialogBean);
                    }
                }
            }

            @Override
            public void onClickUserHead(MatchDialogBean matchDialogBean, boolean isMaster) {
                if (mMatchCardModule != null) {
                    mMatchCardModule.showUserInfoDetail(matchDialogBean, isMaster);
                }
            }

            @Override
            public void onClickJoinGroup(GroupInfoBean groupInfoBean) {
                addUserGroupToManager(groupInfoBean);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                if (mMatchLoversModule != null) {
                    mMatchLoversModule.showLoverView(matchDialogBean);
                }
            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {
                // The "not in room" toast needs a non-null wheat manager that reports the target
                // missing; with a null manager the change-sex signal is sent anyway.
                if (mMatchWheatManager != null && !mMatchWheatManager.isHasUser(matchDialogBean.getTargetId())) {
                    ToastUtil.showToast("该用户不在房间内");
                } else {
                    MatchSigalManager.onChangeSexMsg(matchDialogBean.getTargetId(), mMatchClient.getRoomId(), mMatchClient.getChannelName());
                    ToastUtil.showToast("发送成功");
                }
            }
        });
    }

    /**
     * 输入框
     */
    private void setInputModuleLisenter() {
        // mMatchInputModule must be built before this runs. The callbacks also use
        // mMatchScreenModule, mMatchClient and mMatchShareModule directly.
        mMatchInputModule.setMatchInputModule(new IMatchInputModule() {
            @Override
            public void onSendChannelChatMsg(CallMsgCmdBean mCallMsgCmdBean) {
                mMatchScreenModule.addChannelMsg(mCallMsgCmdBean);
                // The message always goes on the local screen first. It is broadcast only when it
                // is null, empty or free of sensitive words. A banned client skips the send, but
                // the log line is still written.
                if (mCallMsgCmdBean.getMessage() == null || mCallMsgCmdBean.getMessage().length() <= 0 || !SensitiveWordsUtils.contains(mCallMsgCmdBean.getMessage())) {
                    if (!mMatchClient.isBand()) {
                        // The sender's app version code is stamped onto the bean just before each
                        // broadcast.
                        mCallMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                        mMatchClient.messageNomalSend(mCallMsgCmdBean, 0);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "发送了一条普通消息");
                }
            }

            @Override
            public void onMasterOrGirlGiftClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_gift_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // A non-empty wheat girl id means a girl is on the wheat, so the gift goes to her;
                // otherwise it goes to the matchmaker.
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给女生送礼物");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给红娘送礼物");
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToMatch(mMatchRoleManager);
                    }
                }
            }

            @Override
            public void onShareClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_share_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                mMatchShareModule.showShare();
            }

            @Override
            public void onChatClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_chat_click");
                if (mMatchChatModule != null) {
                    mMatchChatModule.showChatView(true);
                }
            }

            @Override
            public void onCrossClick() {

            }

            @Override
            public void onClickShowKeyBoard() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
            }

            @Override
            public void onClickBeautySet() {
                if (mFURenderer != null) {
                    // Beauty settings open only for the master or for the user who is currently
                    // the wheat girl. With a null mFURenderer the tap does nothing at all.
                    if (mMatchClient.isMaster() || mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        LiveBeautySetDialog beautySetDialog = new LiveBeautySetDialog.Builder(MatchExclusiveActivity.this)
                                .setBeautyControlListener(mFURenderer).create();
                        beautySetDialog.show();
                    } else {
                        ToastUtil.showToast("请先申请上麦");
                    }
                }
            }
        });
    }

    /**
     * 直播间屏幕
     */
    private void setScreenModuleLisenter() {
        // mMatchScreenModule must be built before this runs. The callbacks also use
        // mMatchRoleManager, mMatchCardModule and mMatchRoomPresenter directly.
        mMatchScreenModule.setMatchScrentModule(new IMatchScrentModule() {
            @Override
            public void onApplyWheatByScreen() {
                // Applying is refused until firstConnect is true; before that only a toast appears
                // and no request is made.
                if (firstConnect) {
                    MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_bottom_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        // Normal users see a loading dialog and apply with type 0 and flag false;
                        // every other user type applies with type 1 and flag true, with no loading
                        // dialog.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            // The loading dialog is opened here and is not closed in this method.
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                } else {
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void onUserCardInfoClickByScreen(String roomId, String userName, String userHead, String roomLocalName, VipStatusBean.Data mVipStatusBean) {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                boolean isVip = false;
                // Ids containing "girl_" are never treated as VIP; other users count as VIP only
                // when a status bean is present and its status is 0.
                if (roomId.contains("girl_")) {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时妹子资料卡");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时用户资料卡");
                    if (mVipStatusBean != null && mVipStatusBean.getStatus() == 0) {
                        isVip = true;
                    }
                }
                mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, roomId, userName, userHead, false, isVip);
            }

            @Override
            public void onUserCardInfoLongClickByScreen(CallMsgCmdBean mCallMsgCmdBean) {
                // Long-pressing your own message is ignored, so the reply target is never
                // yourself.
                if (mCallMsgCmdBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    return;
                }
                if (mMatchInputModule != null) {
                    MatchDialogBean matchDialogBean = new MatchDialogBean();
                    matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
                    matchDialogBean.setChannelId(mMatchClient.getChannelName());
                    matchDialogBean.setPrice(mMatchClient.getPrice());
                    matchDialogBean.setTargetId(mCallMsgCmdBean.getUserId());
                    matchDialogBean.setRoomId(mMatchClient.getRoomId());
                    // Sex comes from the id alone: an id like "girl_12" gives 1, any other id
                    // gives 0.
                    if (mCallMsgCmdBean.getUserId().contains("girl_")) {
                        matchDialogBean.setSex(1);
                    } else {
                        matchDialogBean.setSex(0);
                    }
                    matchDialogBean.setUserHeadUrl(mCallMsgCmdBean.getUserHead());
                    matchDialogBean.setUserName(mCallMsgCmdBean.getUserName());
                    mMatchInputModule.updateReplyUser(matchDialogBean);
                }
            }

            @Override
            public void onWheatGirlClickByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // A master gets the gift panel only while a girl is on the wheat; any other user
                // reaches sendGiftToGirlWheat even when no girl is present.
                if (mMatchClient.isMaster()) {
                    //红娘点击女生视频窗口，弹出给女生送礼物
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        if (matchGiftManager != null) {
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    }
                } else {
                    //用户点击女生视频窗口，弹出给女生送礼物
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "用户点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onMatchLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                onLikeById(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Liking a girl requires one on the wheat; otherwise only a toast is shown.
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    onLikeById(mMatchRoleManager.getWheatGirlId(), mMatchRoleManager.getWheatGirlName(), mMatchRoleManager.getWheatGirlHead());
                } else {
                    ToastUtil.showToast("暂无女嘉宾上麦");
                }
            }

            @Override
            public void onChangeSex() {
                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, "imhuhu://userInfo/phone_sex_change_activity");
            }
        });
    }


}
