/*
 * Opens the party room's gift dialog toward a chosen recipient and reacts to the dialog's
 * outcomes. Each pop method checks the recipient, picks a link room id, and calls the inherited
 * popGiftToShow or popGiftToSendTurnTable with PARTY_MODE and the single shared listener. That
 * listener handles a successful send. It records the last recipient in the data context, builds
 * chat messages through the message manager, refreshes guardian, gift animation, turntable and
 * ranking views, and answers the dialog's on-mic queries. All state is read from and written to
 * the object returned by getDataContext().
 */
package com.melrivel.match.livekit.mode.party.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

/**
 * 直播房礼物IMP回调页
 *
 */
public class LivePartyGiftPopImp extends LiveBaseInteraction<LivePartyGiftPopImp, LivePartyContext> implements LivePartyGiftPopProtocol {

    /**
     * Every dialog opened from this class gets this one instance, so its callbacks always act on
     * this room's data context, whichever target opened the dialog.
     */
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        @Override
        public void onGiftDialogToOpenRecharge() {
            //跳转到充值页面
            getDataContext().getInteraction().pageToRechargePage(CallEnums.CallModeType.PARTY_MODE);
        }

        // Passes the bean from the dialog straight through; unlike onGiftDialogToOpenRecharge, the
        // page it opens depends on that data.
        @Override
        public void onGiftDialogToOpenFirstRecharge(FirstRechargeBean firstRechargeBean) {
            //跳转到首冲页面
            getDataContext().getInteraction().pageToFirstRechargePage(CallEnums.CallModeType.PARTY_MODE,firstRechargeBean);
        }

        // The two false flags are passed as fixed values, so the card opens the same way for every
        // host the dialog reports.
        @Override
        public void onGiftDialogToOpenDataCard(String hostId,String hostName,String hostImg) {
            //显示个人名片
            getDataContext().getInteraction().popShowPairCardDataInfo(hostId,hostName,hostImg,false,false);
        }

        // Runs in this order: resolve guard, remember recipient, post the chat message and small
        // gift, refresh the recipient's on-mic guardian, refresh my own guard, then play the big
        // animation and refresh turntable and ranking. The guard must be resolved first because
        // both the message and the guard refresh use it.
        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean impGiftSendBean, boolean isFullScreen, MatchGuardBean guardBean) {
            // A null guard falls back to my stored guard. A non-null guard is changed in place: it
            // takes the avatar border from my stored guard when one exists, so a bean from the
            // send result shows the frame already known locally.
            if (guardBean == null) {
                //无守护显示
                guardBean = getDataContext().getMyGuardBean();
            } else {
                //刷新头像框
                if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // These three values are what a later popGiftSendToLastUser call is fed with, so they
            // are overwritten on every successful send.
            getDataContext().setLastSendGiftUser(impGiftSendBean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(impGiftSendBean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(impGiftSendBean.getReceiverImage());
            // The returned command bean is what the channel message list shows, so the message
            // manager must build it before impViewAddChannelMsg.
            CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushGiftMsg(isFullScreen, getDataContext().channelName, impGiftSendBean, guardBean, getDataContext().getVipInfo());
            //显示消息
            getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            //刷新小礼物
            getDataContext().getImpView().impViewShowSmallGiftView(impGiftSendBean, true);

            //刷新麦上守护
            if (impGiftSendBean.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                //房主
                AsyncBaseLogs.makeELog(getClass(), "转发红娘守");
                // The master id is tested first, so a receiver equal to the master never reaches
                // the prefix branches. The prefix branches also need an active role, so a receiver
                // that is not the master and not in the role manager skips every guardian request.
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
            } else if (impGiftSendBean.getReceiverUid().startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(impGiftSendBean.getReceiverUid())) {
                //嘉宾类型为女嘉宾 且麦位在麦上
                AsyncBaseLogs.makeELog(getClass(), "转发妹子守护");
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(impGiftSendBean.getReceiverUid(), getDataContext().roomId, true);
            } else if (impGiftSendBean.getReceiverUid().startsWith("user_") && getDataContext().getRoleManager().hasUserRole(impGiftSendBean.getReceiverUid())) {
                AsyncBaseLogs.makeELog(getClass(), "转发用户守护");
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(impGiftSendBean.getReceiverUid(), getDataContext().roomId, true);
            }

            //刷新守护
            if (guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)) {
                // Reached only for a non-null guard that has a guard user or a lover; otherwise
                // none of the three guard refreshes run.
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);

                //设置我的守护信息，更新输入框显示
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);

                //更新主界面操作守护显示
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
            }
            //进行礼物动画展示
            getDataContext().getImpView().impViewShowBigGiftView(impGiftSendBean, isFullScreen);
            //刷新大转盘显示
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
            //刷新排行榜
            getDataContext().getImpView().impViewRefreshRoomSortData();
        }

        // Handles a batch of sends from one blind draw. The guardian refresh is keyed on
        // revAgoralUid, while each message and animation comes from its own bean in the list. The
        // turntable is not refreshed here.
        @Override
        public void onGiftDialogToSendBlindSuccess(String lotteryId, int totalLotteryValue, int lotteryValue,
                                                   String revAgoralUid, List<GiftSendBean> giftSendBeanList, boolean isFullScreen, MatchGuardBean guardBean) {
            if (guardBean == null) {
                //无守护显示
                guardBean = getDataContext().getMyGuardBean();
            } else {
                //刷新头像框
                if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The list must hold at least one bean, or get(0) throws. Only the first bean's
            // receiver is stored as the last recipient.
            GiftSendBean impGiftSendBean = giftSendBeanList.get(0);
            getDataContext().setLastSendGiftUser(impGiftSendBean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(impGiftSendBean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(impGiftSendBean.getReceiverImage());
            //刷新麦上守护
            if (revAgoralUid.equals(getDataContext().getMasterUserId())) {
                //房主
                AsyncBaseLogs.makeELog(getClass(), "转发红娘守");
                // Uses the same branch order as the single-gift path, but tests revAgoralUid, not
                // the receiver of the first bean.
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
            } else if (revAgoralUid.startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(revAgoralUid)) {
                //嘉宾类型为女嘉宾 且麦位在麦上
                AsyncBaseLogs.makeELog(getClass(), "转发妹子守护");
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(revAgoralUid, getDataContext().roomId, true);
            } else if (revAgoralUid.startsWith("user_") && getDataContext().getRoleManager().hasUserRole(revAgoralUid)) {
                AsyncBaseLogs.makeELog(getClass(), "转发用户守护");
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(revAgoralUid, getDataContext().roomId, true);
            }
            //刷新守护
            if (guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);

                //设置我的守护信息，更新输入框显示
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);

                //更新主界面操作守护显示
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
            }
            //显示对应礼物消息
            for (int i = 0; i < giftSendBeanList.size(); i++) {
                GiftSendBean giftBean = giftSendBeanList.get(i);
                boolean isFull = false;
                // Only the last bean may be full screen. For example, with three beans and
                // isFullScreen true, indices 0 and 1 get false and index 2 gets true. With
                // isFullScreen false, all three get false.
                if (isFullScreen) {
                    if (i == giftSendBeanList.size() - 1) {
                        isFull = true;
                    }
                }
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushGiftMsg(isFull, getDataContext().channelName, giftBean, guardBean, getDataContext().getVipInfo());
                //显示消息
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                //刷新小礼物
                getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
                //播放动画
                getDataContext().getImpView().impViewShowBigGiftView(giftBean, isFull);
            }
            //刷新排行榜
            getDataContext().getImpView().impViewRefreshRoomSortData();
        }

        // Unlike a normal gift, this builds the message with pushSpeechGiftMsg using recordCount
        // and speechFull. It shows no small or big gift view, sends no on-mic guardian request,
        // and skips the screen guard and ranking refresh.
        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean impGiftSendBean, boolean speechFull, MatchGuardBean guardBean,final int recordCount) {
            if (guardBean == null) {
                //无守护显示
                guardBean = getDataContext().getMyGuardBean();
            } else {
                //刷新头像框
                if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            getDataContext().setLastSendGiftUser(impGiftSendBean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(impGiftSendBean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(impGiftSendBean.getReceiverImage());
            //设置信息返回消息
            CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushSpeechGiftMsg(recordCount,speechFull, getDataContext().channelName, impGiftSendBean, guardBean, getDataContext().getVipInfo());

            //刷新消息列表
            getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            //刷新守护
            if (guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);

                //设置我的守护信息，更新输入框显示
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            }

            //刷新大转盘显示
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        // The master counts as on mic only while isHasMaster is set. Any other id counts only if
        // the wheat manager reports it.
        @Override
        public boolean onGiftDialogUserIsWheat(String agoraUserId) {
            if (agoraUserId.equals(getDataContext().getMasterUserId()) && getDataContext().isHasMaster) {
                return true;
            }
            if (getDataContext().getWheatManager().isHasWheatUser(agoraUserId)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            // Always false, so the dialog never sees this room as linked.
            return false;
        }
    };

    @Override
    public void popGiftSendToMaster() {
        // An empty master id means no master is known, and then no dialog opens. The id must not
        // be null, or length() throws.
        if (getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(), "显示红娘礼物列表：" + getDataContext().getMasterUserId() + "  name：" + getDataContext().getMasterName());
            popGiftToShow(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl()
                    , 0, "", true, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        }
    }

    @Override
    public void popGiftSendToManWheat(String agoraUserId) {
        //如果不是在麦上，则不显示
        if (getDataContext().getRoleManager().hasUserRole(agoraUserId)) {
            // Name and head come from the role manager rather than from the caller. The current
            // link room id is passed, unlike the master and last-user paths, which pass an empty
            // string.
            popGiftToShow(agoraUserId, getDataContext().getRoleManager().getWheatUserName(agoraUserId)
                    , getDataContext().getRoleManager().getWheatUserHead(agoraUserId), 0, getDataContext().getLinkRoomId(), false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        }
    }

    @Override
    public void popGiftSendToGirlWheat(String girlUserId) {
        if (getDataContext().getRoleManager().hasUserRole(girlUserId)) {
            LiveLog.W(getClass(), "显示妹子礼物列表：" + girlUserId + "  name：" + girlUserId);
            popGiftToShow(girlUserId, getDataContext().getRoleManager().getWheatUserName(girlUserId), getDataContext().getRoleManager().getWheatUserHead(girlUserId)
                    , 0, getDataContext().getLinkRoomId(), false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        } else {
            // Any id without an active role gets this toast instead of a dialog.
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    @Override
    public void popGiftSendToLastUser(String ownerUserId, String ownerUserName, String ownerUserHead) {
        // A null or empty id opens nothing.
        if (ownerUserId != null && ownerUserId.length() > 0) {
            LiveLog.W(getClass(), "显示上一个赠送用户礼物列表：" + ownerUserId + "  name：" + ownerUserName);
            popGiftToShow(ownerUserId, ownerUserName, ownerUserHead, 0, "", false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        }
    }

    @Override
    public void popGiftSendToAudience(String ownerUserId, String ownerUserName, String ownerUserHead, boolean isOnMic) {
        if (ownerUserId != null && ownerUserId.length() > 0) {
            LiveLog.W(getClass(), "显示观众礼物列表：" + ownerUserId + "  name：" + ownerUserName);
            // Ids with either prefix and an active role get the current link room id. Every other
            // id, including one with an inactive role, gets an empty string. isOnMic is passed
            // through unchanged in all three branches.
            if (ownerUserId.startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(ownerUserId)) {
                popGiftToShow(ownerUserId, ownerUserName, ownerUserHead, 0, getDataContext().getLinkRoomId(), isOnMic, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
            } else if (ownerUserId.startsWith("user_") && getDataContext().getRoleManager().hasUserRole(ownerUserId)) {
                popGiftToShow(ownerUserId, ownerUserName, ownerUserHead, 0, getDataContext().getLinkRoomId(), isOnMic, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
            } else {
                popGiftToShow(ownerUserId, ownerUserName, ownerUserHead, 0, "", isOnMic, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
            }
        }
    }

    @Override
    public void popGiftSendBagToUser(boolean isSendBagGift) {
        // The dialog opens only when the caller asks for the bag and a master id exists. Apart
        // from that check, it differs from popGiftSendToMaster only in passing 2 instead of 0.
        if (isSendBagGift && getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(), "显示红娘背包礼物列表：" + getDataContext().getMasterUserId() + "  name：" + getDataContext().getMasterName());
            popGiftToShow(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl()
                    , 2, "", true, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo turnRoomUserInfo, String liveInfo, String liveDesign, int turnOutNum, GiftItemBean giftItemBean, boolean isShowBig) {
        // An empty or null liveInfo opens nothing. turnRoomUserInfo is read only after that check,
        // but must then be non-null.
        if (liveInfo != null && liveInfo.length() > 0) {
            LiveLog.W(getClass(), "赠送抽奖礼物：" + liveInfo + "  name：" + turnRoomUserInfo.getUserName());
            popGiftToSendTurnTable(turnRoomUserInfo, liveInfo, liveDesign, turnOutNum, giftItemBean, isShowBig, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
        }
    }

    @Override
    public void popGiftLikeById(String rcUserId, String mainName, String mainHead) {
        // The checks run in order: self, then master, then same-type rules for the current user
        // type. For a normal user, an id containing "user_" is refused. For any other user type,
        // an id containing "girl_" is refused and every other id does nothing.
        if (UserStorage.getInstance().getRongYunUserId().equals(rcUserId)) {
            ToastUtil.showToast("无法给自己点赞");
        } else if (getDataContext().isMaster) {
            ToastUtil.showToast("红娘暂无法点赞");
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (rcUserId.contains("user_")) {
                    ToastUtil.showToast("同性不可互相点赞");
                } else {
                    // The stored value defaults to "0". Only "1" sends the like at once through
                    // the presenter; any other value opens the like dialog first.
                    String zanStr = String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0"));
                    if (zanStr.equals("1")) {
                        getDataContext().getPresenter().requestGiveOnLike(mainName,mainHead,rcUserId);
                    } else {
                        getDataContext().getInteraction().popShowOnLikeDialog(rcUserId,mainName,mainHead);
                    }
                }
            } else {
                if (rcUserId.contains("girl_")) {
                    ToastUtil.showToast("同性不可互相点赞");
                }
            }
        }
    }
}
