/*
 * Opens the audio room's gift panel, turntable gift send and bag panel, and gates likes for mic
 * guests. Every dialog opened here gets the same listener field, whose callbacks run after the
 * panel acts. Each send-success callback first settles the guard bean, then builds a chat message
 * through the message manager. The presenter broadcasts it to the channel and the view shows it
 * locally, followed by gift animations, guard refresh and heat or rank updates. All room state is
 * read through getDataContext(), so the context must be ready before any callback fires.
 */
package com.melrivel.match.livekit.mode.audio.interaction.gift;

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
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

/**
 * 语音视频之——礼物面板相关操作
 *  可操作类型：
 *  1、弹出礼物面板送礼物
 *  2、弹出礼物面板进行背包礼物送礼物
 *  3、转盘给用户送礼物
 *  4、给麦上嘉宾点赞
 *
 *  */

public class LiveAudioGiftPopImp extends LiveBaseInteraction<LiveAudioGiftPopImp,LiveAudioContext> implements LiveAudioGiftProtocol {

    /**
     * 所有礼物面板操作在此回调
     */
    private GiftListDialog.GiftListDialogListener listDialogListener=new GiftListDialog.GiftListDialogListener() {
        /**
         * 礼物面板执行个人资料卡片查看时回调
         * @param userId            用户id
         * @param userName          用户名
         * @param userLogoUrl       用户头像
         */
        @Override
        public void onGiftDialogToOpenDataCard(String userId, String userName, String userLogoUrl) {
            // Mic status is looked up here rather than taken from the panel, so the data card can
            // choose its on-mic or off-mic form; the room master's id goes along with the card
            // request.
            boolean onWheat=getDataContext().getUserManager().isUserOnWheatByUserId(userId);
            getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(),onWheat,userId,userName,userLogoUrl);
        }

        /**
         * 礼物面板执行前往充值页面时回调
         */
        @Override
        public void onGiftDialogToOpenRecharge() {
            // The audio mode is passed so the recharge page knows which kind of room it was opened
            // from.
            getDataContext().getInteraction().pageToRechargePage(CallEnums.CallModeType.AUDIO_MODE);
        }

        // Opens the first-recharge page in audio mode, forwarding the bean the gift panel supplied
        // unchanged.
        @Override
        public void onGiftDialogToOpenFirstRecharge(FirstRechargeBean firstRechargeBean) {
            getDataContext().getInteraction().pageToFirstRechargePage(CallEnums.CallModeType.AUDIO_MODE,firstRechargeBean);
        }

        /**
         * 礼物面板普通送礼物成功后操作
         * @param sendBean      礼物信息，用于刷新礼物
         * @param isBigGift     是否是大动画礼物，大礼物显示需要在小礼物刷新之后执行特殊动画
         * @param guardBean     关联的守护信息，如果是NULl时，显示自己的守护，如果有数值时，显示自己送礼物时的守护，并且进行替换
         */
        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean sendBean, boolean isBigGift,MatchGuardBean guardBean) {
            // A null guard falls back to this user's own guard. A non-null guard keeps its own
            // data but takes this user's avatar border, copied only when the own guard and its
            // border both exist. The border is written into the passed bean itself.
            if(guardBean==null){
                guardBean=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null){
                    if(getDataContext().getMyGuardBean().getAvatar_border()!=null){
                        guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                    }
                }
            }

            /* 生成自己所发送的礼物消息 */
            CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().pushGiftMsg(isBigGift,sendBean,guardBean);
            // The VIP info is set before the single message is broadcast and shown on screen, so
            // both the channel copy and the local copy carry it.
            callMsgCmdBean.setVipBean(getDataContext().getVipInfo());

            /* 消息广播到频道，所有人都能看到 */
            getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
            // 上屏提示
            getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);

            /* 刷新礼物动画视图，先执行小礼物动画播放 */
            getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);

            /* 守护信息推送 */
            if(guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)){
                /* 守护魅力消息通知到其它用户，让其它用户更新守护属性 */
                CallMsgCmdBean callMsgCmdBean2=getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean2, 1);

                /* 手动上报自己的守护 */
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);

                /* 本地刷新守护处理 */
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }

            /* 刷新大礼物，后执行大礼物动画播放，保证屏幕来看动画在小礼物播放之后 */
            getDataContext().getImpView().impViewShowBigGiftView(sendBean, isBigGift);

            /* 刷新用户的爱心礼物 */
            int heartGiftNum = Integer.parseInt(sendBean.getGiftCount()) * Integer.parseInt(sendBean.getGiftPrice());
            // The log text ending in 1 marks the single-send path; the batch path logs the same
            // text ending in 2.
            AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 1");
            // The heat value is count times price parsed from the bean's strings, so count "3" at
            // price "10" adds 30 for the bean's receiver. A non-numeric string makes parseInt
            // throw NumberFormatException, and the turntable refresh after this call is then never
            // reached.
            getDataContext().getImpView().impViewRefreshFireAndRankData(heartGiftNum, sendBean.getReceiverUid(), true);

            /* 刷新转盘金币数量 */
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        /**
         * 批量送礼物成功后操作
         * @param order_id              礼物订单ID
         * @param num                   数量
         * @param roomId                房间ID
         * @param receiverUid           接收礼物的用户ID
         * @param sendBeanList          礼物集合
         * @param isBigGift             是否是大动画礼物，大礼物显示需要在小礼物刷新之后执行特殊动画
         * @param guardBean             关联的守护信息，如果是NULl时，显示自己的守护，如果有数值时，显示自己送礼物时的守护，并且进行替换
         */
        @Override
        public void onGiftDialogToSendBlindSuccess(String order_id, int num, int roomId, String receiverUid,List<GiftSendBean> sendBeanList, boolean isBigGift,MatchGuardBean guardBean) {
            // The guard is merged the same way as in the single send, but here the guard broadcast
            // comes before any gift message rather than after it.
            if(guardBean==null){
                guardBean=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null){
                    if(getDataContext().getMyGuardBean().getAvatar_border()!=null){
                        guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                    }
                }
            }

            /* 守护信息推送 */
            if(guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)){
                /* 守护魅力消息通知到其它用户，让其它用户更新守护属性 */
                CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);

                /* 手动上报自己的守护 */
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);

                /* 本地刷新守护处理 */
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }

            // An empty list sends no gift messages or animations; only the guard update above can
            // still run.
            for (int i = 0; i < sendBeanList.size(); i++) {
                GiftSendBean sendBean = sendBeanList.get(i);
                /* 只有最后一个礼物按大礼物展示 */
                boolean iBigGift = false;
                // Only the last bean can be shown as a big gift: with isBigGift true and three
                // beans, indices 0 and 1 stay small and index 2 plays the big animation.
                if (isBigGift && i == sendBeanList.size() - 1) {
                    iBigGift = true;
                }

                /* 生成礼物消息 */
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().pushGiftMsg(iBigGift,sendBean,guardBean);
                callMsgCmdBean.setVipBean(getDataContext().getVipInfo());

                /* 消息广播到频道，所有人都能看到 */
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean,1);
                // 上屏提示
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);

                /* 刷新礼物动画视图 */
                getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);

                /* 刷新大礼物 */
                getDataContext().getImpView().impViewShowBigGiftView(sendBean, iBigGift);

                /* 刷新用户的爱心礼物 */
                int heartGiftNum = Integer.valueOf(sendBean.getGiftCount()) * Integer.valueOf(sendBean.getGiftPrice());
                // Each bean adds its own count times price, but every refresh in the loop is
                // credited to the receiverUid parameter, not to a receiver read from the bean.
                AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 2");
                getDataContext().getImpView().impViewRefreshFireAndRankData(heartGiftNum, receiverUid, true);
            }
        }

        /**
         * 语音礼物送礼物成功后操作
         */
        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftSendBean, boolean isBigGift, MatchGuardBean guardBean, int speechType) {
            // Speech gifts merge the guard the same way as the other send callbacks.
            if(guardBean==null){
                guardBean=getDataContext().getMyGuardBean();
            }else{
                if(getDataContext().getMyGuardBean()!=null){
                    if(getDataContext().getMyGuardBean().getAvatar_border()!=null){
                        guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                    }
                }
            }

            // The speech type picks the message form. Unlike the other send paths, this one plays
            // no gift animation, adds no heat or rank data and does no local screen guard refresh.
            CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().pushSpeechGiftMsg(speechType,isBigGift,giftSendBean,guardBean);
            callMsgCmdBean.setVipBean(getDataContext().getVipInfo());

            /* 消息广播到频道，所有人都能看到 */
            getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
            // 上屏提示
            getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);

            /* 守护信息推送 */
            if(guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)){
                /* 守护魅力消息通知到其它用户，让其它用户更新守护属性 */
                CallMsgCmdBean callMsgCmdBean2=getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                // The guard message is broadcast to the channel here after the gift message, and
                // only the input-area guard info is updated on this side.
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean2, 1);

                /* 手动上报自己的守护 */
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            }

            /* 刷新转盘金币数量 */
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        /**
         * 礼物面板在重制接受者时询问相关用户是否在麦上
         * @param userId            用户id
         * @return                  是否在麦上
         */
        @Override
        public boolean onGiftDialogUserIsWheat(String userId) {
            /* 是否是主播或者是麦上用户，是则返回TRUE */
            if(userId.equals(getDataContext().getMasterUserId()) && ((LiveAudioContext)getDataContext()).isHasMaster){
                // The master counts as on mic only while the context's isHasMaster flag is set.
                // userId must not be null, because equals is called on it.
                return true;
            }
            // Any other user counts as on mic only if the user manager reports them on a seat.
            if(getDataContext().getUserManager().isUserOnWheatByUserId(userId)){
                return true;
            }
            return false;
        }

        /**
         * 礼物面板在副屏是否禁用主播时需要
         * @return                  是否是副屏
         */
        @Override
        public boolean onGiftDialogRoomIsLink() {
            // Always false, so the panel never treats this audio room as a linked sub-screen.
            return false;
        }
    };

    @Override
    public void popGiftSendToMaster(String receiverUid, String receiverName, String receiverLogo, boolean onWheat) {
        // Opens the normal gift panel for the given receiver, passing its mic status and audio
        // mode. This call differs from the bag call below only in the 0 versus 2 argument and in
        // onWheat being fixed to true there.
        popGiftToShow(receiverUid,receiverName,receiverLogo,0,"",onWheat,false, CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserInfo ,String position, int userType, GiftItemBean turnGiftItemBean, boolean isFastClick) {
        // A null or empty position returns with no feedback; otherwise the int argument, the
        // turntable gift and the fast-click flag are forwarded unchanged with audio mode.
        if(position==null || position.length()<=0){
            return;
        }

        popGiftToSendTurnTable(roomUserInfo,position,"",userType,turnGiftItemBean,isFastClick,CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
    }

    @Override
    public void popGiftSendBagToUser(boolean onlySendToMaster) {
        // The bag panel opens only when the flag is true and the room has a non-empty master id;
        // in every other case the call does nothing.
        if(!onlySendToMaster){
            return;
        }
        if(getDataContext().getMasterUserId()!=null && getDataContext().getMasterUserId().length()>0){
            popGiftToShow(getDataContext().getMasterUserId()
                    ,getDataContext().getMasterName()
                    ,getDataContext().getMasterHeadUrl()
                    ,2,"",true,false, CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
        }
    }

    @Override
    public void popGiftLikeById(String receiverUid, String receiverName, String receiverLogo, boolean isRompt, String position) {
        // A null position returns silently, while an empty position still passes on to the later
        // checks.
        if(position==null){
            return;
        }
        // The checks run in order: self-like, then matchmaker, then the caller's user type. The
        // first check that fails shows a toast and stops the like.
        if(UserStorage.getInstance().getRongYunUserId().equals(receiverUid)){
            ToastUtil.showToast("无法给自己点赞");
            return;
        }
        if(isRompt){
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }
        // Only NOMAL_USER callers can like, and a receiver whose id contains "user_" is refused
        // with a toast. Any other caller type gets a toast and no like.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(receiverUid.contains("user_")){
                ToastUtil.showToast("同性不可互相点赞");
            }
            else{
                userOnlike(receiverUid, receiverName, receiverLogo, position);
            }
        }else{
            ToastUtil.showToast("女生暂无法点赞");
        }
    }

    private void userOnlike(String receiverUid, String receiverName, String receiverLogo, String position){
        // The stored flag defaults to "0" and is compared as text. When it equals "1" the like
        // request goes straight to the presenter with the position; otherwise the like dialog
        // opens without the position.
        if(String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0")).equals("1")){
            getDataContext().getPresenter().requestGiveOnLike(position, receiverName, receiverLogo, receiverUid);
        }else{
            getDataContext().getInteraction().popShowOnLikeDialog(receiverUid, receiverName, receiverLogo);
        }
    }
}
