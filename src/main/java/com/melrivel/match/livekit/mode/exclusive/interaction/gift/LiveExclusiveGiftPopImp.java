/*
 * Opens the gift list dialog for one of several receivers in an exclusive room and handles that
 * dialog's callbacks. The receiver is looked up in the data context: the master, the man or girl
 * on the wheat, or an audience member whose id the caller passes in. Every public entry point
 * forwards to the inherited popGiftToShow or popGiftToSendTurnTable with exclusive mode and the
 * one shared listDialogListener. When a send succeeds, the listener pushes the gift message to the
 * public screen, plays the gift views, refreshes guardian and guard state, and finally updates the
 * exclusive balance. The listener also routes like requests to either a direct server request or a
 * confirm dialog.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

public class LiveExclusiveGiftPopImp extends LiveBaseInteraction<LiveExclusiveGiftPopImp, LiveExclusiveContext> implements LiveExclusiveGiftPopProtocol {

    @Override
    public void popGiftSendToMaster(){
        // An empty master id makes this a silent no-op, with no toast. popGiftSendToGirlWheat does
        // show a toast in that case.
        if(getDataContext().getMasterUserId().length() > 0){
            LiveLog.W(getClass(),"显示红娘礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
            popGiftToShow(getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),0,"",true,false, CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendToManWheat() {
        // The man's wheat slot is read from the role manager, and nothing happens when it is
        // empty. The seventh argument is false here but true for the master.
        if(getDataContext().getRoleManager().getWheatUserId().length() > 0){
            popGiftToShow(getDataContext().getRoleManager().getWheatUserId(),getDataContext().getRoleManager().getWheatUserName(),getDataContext().getRoleManager().getWheatUserHead(),0,"",false,false,CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendToGirlWheat() {
        // When no girl is on the wheat, the else branch shows a toast instead of opening the
        // dialog.
        if(getDataContext().getRoleManager().getWheatGirlId().length() > 0){
            LiveLog.W(getClass(),"显示妹子礼物列表："+getDataContext().getRoleManager().getWheatGirlId()+"  name："+getDataContext().getRoleManager().getWheatGirlName());
            popGiftToShow(getDataContext().getRoleManager().getWheatGirlId(),getDataContext().getRoleManager().getWheatGirlName(),getDataContext().getRoleManager().getWheatGirlHead(),0,"",false,false,CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
        }else {
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    @Override
    public void popGiftSendToAudience(String audienceId,String audienceName,String audienceHead,boolean isHasWheat) {
        // A null or empty audienceId opens nothing and shows no toast. isHasWheat is passed
        // through unchanged rather than derived from the room state.
        if(audienceId != null && audienceId.length() > 0){
            LiveLog.W(getClass(),"显示观众礼物列表："+audienceId+"  name："+audienceName);
            if(audienceId.equals(getDataContext().getRoleManager().getWheatGirlId())){
                popGiftToShow(audienceId,audienceName,audienceHead,0,"",isHasWheat,false,CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
            }else {
                popGiftToShow(audienceId,audienceName,audienceHead,0,"",isHasWheat,false, CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
            }
        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String audienceId, String audienceHead, int audiencePosition, GiftItemBean itemBean, boolean isHasWheat) {
        // Only audienceId is checked. userInfo is dereferenced in the log line, so it must be
        // non-null whenever the id is non-empty.
        if(audienceId != null && audienceId.length() > 0){
            LiveLog.W(getClass(),"赠送抽奖礼物："+audienceId+"  name："+userInfo.getUserName());
            popGiftToSendTurnTable(userInfo,audienceId,audienceHead,audiencePosition,itemBean,isHasWheat, CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendBagToUser(boolean isSendToMaster) {
        // This mirrors popGiftSendToMaster and popGiftSendToGirlWheat, but passes 2 instead of 0
        // as the fourth argument to popGiftToShow. The girl branch keeps the same toast fallback.
        if(isSendToMaster){
            if(getDataContext().getMasterUserId().length() > 0){
                LiveLog.W(getClass(),"显示红娘背包礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
                popGiftToShow(getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),2,"",true,false, CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
            }
        }else {
            if(getDataContext().getRoleManager().getWheatGirlId().length() > 0){
                LiveLog.W(getClass(),"显示妹子背包礼物列表："+getDataContext().getRoleManager().getWheatGirlId()+"  name："+getDataContext().getRoleManager().getWheatGirlName());
                popGiftToShow(getDataContext().getRoleManager().getWheatGirlId(),getDataContext().getRoleManager().getWheatGirlName(),getDataContext().getRoleManager().getWheatGirlHead(),2,"",false,false, CallEnums.CallModeType.EXCLUSIVE_MODEL,listDialogListener);
            }else {
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    @Override
    public void popGiftLikeById(String targetId, String userName, String userHead) {
        // The checks run in a fixed order and each one ends the method with a toast. The order is:
        // liking yourself, being the master, being a non-normal user, and targeting an id
        // containing "user_". targetId must be non-null for contains to run.
        if (UserStorage.getInstance().getRongYunUserId().equals(targetId)) {
            ToastUtil.showToast("无法给自己点赞");
            return;
        }
        if (((LiveExclusiveContext) getDataContext()).isMaster) {
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (targetId.contains("user_")) {
                ToastUtil.showToast("同性不可互相点赞");
                return;
            }
            // The stored flag IS_ZAN_MATCH, which defaults to "0", picks the path. A value of "1"
            // sends the like request straight through the presenter. Any other value shows the
            // like dialog first.
            if (String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0")).equals("1")) {
                getDataContext().getPresenter().requestGiveOnLike(userName, userHead, targetId);
            } else {
                getDataContext().getInteraction().popShowOnLikeDialog(targetId, userName, userHead);
            }
        } else {
            ToastUtil.showToast("女生暂无法点赞");
        }
    }

    /**
     * One listener instance is shared by every dialog opened from this class. Its callbacks all
     * act on the same data context, so results from any receiver go through the same update path.
     */
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        @Override
        public void onGiftDialogToOpenDataCard(String uid, String name, String head) {
            getDataContext().getInteraction().popShowPairCardDataInfo(uid,name,head,false,false);
        }

        @Override
        public void onGiftDialogToOpenRecharge() {
            getDataContext().getInteraction().pageToRechargePage(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        }

        @Override
        public void onGiftDialogToOpenFirstRecharge(FirstRechargeBean firstRechargeBean) {
            getDataContext().getInteraction().pageToFirstRechargePage(CallEnums.CallModeType.EXCLUSIVE_MODEL,firstRechargeBean);
        }

        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean sendBean, boolean showBigGift, MatchGuardBean guardBean) {
            // If the dialog returns no guard bean, the context's own guard bean is used, and that
            // may also be null. A returned bean instead gets the avatar border copied from the
            // context's bean whenever that border exists.
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            //直接将消息添加进公屏，并在公屏上播放礼物特效
            CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushGiftMsg(showBigGift, getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);
            // The guardian is re-requested only for the master or the girl on the wheat. Gifts to
            // anyone else skip this step.
            if(sendBean.getReceiverUid().equals(getDataContext().getMasterUserId())){
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
            }else if(sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())){
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(sendBean.getReceiverUid(),getDataContext().roomId,true);
            }
            // Guard state is refreshed only when the bean has a guard user or a lover. A null
            // bean, or one with neither, leaves the guard display as it was.
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }
            getDataContext().getImpView().impViewShowBigGiftView(sendBean,showBigGift);
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
            // The balance update runs last, after all views and the turntable pop have been
            // notified.
            getDataContext().getImpView().impViewUpdateExclusiveBalance(false);
        }

        @Override
        public void onGiftDialogToSendBlindSuccess(String blindId, int blindHeartTimes, int blindHeartVal, String receiveId, List<GiftSendBean> giftList, boolean showBigGift, MatchGuardBean guardBean) {
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The guardian refresh uses receiveId for the whole batch, not each gift's own
            // receiver.
            if(receiveId.equals(getDataContext().getMasterUserId())){
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
            }else if(receiveId.equals(getDataContext().getRoleManager().getWheatGirlId())){
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(receiveId,getDataContext().roomId,true);
            }
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }
            // Only the last gift in the list may open the big gift view. For example, with 3 gifts
            // and showBigGift true, indices 0 and 1 pass false and index 2 passes true. An empty
            // list adds no messages, but the balance is still updated.
            for (int i = 0; i < giftList.size(); i++) {
                GiftSendBean sendBean = giftList.get(i);
                boolean isOpen = false;
                if(showBigGift){
                    if(i == giftList.size() - 1){
                        isOpen = true;
                    }
                }
                //直接将消息添加进公屏，并在公屏上播放礼物特效
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushGiftMsg(isOpen, getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);
                getDataContext().getImpView().impViewShowBigGiftView(sendBean,isOpen);
            }
            getDataContext().getImpView().impViewUpdateExclusiveBalance(false);
        }

        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean sendBean, boolean showBigGift, MatchGuardBean guardBean, int countNum) {
            // The guard bean is resolved the same way as in the other success callbacks.
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            //直接将消息添加进公屏
            CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushSpeechGiftMsg(countNum,showBigGift, getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            }
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
            getDataContext().getImpView().impViewUpdateExclusiveBalance(false);
        }

        @Override
        public boolean onGiftDialogUserIsWheat(String audienceId) {
            // The wheat ids here come from the wheat manager, not the role manager used by the pop
            // methods. An id matching the master, the girl's wheat or the user's wheat returns
            // true.
            if(audienceId.equals(getDataContext().getMasterUserId())){
                return true;
            }
            if(audienceId.equals(getDataContext().getWheatManager().getHasGirlWheatId())){
                return true;
            }
            if(audienceId.equals(getDataContext().getWheatManager().getHasUserWheatId())){
                return true;
            }
            return false;
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            return false;
        }
    };

}
