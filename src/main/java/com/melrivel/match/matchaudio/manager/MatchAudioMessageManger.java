/*
 * Static builders for the CallMsgCmdBean commands used in an audio match room. Each builder fills
 * a new bean with a numeric type, and most also set the app version code. The sender identity
 * comes either from the arguments or from the stored current user. Some builders add a target id,
 * a message text, a guard or VIP bean, or a Gson JSON extra. Most return the bean for the caller
 * to send, while pushZanMsg also sends it on the named channel and pushAudioGuardianData only
 * sends it.
 */
package com.melrivel.match.matchaudio.manager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.gifts.message.GiftSendBean;

public class MatchAudioMessageManger {
    /***
     * 参加频道
     * @return
     */
    public static CallMsgCmdBean onJoinRoomMsg(String fromId,String fromName,String fromHead,String area, int age) {
        // Unlike the builders further down, this one takes the sender fields from its arguments
        // rather than from UserStorage. It is the only builder that also carries the sender's age
        // and area.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(131);
        videoMsgBean.setUserId(fromId);
        videoMsgBean.setSendAge(age);
        videoMsgBean.setSendArea(area);
        videoMsgBean.setMessage("加入频道");
        videoMsgBean.setUserName(fromName);
        videoMsgBean.setUserHead(fromHead);
        return videoMsgBean;
    }

    public static CallMsgCmdBean onApplyWheatRoomMsg(String fromId,String fromName,String fromHead) {
        // Fills the same sender fields as the join message, without age or area.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(130);
        videoMsgBean.setUserId(fromId);
        videoMsgBean.setMessage("申请上麦");
        videoMsgBean.setUserName(fromName);
        videoMsgBean.setUserHead(fromHead);
        return videoMsgBean;
    }

    public static CallMsgCmdBean onApplyFailWheatRoomMsg(String fromId,String fromName,String fromHead) {
        // Identical to the apply builder above except for type 132 and its text.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(132);
        videoMsgBean.setUserId(fromId);
        videoMsgBean.setMessage("申请上麦失败");
        videoMsgBean.setUserName(fromName);
        videoMsgBean.setUserHead(fromHead);
        return videoMsgBean;
    }


    /**
     * 发送上麦
     * @param tagetAgoraId 目标
     * @return
     */
    public static CallMsgCmdBean onSendOnWheatMsg(String tagetAgoraId) {
        // From here on, the sender id, name and head are read from UserStorage for the current
        // user. Builders that take an id store it as the target id.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(105);
        videoMsgBean.setTargetId(tagetAgoraId);
        // The sender id is the RongYun user id, even though the target parameter is named as an
        // agora id.
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setMessage("邀请上麦");
        return videoMsgBean;
    }

    /***
     * 踢出
     * @param tagetAgoraId
     * @return
     */
    public static CallMsgCmdBean onSendKitOutMsg(String tagetAgoraId) {
        // Same shape as the mic invitation; only the type 108 and the text differ.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(108);
        videoMsgBean.setTargetId(tagetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setMessage("踢出");
        return videoMsgBean;
    }


    /***
     * 拉黑
     * @param targetId
     * @return
     */
    public static CallMsgCmdBean onMessageToBand(String targetId){
        // Carries no message text, only the type, target and sender. The cancel builder below
        // mirrors it with type 18.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(17);
        videoMsgBean.setTargetId(targetId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    /***
     * 取消拉黑
     * @param targetId
     * @return
     */
    public static CallMsgCmdBean onMessageToCancelBand(String targetId){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(18);
        videoMsgBean.setTargetId(targetId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    public static CallMsgCmdBean onMessageToDownWheat(String targetId){
        // Same fields as the ban builders, with type 106 and no text.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(106);
        videoMsgBean.setTargetId(targetId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    /***
     * 发送礼物
     * @param channelName
     * @param giftSendBean
     * @param guardBean 守护信息
     * @return
     */
    public static CallMsgCmdBean pushGiftMsg(String channelName , GiftSendBean giftSendBean,MatchGuardBean guardBean){
        // The gift goes into extra as a JSON string, while the guard bean is attached as an
        // object.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setGuardBean(guardBean);
        videoMsgBean.setType(7);
        // A new Gson instance is made on every call, and a null giftSendBean is written as the
        // JSON text null.
        String jsonString = new Gson().toJson(giftSendBean);
        videoMsgBean.setExtra(jsonString);
        return videoMsgBean;
    }


    public static CallMsgCmdBean pushContentMsg(String content,MatchGuardBean guardBean){
        // Sets no version code. It carries the free text in message together with the guard bean.
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(29);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgBean.setMessage(content);
        msgBean.setGuardBean(guardBean);
        return msgBean;
    }



    /**
     * 同步到其他用户的守护信息
     * @param guardBean
     * @return
     */
    public static CallMsgCmdBean onMessageToRefreshUserGuard(MatchGuardBean guardBean){
        // The guard bean is serialized into extra here, whereas pushGiftMsg and pushContentMsg
        // attach it as an object. A reader therefore has to parse extra to get it back.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(19);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String jsonString = new Gson().toJson(guardBean);
        videoMsgBean.setExtra(jsonString);
        return videoMsgBean;
    }


    /**
     * 发送vip刷新到其他用户
     * @param data
     * @return
     */
    public static CallMsgCmdBean onMessageToRefreshUserVip(VipStatusBean.Data data){
        // The VIP data is attached as an object through setVipBean rather than as JSON in extra.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(20);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setVipBean(data);
        return videoMsgBean;
    }


    /**
     * 发送抢麦
     * @return
     */
    public static CallMsgCmdBean onMessageToRob(){
        // Sets no target id; the command carries only the sender.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(109);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }





    //接受上麦邀请
    public static CallMsgCmdBean onMessageToRealonWheat(String targetAgoraId){
        // The accept and refuse builders share every field except the type, 111 or 112. Both store
        // the passed id as the target.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(111);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }


    //拒绝上麦邀请
    public static CallMsgCmdBean onMessageToRefuseWheat(String targetAgoraId){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(112);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }


    //开启禁言
    public static CallMsgCmdBean onMessageToOpenMuteVoice(String targetAgoraId){
        // The four mute builders from here fill identical fields and differ only in type, from 113
        // to 116.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(113);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    //关闭禁言
    public static CallMsgCmdBean onMessageToOffMuteVoice(String targetAgoraId){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(114);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    //主动开启禁言
    public static CallMsgCmdBean onMessageToOpenMuteVoiceMySelf(String targetAgoraId){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(115);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    //主动关闭禁言
    public static CallMsgCmdBean onMessageToOffMuteVoiceMySelf(String targetAgoraId){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(116);
        videoMsgBean.setTargetId(targetAgoraId);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        return videoMsgBean;
    }

    /***
     * 发送赞
     * @param channelName
     * @param giftSendBean
     * @param vipBean vip信息
     * @return
     */
    public static CallMsgCmdBean pushZanMsg(String channelName , GiftSendBean giftSendBean,VipStatusBean.Data vipBean){
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setVipBean(vipBean);
        videoMsgBean.setType(16);
        // The gift JSON in extra is encoded again as a plain string when the whole bean is
        // serialized below. For example, the extra {"a":1} travels as "{\"a\":1}", so a receiver
        // has to parse extra a second time.
        String jsonString = new Gson().toJson(giftSendBean);
        videoMsgBean.setExtra(jsonString);

        String json = new Gson().toJson(videoMsgBean);
        // Sent right away with the same third argument, 1, that pushAudioGuardianData uses, and
        // the bean is still returned after sending.
        CallWorkService.getInstance().messageChannelSend(channelName, json,1);
        return videoMsgBean;
    }


    /***
     * 频道群守护
     * @param channelName
     * @param sortListBean
     */
    public static void pushAudioGuardianData(String channelName , MatchSortListBean sortListBean){
        // Built and sent like pushZanMsg, but it puts a sort list bean in extra under type 129 and
        // returns nothing.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setType(129);//驾到守护
        String jsonString = new Gson().toJson(sortListBean);
        videoMsgBean.setExtra(jsonString);

        String json = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, json,1);
    }

}
