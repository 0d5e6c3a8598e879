/*
 * Opens gift panels in a video match room and reacts to what those panels report back. Each pop
 * method reads a recipient's id, name and avatar from the data context, does nothing or shows a
 * toast when the id is empty, and otherwise calls popGiftToShow with this class's shared
 * listDialogListener. That listener is the return path: after a send it pushes a channel message,
 * plays small and big gift animations, asks the view to refresh guardian info for the matched
 * seat, and merges and refreshes guard state. It also answers the panel's checks on whether a user
 * is on a seat and whether the room is linked. popGiftLikeById applies the like rules, then either
 * sends the like request at once or shows a like dialog.
 */
package com.melrivel.match.livekit.mode.video.interaction.gift;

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
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

/**
 * @Describe 视频互动-礼物相关侧滑框显示
 */
public class LiveVideoGiftPopImp extends LiveBaseInteraction<LiveVideoGiftPopImp,LiveVideoContext>
        implements LiveVideoGiftPopProtocol {

    //------------- 实现部分 ---------------//
    @Override
    public void popGiftSendToMaster() {
        //送礼物给红娘
        if(getDataContext().getMasterUserId().length()>0){
            // The master panel passes an empty room id and sets the first boolean flag, unlike the
            // seat panels below, which pass the link room id.
            LiveLog.W(getClass(),"显示红娘礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
            popGiftToShow(getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),0,
                    "",true,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendToOtherMaster() {
        //送礼物给副红娘
        if(getDataContext().getRoleManager().getMasterOtherId().length()>0){
            LiveLog.W(getClass(),"显示副红娘礼物列表："+getDataContext().getRoleManager().getMasterOtherId()+"  name："+getDataContext().getRoleManager().getMasterOtherName());
            // The other master is the only target here that sets the second boolean flag, and it
            // passes the link room id.
            popGiftToShow(getDataContext().getRoleManager().getMasterOtherId(), getDataContext().getRoleManager().getMasterOtherName()
                    , getDataContext().getRoleManager().getMasterOtherHead(),0,getDataContext().getLinkRoomId(),false,true, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendToManWheat() {
        //送礼物给男上麦
        if(getDataContext().getRoleManager().getWheatUserId().length()>0){
            popGiftToShow(getDataContext().getRoleManager().getWheatUserId(), getDataContext().getRoleManager().getWheatUserName()
                    , getDataContext().getRoleManager().getWheatUserHead(),0,getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftSendToGirlWheat() {
        //送礼物给女上麦
        if(getDataContext().getRoleManager().getWheatGirlId().length()>0){
            // With no girl on a seat, a toast is shown instead of an empty panel, unlike the
            // master and man-seat methods, which do nothing.
            LiveLog.W(getClass(),"显示妹子礼物列表："+getDataContext().getRoleManager().getWheatGirlId()+"  name："+getDataContext().getRoleManager().getWheatGirlName());
            popGiftToShow(getDataContext().getRoleManager().getWheatGirlId(), getDataContext().getRoleManager().getWheatGirlName()
                    , getDataContext().getRoleManager().getWheatGirlHead(),0,getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }else{
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    @Override
    public void popGiftSendToAudience(String userId,String userName,String userHead,boolean isLinked) {
        //送礼物给观众
        if(userId!=null && userId.length()>0){
            LiveLog.W(getClass(),"显示观众礼物列表："+userId+"  name："+userName);
            // Branch order matters: an id is checked against the girl seat, then the man seat,
            // then the other master, and the first match wins. Only the other-master branch sets
            // the second flag.
            if(userId.equals(getDataContext().getRoleManager().getWheatGirlId())) {
                popGiftToShow(userId, userName, userHead, 0, getDataContext().getLinkRoomId(), isLinked, false, CallEnums.CallModeType.MATCH_MODEL, listDialogListener);
            }else if(userId.equals(getDataContext().getRoleManager().getWheatUserId())){
                popGiftToShow(userId, userName, userHead,0,getDataContext().getLinkRoomId(),isLinked,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }else if(userId.equals(getDataContext().getRoleManager().getMasterOtherId())){
                popGiftToShow(userId, userName, userHead,0,getDataContext().getLinkRoomId(),isLinked,true, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }else{
                // An audience member who holds no seat or role gets an empty room id, so the panel
                // is not tied to the linked room.
                popGiftToShow(userId, userName, userHead,0,"",isLinked,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }
        }
    }

    @Override
    public void popGiftSendBagToUser(boolean isMaster) {
        // The bag variant passes 2 where the plain panels pass 0, and otherwise uses the same
        // recipients and flags as popGiftSendToMaster and popGiftSendToGirlWheat.
        if(isMaster){
            //送给红娘背包礼物
            if(getDataContext().getMasterUserId().length()>0){
                LiveLog.W(getClass(),"显示红娘背包礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
                popGiftToShow(getDataContext().getMasterUserId(), getDataContext().getMasterName()
                        , getDataContext().getMasterHeadUrl(),2,"",true,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }
        }else{
            //送给妹子背包礼物
            if(getDataContext().getRoleManager().getWheatGirlId()!=null && getDataContext().getRoleManager().getWheatGirlId().length()>0) {
                LiveLog.W(getClass(), "显示妹子背包礼物列表：" + getDataContext().getRoleManager().getWheatGirlId() + "  name：" + getDataContext().getRoleManager().getWheatGirlName());
                popGiftToShow(getDataContext().getRoleManager().getWheatGirlId(), getDataContext().getRoleManager().getWheatGirlName()
                        , getDataContext().getRoleManager().getWheatGirlHead(),2, getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }else{
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserBean,String accountId, String userName, int type, GiftItemBean giftItem, boolean isHasFree) {
        if(accountId!=null && accountId.length()>0){
            //显示转盘界面
            LiveLog.W(getClass(),"赠送抽奖礼物："+accountId+"  name："+roomUserBean.getUserName());
            // Only the account id is checked before the turntable panel is opened; the room user,
            // type, gift item and free flag are forwarded unchanged with the shared listener.
            popGiftToSendTurnTable(roomUserBean,accountId,userName,type, giftItem,isHasFree, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    @Override
    public void popGiftLikeById(String accountId, String type, String headUrl) {
        // The self check runs first, so liking yourself is refused even for a master or the other
        // user type.
        if(UserStorage.getInstance().getRongYunUserId().equals(accountId)){
            ToastUtil.showToast("无法给自己点赞");
            return;
        }
        // Masters cannot like anyone, whatever their user type.
        if(((LiveVideoContext)getDataContext()).isMaster){
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }

        // The same-sex rule is a substring test on the target id: a normal user is refused for any
        // id containing "user_", anywhere in the string.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){//普通用户只能给女嘉宾点赞
            if(accountId.contains("user_")){
                ToastUtil.showToast("同性不可互相点赞");
            }else{
                // String.valueOf lets any stored type be compared as text. A stored "1" sends the
                // like request directly; any other value, including the default "0", opens the
                // like dialog first.
                if(String.valueOf(AppSPUtils.get("IS_ZAN_MATCH","0")).equals("1")){
                    getDataContext().getPresenter().requestGiveOnLike(type,headUrl,accountId);
                }else{
                    getDataContext().getInteraction().popShowOnLikeDialog(accountId,type,headUrl);
                }
            }
        }else{//女嘉宾只能给普通用户点赞
            // Users who are not normal users are refused when the target id contains "girl_".
            if(accountId.contains("girl_")){
                ToastUtil.showToast("同性不可互相点赞");
            }
        }
    }



    //------------- 监听部分 ---------------//
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        @Override
        public void onGiftDialogToOpenDataCard(String accountId, String userName, String userHead) {
            // The data card is opened with the presenter's checkIsOtherUser result for that
            // account and a fixed false flag.
            getDataContext().getInteraction().popShowPairCardDataInfo(accountId,userName,userHead,getDataContext().getPresenter().checkIsOtherUser(accountId),false);
        }

        @Override
        public void onGiftDialogToOpenRecharge() {
            // Recharge pages are opened in match mode, so the recharge flow knows which room mode
            // sent it.
            getDataContext().getInteraction().pageToRechargePage(CallEnums.CallModeType.MATCH_MODEL);
        }

        @Override
        public void onGiftDialogToOpenFirstRecharge(FirstRechargeBean firstBean) {
            getDataContext().getInteraction().pageToFirstRechargePage(CallEnums.CallModeType.MATCH_MODEL,firstBean);
        }

        // The incoming guard bean wins when present, but it takes the local user's avatar border
        // when one is known. With no incoming bean, the local guard bean is used as is, which may
        // still be null.
        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean giftBean,boolean isComboBig, MatchGuardBean guardBean) {
            //礼物赠送成功事件
            if(guardBean==null){
                guardBean=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border()!=null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The channel message is built from the merged guard bean and the VIP info, then
            // appended to the room's message list.
            CallMsgCmdBean msgCmdBean=getDataContext().getMessageManager().pushGiftMsg(isComboBig,((LiveVideoContext)getDataContext()).channelName,giftBean,guardBean,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);

            getDataContext().getImpView().impViewShowSmallGiftView(giftBean,true);

            // Only the first matching receiver triggers a guardian refresh: master, then girl
            // seat, then man seat. A receiver who holds none of these roles gets no refresh.
            if(giftBean.getReceiverUid().equals(getDataContext().getMasterUserId())){//送给红娘
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),((LiveVideoContext)getDataContext()).roomId,true);
            }else if(giftBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())){//送给女嘉宾
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftBean.getReceiverUid(),((LiveVideoContext)getDataContext()).roomId,true);
            }else if(giftBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatUserId())){//送给男嘉宾
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(giftBean.getReceiverUid(),((LiveVideoContext)getDataContext()).roomId,true);
            }

            // Guard state is pushed to the message manager, the input area and the on-screen guard
            // only when the bean has a guard user or a lover.
            if(guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
            }

            // The big gift view runs after the guard refresh, and the turntable view is told of
            // the success last.
            getDataContext().getImpView().impViewShowBigGiftView(giftBean,isComboBig);
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        @Override
        public void onGiftDialogToSendBlindSuccess(String uuid, int count, int gType, String receiverUid, List<GiftSendBean> giftList, boolean hasBigGift, MatchGuardBean guardBeans) {
            // Guard merging follows the same rule as the single gift callback.
            if(guardBeans==null){
                guardBeans=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border()!=null){
                    guardBeans.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The guardian refresh runs once for the receiver, before the loop, not once per gift.
            if(receiverUid.equals(getDataContext().getMasterUserId())){//送给红娘
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),((LiveVideoContext)getDataContext()).roomId,true);
            }else if(receiverUid.equals(getDataContext().getRoleManager().getWheatGirlId())){//送给女嘉宾
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(receiverUid,((LiveVideoContext)getDataContext()).roomId,true);
            }else if(receiverUid.equals(getDataContext().getRoleManager().getWheatUserId())){//送给男嘉宾
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(receiverUid,((LiveVideoContext)getDataContext()).roomId,true);
            }

            if(guardBeans!=null && (guardBeans.hasGuardUser() || guardBeans.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBeans);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBeans);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBeans);
            }
            // Each gift in the blind result gets its own channel message and small gift view. An
            // empty list shows nothing.
            for(int i=0;i<giftList.size();i++){
                GiftSendBean giftBean=giftList.get(i);

                boolean isComboBig=false;
                // Only the last gift can play the big animation. With 3 gifts and hasBigGift true,
                // indexes 0 and 1 pass false and index 2 passes true.
                if(hasBigGift && i==giftList.size()-1){//出现大礼物，最后一个执行大礼物动画
                    isComboBig=true;
                }

                CallMsgCmdBean msgCmdBean=getDataContext().getMessageManager().pushGiftMsg(isComboBig,((LiveVideoContext)getDataContext()).channelName,giftBean,guardBeans,getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);

                getDataContext().getImpView().impViewShowSmallGiftView(giftBean,true);

                getDataContext().getImpView().impViewShowBigGiftView(giftBean,isComboBig);
            }
        }

        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftBean, boolean isComboBig, MatchGuardBean guardBeans,int liketype) {
            //礼物赠送成功事件
            if(guardBeans==null){
                guardBeans=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border()!=null){
                    guardBeans.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }

            // Speech gifts use pushSpeechGiftMsg with the like type. This path shows no small or
            // big gift view and makes no per-receiver guardian request.
            CallMsgCmdBean msgCmdBean=getDataContext().getMessageManager().pushSpeechGiftMsg(liketype,isComboBig,((LiveVideoContext)getDataContext()).channelName,giftBean,guardBeans,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);

            // Unlike the other send callbacks, this one does not refresh the on-screen guard.
            if(guardBeans!=null && (guardBeans.hasGuardUser() || guardBeans.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBeans);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBeans);
            }

            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        // The master counts as seated only while the room reports a master present. Girl and man
        // seats are read from the wheat manager, not the role manager used elsewhere in this
        // class.
        @Override
        public boolean onGiftDialogUserIsWheat(String accountId) {
            //送礼物时判断该用户是否在麦位上
            if (accountId.equals(getDataContext().getMasterUserId()) && ((LiveVideoContext) getDataContext()).isHasMaster) {
                return true;
            } else if (accountId.equals(getDataContext().getWheatManager().getHasGirlWheatId())) {
                return true;
            } else if (accountId.equals(getDataContext().getWheatManager().getHasUserWheatId())) {
                return true;
            }
            return false;
        }

        // The linked state is read from the control's isChannelMedia flag at the moment the panel
        // asks.
        @Override
        public boolean onGiftDialogRoomIsLink() {
            //送礼物时判断当前直播间是否处于连线状态
            if(getDataContext().getControl().isChannelMedia){
                return true;
            }
            return false;
        }
    };
}
