package com.melrivel.match.matchexclusive;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchKitOutDialog;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;

@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements
        GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView,
        MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    // 其它模块 & View
    private SurfaceView othermatchAdapterView;
    private SurfaceView manAdapterView;
    private SurfaceView girlAdapterView;

    private MatchCardModule mMatchCardModule;
    private MatchChatModule mMatchChatModule;
    private MatchClient mMatchClient;
    private MatchGiftModule mMatchGiftModule;
    private MatchInputModule mMatchInputModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchRoleManager mMatchRoleManager;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchScrentModule mMatchScreenModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchWheatManager mMatchWheatManager;

    private MatchWheatDialog mMatchWheatDialog;


    private void reciveMatchWheatMsg() {
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setTargetId(mMatchRoleManager.getMatchUserId());
        matchDialogBean.setUserHeadUrl(mMatchRoleManager.getMatchHeadUrl());
        matchDialogBean.setPrice(mMatchClient.getPrice());
        matchDialogBean.setOnWheatFree(mMatchClient.isOnWheatfree());
        matchDialogBean.setOnWheatCard(mMatchClient.isOnWheatCard());
        mMatchWheatDialog = MatchDialogManager.getInstance()
                .showMatchWheatDialog(mContext, CallEnums.CallModeType.MATCH_MODEL, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
                    @Override
                    public void commit(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                        // The dialog is dismissed before any check, so every branch below,
                        // including the failure toasts, closes it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //同意上麦
                        MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_accept_link_click");
                        if (mMatchTimeTaskModule != null) {
                            mMatchTimeTaskModule.setOperation(true);
                        }
                        // While another match is linked in, accepting only shows a toast. The
                        // dialog is already dismissed, so the invite is not shown again.
                        if (mMatchRoleManager.isHasOtherMatch()) {
                            ToastUtil.showToast("连麦时无法操作");
                        } else {
                            // Applying needs a joined media channel. If the channel is not joined,
                            // the tap is dropped and a reconnect starts, so the user has to accept
                            // again afterwards.
                            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                                // The balance is checked only when the user pays. A free mic or a
                                // mic card skips the check, and only normal users are charged. For
                                // example, a price of 20 and a balance of 15 shows the recharge
                                // prompt, and no apply request is sent.
                                if (!mMatchClient.isOnWheatfree() && !mMatchClient.isOnWheatCard() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getBlance() < mMatchClient.getPrice()) {
                                    AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                                        @Override
                                        public void cancel() {
                                        }

                                        @Override
                                        public void click(CustomMainDialog dialog, int type) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            // Only type 1 opens recharge. Any other button just
                                            // closes the dialog.
                                            if (type == 1) {
                                                MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                                gotoRecharge();
                                            }
                                        }
                                    });
                                } else {
                                    //判断是否上麦权限 根据用户类型判断
                                    if (mMatchRoleManager.isHasWheatByUserType()) {
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            // The second argument is 0 for normal users and 1 for
                                            // every other type. All presenter calls in this class
                                            // use the same split.
                                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                                        } else {
                                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                                        }
                                    } else {
                                        //发起上麦邀请
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            // The rob message is sent only once a channel name is
                                            // known. Without one, the accept does nothing further.
                                            if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                                                MatchSigalManager.manRobMsg(mMatchRoleManager.getMatchUserId(), mMatchClient.getVipInfo());
                                            }
                                        } else {
                                            if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                                                MatchSigalManager.girlRobMsg(mMatchRoleManager.getMatchUserId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                                mMatchClient.reConnectMedia();
                            }
                        }
                    }

                    @Override
                    public void cancel(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                        MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_refuse_link_click");
                        // On refusal, both views return to the down-mic state with the current
                        // card flag before the refusal is sent.
                        mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                        mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                        //拒绝上麦
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0);
                        } else {
                            mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1);
                        }
                    }
                });
    }


    /**
     * Puts the local user on the mic. It does nothing if the role manager already reports a mic
     * for this user type. isAgain is passed through unchanged to the agree request.
     */
    private void onWeatToMe(boolean isAgain) {//是否重新通话
        if (!mMatchRoleManager.isHasWheatByUserType()) {
            mMatchClient.setOnWheatCaton(true);
            // Going up uses the mic card, unless the session is free, in which case the card flag
            // is kept.
            if (!mMatchClient.isOnWheatfree()) {
                mMatchClient.setOnWheatCard(false);
            }
            mMatchClient.setSessionWheat(true);
            mMatchInputModule.showBeautyBtn(true);// 麦上打开美颜按钮显示
            mMatchVideosModule.applyOnWheatState();
            mMatchScreenModule.applyOnWheatState();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                // The slot must hold the local id so that leftVideoPay and onDownWheatToMe later
                // recognise this user as on the mic.
                mMatchRoleManager.setWheatUserId(UserStorage.getInstance().getRongYunUserId());

                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateMySelfInfo();
                // 设置配置信息
                initManVideoConfig();
                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0, mMatchClient.isOnWheatfree(), isAgain);
            } else {
                mMatchRoleManager.setWheatGirlId(UserStorage.getInstance().getRongYunUserId());
                mMatchVideosModule.showGirlScreenType(true);
                mMatchVideosModule.updateMySelfInfo();
                // 设置配置信息
                initGirlVideoConfig();
                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1, mMatchClient.isOnWheatfree(), isAgain);
                mMatchVideosModule.requestGirlGuardianByAgoraUserId(
                        UserStorage.getInstance().getRongYunUserId(), mMatchClient.getRoomId(), false);
            }
        }
    }

    /**
     * This teardown ends by leaving the room and finishing the activity, so it only runs once per
     * session in effect.
     */
    private void onDownWheatToMe(boolean isRefresh) {//是否刷新未使用的卡
        boolean isProcessDown = false;
        // The local user counts as on the mic when their id fills either the man slot or the girl
        // slot. Otherwise the whole teardown below is skipped, so a down-mic event for someone
        // else changes nothing here.
        if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isProcessDown = true;
        }
        if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isProcessDown = true;
        }
        if (isProcessDown) {//只有在麦上才处理下麦流程
            mMatchOrderModule.cancelOrderLessThanFiveSecond();
            // This must run before clearWheatData below. leftVideoPay bills only while the local
            // id still sits in a wheat slot.
            leftVideoPay();
            mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchClient.setSessionWheat(false);
            mMatchInputModule.showBeautyBtn(false);// 下麦隐藏美颜按钮
            MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The argument follows the same 0/1 user-type split as the presenter calls.
                mMatchRoleManager.clearWheatData(0);// 下麦后清空
                removeUserVideoAdapterView();
                mMatchVideosModule.showUserScreenType(false);
            } else {
                mMatchRoleManager.clearWheatData(1);// 下麦后清空
                removegirlAdapterView();
                mMatchVideosModule.showGirlScreenType(false);
            }
            onReleaseSkin();
            if (isRefresh) {
                //手动申请刷新未使用数量
                mMatchRoomPresenter.fetchUnUseCard();
            }
            if (mMatchChatModule != null && !mMatchClient.isMaster()) {
                mMatchChatModule.setIsMaster(false);
            }
            mMatchVideosModule.hiddenExclusiveTime();
            stopMatchTimer();

            leftVideoPay();
            mMatchClient.setClientRole(2);//设置为观众，不再像主播推流
            mMatchClient.leaveRoom();
            finishRoom(true, false, true);
        }
    }


    private void removegirlAdapterView() {
        // The field is cleared only when the view was attached. A detached view keeps its
        // reference.
        if (girlAdapterView != null) {
            if (girlAdapterView.getParent() != null) {
                mMatchVideosModule.getGirlVideoView().removeView(girlAdapterView);
                girlAdapterView = null;
            }
        }
    }

    private void removeMatchOtherVideoAdapterView() {
        // The field is cleared only when the view was attached. A detached view keeps its
        // reference.
        if (othermatchAdapterView != null) {
            if (othermatchAdapterView.getParent() != null) {
                mMatchVideosModule.getOtherMatchVideoView().removeView(othermatchAdapterView);
                othermatchAdapterView = null;
            }
        }
    }

    private void removeUserVideoAdapterView() {

        // The field is cleared only when the view was attached. A detached view keeps its
        // reference.
        if (manAdapterView != null) {
            if (manAdapterView.getParent() != null) {
                mMatchVideosModule.getManVideoView().removeView(manAdapterView);
                manAdapterView = null;
            }
        }
    }


    /**
     * Reports the room exit for everyone, then bills the mic session only if the local user holds
     * the slot for their own type. A man sends the girl's id as the counterpart, or "0" when no
     * girl is on the mic. A girl always sends an empty counterpart.
     */
    private void leftVideoPay() {
        if (mMatchClient != null) {
            mMatchRoomPresenter.leftRoomData(mMatchClient.getRoomId(), mMatchClient.isMaster());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, mMatchRoleManager.getWheatGirlId(), mMatchClient.isOnWheatfree());
                    } else {
                        mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, "0", mMatchClient.isOnWheatfree());
                    }
                }
            } else {
                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 1, "", mMatchClient.isOnWheatfree());
                }
            }
        }
    }

    /**
     * Same billing as leftVideoPay, but without the slot check and without leftRoomData. It always
     * bills for the local user type.
     */
    private void receiveMasterLeftVideoPay() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, mMatchRoleManager.getWheatGirlId(), mMatchClient.isOnWheatfree());
            } else {
                mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, "0", mMatchClient.isOnWheatfree());
            }
        } else {
            mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 1, "", mMatchClient.isOnWheatfree());
        }
    }


    /**
     * True when exactly one of the two slots is filled. Both empty or both filled return false,
     * and TextUtils.isEmpty treats null as empty.
     */
    public boolean checkSelfCrossStatus() {
        if ((!TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId())) || (!TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()))) {
            return true;
        }
        return false;
    }

    public boolean isChannelMedia() {
        if (mMatchClient != null) {
            return mMatchClient.isChannelMedia();
        }
        return false;
    }

    // 麦回调
    @Override
    public void onAllowManWheat(String agoraUserId, String userName, String userHead,CallMsgCmdBean videoMsgBean) {
        // Man and girl callbacks refresh the remote user the same way, with the video id derived
        // from the agora id.
        refreshRomoteUserData(agoraUserId, CallIdUtils.transfromVideoId(agoraUserId));
    }

    @Override
    public void onAllowGirlWheat(String agoraUserId, String userName, String userHead,CallMsgCmdBean videoMsgBean) {
        refreshRomoteUserData(agoraUserId, CallIdUtils.transfromVideoId(agoraUserId));
    }


    /**
     * 礼物回调
     */
    @Override
    public boolean sendGift(String content, GiftSendBean giftSendBean, MatchGuardBean guardBean) {
        // 透传消息
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGiftMsg(mMatchClient.getChannelName(), giftSendBean, guardBean, mMatchClient.getVipInfo());
        mMatchScreenModule.addChannelMsg(videoMsgBean);

        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);

        // The guardian refresh targets either the match user or the girl on the mic. Gifts to
        // anyone else skip it.
        if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        if (guardBean != null) {
            // Guard data is pushed only when it carries a girl name or a lover. A guard bean with
            // neither is ignored.
            if ((guardBean.getGirl_name() != null && guardBean.getGirl_name().length() > 0) || guardBean.getLover() != null) {
                // 刷新守护数据
                MatchSigalManager.onMessageToRefreshUserGuard(guardBean, mMatchClient);
                mMatchInputModule.setGuardBean(guardBean);
            }
        }
        mMatchGiftModule.startBigGiftAnimation(giftSendBean);
        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.sendGiftSuccess();
        }
        if (mMatchVideosModule != null) {
            mMatchVideosModule.updateExclusiveBalance();
        }
        // Returns false on every path.
        return false;
    }

    // 跳转充值界面
    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    @Override
    public void onShowDataCard(String agoraUserId, String userName, String userHead) {
        mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, agoraUserId, userName, userHead, false, false);
    }

    /**
     * 踢人管理
     */
    private void showKitOutManager(MatchDialogBean bean) {
        MatchDialogManager.getInstance()
                .showMatchKitOutDialog(this, bean, new MatchKitOutDialog.MatchOutDialogLisenter() {
                    @Override
                    public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A user cannot kick themselves. The dialog closes either way, and the
                        // last argument to kitoutUser is 0, 1, 2 or 3 for once, hour, day and
                        // week.
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 0);
                        }
                    }


                    @Override
                    public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 1);
                        }
                    }

                    @Override
                    public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 2);
                        }
                    }

                    @Override
                    public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 3);
                        }
                    }
                });
    }

    @Override
    public void kitoutSuccess(String targetId, int block_type) {
        // The remote leave is signalled only when onKicked reports that the target was removed.
        boolean isKitSuccess = mMatchWheatManager.onKicked(targetId, mMatchClient, block_type);
        if (isKitSuccess) {
            MatchCallProxy.getInstance().onRemoteUserLeft(targetId);
        }
    }


}
