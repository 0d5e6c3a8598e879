/*
 * Builds a MatchDialogBean describing a tapped user in exclusive mode and opens a profile card for
 * it: the full control dialog when the local side is the master, a plain user card for everyone
 * else. The bean is filled from the shared LiveExclusiveContext (channel, price, room, role
 * manager) plus the caller's arguments, then handed to LivePopViewManager along with anonymous
 * listeners. Those listeners route button taps back into the context's interaction, presenter,
 * view and message manager. Master-only actions such as kicking out or taking someone off the mic
 * open a second confirmation dialog first.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.card;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.card.MatchUserCardDialog;
import com.melrivel.match.livekit.common.popview.kitout.MatchKitOutDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

public class LiveExclusiveCardPopImp extends LiveBaseInteraction<LiveExclusiveCardPopImp, LiveExclusiveContext> implements
        LiveExclusiveCardPopProtocol {

    /**
     * Entry point for showing a card. The bean is completed before branching on isMaster, so both
     * dialog variants see the same fields.
     */
    @Override
    public void popShowPairCardDataInfo(String userId, String userName, String userHead, boolean isOnOtherMatch, boolean isOnVip) {
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // Area is cleared to an empty string in this mode.
        matchDialogBean.setArea("");
        matchDialogBean.setChannelId(getDataContext().channelName);
        matchDialogBean.setPrice(getDataContext().price);
        matchDialogBean.setTargetId(userId);
        matchDialogBean.setMasterId(getDataContext().getMasterUserId());
        matchDialogBean.setRoomId(getDataContext().roomId);
        // Sex is inferred from the id alone: an id such as "girl_42" contains "girl_" and gives 1,
        // while any other id gives 0.
        if (userId.contains("girl_")) matchDialogBean.setSex(1);
        else matchDialogBean.setSex(0);
        // Marks the target as on the mic when it matches either the wheat user id or the wheat
        // girl id from the role manager.
        matchDialogBean.setWheat(getDataContext().getRoleManager().getWheatUserId().equals(userId) || getDataContext().getRoleManager().getWheatGirlId().equals(userId));
        matchDialogBean.setUserHeadUrl(userHead);
        matchDialogBean.setUserName(userName);
        // When the target is the master's other id from the role manager, the flag is forced to
        // true; in every other case the caller's isOnOtherMatch is used as given.
        if (getDataContext().getRoleManager().getMasterOtherId().equals(userId)) {
            matchDialogBean.setOnOtherMatch(true);
        } else matchDialogBean.setOnOtherMatch(isOnOtherMatch);
        matchDialogBean.setOnVip(isOnVip);
        // Which card opens depends only on the context's isMaster flag.
        if (getDataContext().isMaster) {
            onMasterVideoShowPairCardInfo(matchDialogBean, isOnOtherMatch);
        } else {
            userShowPairCardInfo(matchDialogBean);
        }

    }

    //主播端打开资料卡
    private void onMasterVideoShowPairCardInfo(final MatchDialogBean matchDialogBean, boolean isOnOtherMatch) {
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        LivePopViewManager.getInstance().showMatchControlDialog(getContext(), matchDialogBean, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
            @Override
            public void onReport(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
            }

            @Override
            public void sendGift(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // The gift dialog needs to know whether the recipient is the room's master, which
                // is found by comparing ids.
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popGiftSendToAudience(matchDialogBean.getTargetId(), matchDialogBean.getUserName(), matchDialogBean.getUserHeadUrl(), isMaster);
            }

            @Override
            public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // Comparing against the local RongYun id stops a user from mentioning themselves.
                // The method returns before any overlay is hidden or the input changes.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // Turntable, lottery, fish game and user detail overlays are all hidden before the
                // input bar is pointed at the target, so none of them stays open over it.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            @Override
            public void onClickUserHead(MatchDialogBean dialogBean) {
                boolean isMaster = dialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(dialogBean, isMaster);
            }

            @Override
            public void sendZan(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
            }

            // Kicking out is a two-step flow: the control dialog closes, then a separate dialog
            // asks for the kick-out length.
            @Override
            public void kickout(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                popShowKitOutDialog(matchDialogBean);
            }

            @Override
            public void onWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // Inviting to the mic is only logged here; nothing else is requested.
                LiveLog.W(getClass(), "点击邀请上麦");
            }

            @Override
            public void downWheat(MatchDataControlDialog dialog, final MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // Taking someone off the mic is not immediate and goes through a confirmation
                // dialog.
                showIsDownWheatDialog(matchDialogBean);
            }

            @Override
            public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                //单人免费开麦
                if (dialog.isShowing()) dialog.dismiss();
                // When the control reports isChannelMedia, a toast says the action can't be done
                // while mics are linked; in the other case only the dialog closes.
                if (getDataContext().getControl().isChannelMedia) {
                    ToastUtil.showToast("连麦时无法操作");
                }
            }

            // This callback receives no bean, so it uses the enclosing method's final
            // matchDialogBean to get the target id. That is why the parameter is declared final.
            @Override
            public void onSetIsBand(MatchDataControlDialog dialog, boolean isBand) {
                if (dialog.isShowing()) dialog.dismiss();
                // isBand true asks the presenter to ban the target's messages, false asks it to
                // lift the ban.
                if (isBand) {
                    getDataContext().getPresenter().onMessageToBand(matchDialogBean.getTargetId());
                } else {
                    getDataContext().getPresenter().onMessageToCancelBand(matchDialogBean.getTargetId());
                }
            }

            @Override
            public void onShowGuard(MatchDataControlDialog dialog, String targetId, int mode) {
                if (dialog.isShowing()) dialog.dismiss();
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, targetId, mode);
            }

            @Override
            public void onUpdateMatchInfo(String matchInfo, String name, String head) {
                // The header is refreshed only when the updated id is the master's; updates for
                // other users are ignored.
                if (getDataContext().getMasterUserId().equals(matchInfo)) {
                    getDataContext().getImpView().impViewUpdateMasterInfo(matchInfo, name, head);
                }
            }

            @Override
            public void onClickLovers(MatchDialogBean dialogBean) {
                showLoverDialog(dialogBean);
            }

            @Override
            public void onClickChangeSex(MatchDialogBean dialogBean) {
                // The change-sex message is sent only if the wheat manager reports the target is
                // present. If not, a toast says the user isn't in the room and nothing is sent.
                if (getDataContext().getWheatManager().isHasUser(dialogBean.getTargetId())) {
                    getDataContext().getMessageManager().onChangeSexMsg(dialogBean.getTargetId(), getDataContext().roomId,
                            getDataContext().channelName);
                    ToastUtil.showToast("发送成功");
                } else {
                    ToastUtil.showToast("该用户未在房间内");
                }
            }
        }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
            // Dismissing the control dialog triggers no cleanup.
            @Override
            public void onDialogDismiss() {
            }
        });
    }

    //非主播端打开资料卡
    private void userShowPairCardInfo(final MatchDialogBean matchDialogBean) {
        // Sets the exclusive mode again so the bean is right even if this method is called without
        // going through popShowPairCardInfo.
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        LiveLog.W(getClass(), "其他人打开资料卡");
        LivePopViewManager.getInstance().showMatchDataDialog(getContext(), matchDialogBean, new MatchUserCardDialog.MatchDataButtonClickLisener() {
            @Override
            public void onClickChat(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // Same self-mention guard as on the master card: the user gets a toast and the
                // input reply target is left unchanged.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // The overlay-hiding order matches the master card, so chat from either card
                // leaves the same views closed.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            @Override
            public void sendGift(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popGiftSendToAudience(matchDialogBean.getTargetId(), matchDialogBean.getUserName(), matchDialogBean.getUserHeadUrl(), isMaster);
            }

            @Override
            public void onClickZan(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
            }

            @Override
            public void onUpdateMatchInfo(String matchInfo, String name, String head) {
                // As on the master card, only master profile changes reach the header view.
                if (getDataContext().getMasterUserId().equals(matchInfo)) {
                    getDataContext().getImpView().impViewUpdateMasterInfo(matchInfo, name, head);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickUserHead(MatchUserCardDialog dialog, MatchDialogBean matchHead) {
                // Unlike the master card, this card is dismissed before the user detail view
                // opens.
                if (dialog.isShowing()) dialog.dismiss();
                boolean isMaster = matchHead.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(matchHead, isMaster);
            }

            @Override
            public void onClickLovers(MatchUserCardDialog dialog, MatchDialogBean dialogBean) {
                // Both card variants open the same lover introduction dialog through
                // showLoverDialog.
                showLoverDialog(dialogBean);
            }

            @Override
            public void onShowGuard(MatchUserCardDialog dialog, String targetId, int mode) {
                if (dialog.isShowing()) dialog.dismiss();
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, targetId, mode);
            }
        });
    }

    //踢人
    private void popShowKitOutDialog(MatchDialogBean matchDialogBean) {
        // Each of the four duration buttons sends the same request and differs only in the code
        // passed to requestKitOutUser: 0 once, 1 hour, 2 day, 3 week, following the callback
        // names.
        LivePopViewManager.getInstance().showMatchKitOutDialog(getContext(), matchDialogBean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // The self-kick check runs after the dialog closes, so rejecting it still leaves
                // the kick-out dialog dismissed.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 1);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 3);
            }
        });
    }

    /**
     * Shows a yes/no prompt. The first listener is confirm and the second, empty one is cancel,
     * which only closes the dialog.
     */
    private void showIsDownWheatDialog(final MatchDialogBean matchDialogBean) {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否将其下麦", matchDialogBean, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) dialog.dismiss();
                // The master cannot take themselves off the mic; a toast explains why and nothing
                // is requested.
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能将自己下麦");
                    return;
                }
                // Local state changes only when the presenter's onDownWheat returns true. isTikout
                // is set before onRemoteUserLeft runs, so that call already sees the flag set; if
                // the request returns false, both steps are skipped.
                if (getDataContext().getPresenter().onDownWheat(bean.getTargetId())) {
                    getDataContext().getControl().isTikout = true;
                    getDataContext().getPresenter().onRemoteUserLeft(bean.getTargetId());
                }

            }
        }, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
            }
        });
    }

    /**
     * Logs the action, then opens the lover introduction dialog with the same bean the card was
     * built from.
     */
    private void showLoverDialog(MatchDialogBean dialogBean) {
        LiveLog.W(getClass(), "打开情侣介绍");
        LivePopViewManager.getInstance().showMatchLoverDialog(getContext(), dialogBean);
    }

}
