/*
 * Builds the signalling messages of the match room and sends them through CallWorkService. Most
 * methods fill a new CallMsgCmdBean with a numeric type code, the app version code and the local
 * sender's id, nickname and avatar from UserStorage. They then add any payload, serialize the bean
 * with Gson, and post the JSON string either to one user with messageInstantSend or to a whole
 * channel with messageChannelSend. Nested payloads such as gift, guard, ranking, cross or timing
 * beans are first turned into their own JSON string and stored in the bean's extra field, so the
 * extra field carries JSON inside the outer JSON. Methods that return the bean hand back the
 * object that was serialized; changing it afterwards does not change what was already sent.
 */
package com.melrivel.match.matchcall.manager.sigal;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchChangeSexInfo;
import com.android.baselibrary.bean.match.info.MatchCrossMsgBean;
import com.android.baselibrary.bean.match.info.MatchExclusiveTimeMsgBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;

/**
 * All members are static and the class declares no fields, so calls share nothing and may come in
 * any order.
 */
public class MatchSigalManager {

    //更新房间人数
    public static void onMessageToMatchNotifiUpdateNum(MatchClient mMatchClient, String matchUserId) {
        // Only a non-master client sends; for the master the call does nothing. mMatchClient is
        // dereferenced without a null check here, unlike the refresh methods further down, so
        // callers must pass a live client.
        if (!mMatchClient.isMaster()) {
            CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
            videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
            // Type 9 goes to the single user matchUserId by instant message, not to the channel.
            videoMsgBean.setType(9);
            videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
            videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
            videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
            // Serialization happens after every field is set, because toJson takes a snapshot; a
            // field set after this line would never reach the receiver.
            String extraString = new Gson().toJson(videoMsgBean);
            CallWorkService.getInstance().messageInstantSend(matchUserId, extraString, 1);
        }

    }

    /**
     * 关注用户
     */
    public static void onMessageToBand(String targetId, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The follow message and the unfollow message below differ only in their type code, 17
        // versus 18. Both go straight to targetId with no payload beyond the sender identity.
        videoMsgBean.setType(17);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }

    //取消关注用户
    public static void onMessageToCancelBand(String targetId, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(18);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }

    //下麦
    public static void onMessageToDownWheat(String targetId, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The older form of this command: type 6 is delivered privately to targetId, so only that
        // user receives it.
        videoMsgBean.setType(6);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }

    //踢出频道
    public static void onMessageToKicked(String targetId, MatchClient mMatchClient, int block_type) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(8);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // block_type is copied into the bean unchanged and is the only field that separates this
        // type 8 message from a plain notice. It is addressed to targetId alone.
        videoMsgBean.setBlock_type(block_type);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }


    //下麦(新の)
    public static void onNewMessageToDownWheat(String targetId, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The newer form uses type 23 and broadcasts to the whole channel. The affected user is
        // named in targetId instead of being the recipient.
        videoMsgBean.setType(23);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setTargetId(targetId);
        String extraString = new Gson().toJson(videoMsgBean);
        // The channel name is read from mMatchClient, so a null client fails here rather than
        // skipping the send.
        CallWorkService.getInstance().messageChannelSend(mMatchClient.getChannelName(), extraString, 1);
    }

    //踢出频道(新の)
    public static void onNewMessageToKicked(String targetId, MatchClient mMatchClient, int block_type) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Type 24 is the channel-wide counterpart of type 8. It carries both targetId and
        // block_type, so every channel member receives the same message, including the kick
        // reason.
        videoMsgBean.setType(24);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setTargetId(targetId);
        videoMsgBean.setBlock_type(block_type);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(mMatchClient.getChannelName(), extraString, 1);
    }

    /**
     * @desc 发送拒绝上麦
     */
    public static void sendRefuseOnWheatMsg(String targetId) {

        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Refusal uses type 12 and the repeated refusal below uses type 28. Both are private
        // messages to targetId with no extra data.
        videoMsgBean.setType(12);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }

    /**
     * @desc 再次拒绝上麦
     */
    public static void sendReRefuseOnWheatMsg(String targetId) {

        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(28);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetId, extraString, 1);
    }

    /**
     * @desc 同意上麦
     */
    public static CallMsgCmdBean sendAllowOnWheatMsg(String targetId, String channelName, VipStatusBean.Data vipBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Acceptance is broadcast to channelName with the accepted user in targetId and the
        // caller's vipBean attached. The built bean is returned so the caller can reuse it
        // locally.
        videoMsgBean.setType(11);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setVipBean(vipBean);
        videoMsgBean.setTargetId(targetId);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }


    /**
     * @desc 再次同意上麦
     */
    public static CallMsgCmdBean sendReAllowOnWheatMsg(String targetId, String channelName) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The repeated acceptance uses type 27. Unlike type 11 it attaches no vip data, only
        // targetId.
        videoMsgBean.setType(27);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setTargetId(targetId);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 男嘉宾发送抢麦
     */
    public static void manRobMsg(String matchAgoraUserId, VipStatusBean.Data vipBean) {
        // The log entry is written before the message is built, so it appears even if building or
        // sending throws.
        AsyncBaseLogs.makeLog(MatchSigalManager.class, "用户发送抢麦");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(10);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The male request (type 10) carries vipBean; the female request below (type 13) carries
        // none. Both go privately to matchAgoraUserId.
        videoMsgBean.setVipBean(vipBean);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(matchAgoraUserId, extraString, 1);
    }


    /**
     * @desc 女嘉宾发送抢麦
     */
    public static void girlRobMsg(String matchAgoraUserId) {
        AsyncBaseLogs.makeLog(MatchSigalManager.class, "妹子发送抢麦");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(13);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(matchAgoraUserId, extraString, 1);
    }


    /**
     * @desc 更新后台用户守护
     */
    public static void onMessageToRefreshUserGuard(MatchGuardBean guardBean, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(19);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The guard bean is serialized on its own and stored in extra as a string, so it is nested
        // JSON inside the message.
        String jsonString = new Gson().toJson(guardBean);
        videoMsgBean.setExtra(jsonString);
        // With a null client nothing is sent and no error is raised. The bean object itself, not a
        // JSON string, is handed to messageNomalSend, so encoding is left to MatchClient.
        if (mMatchClient != null)
            mMatchClient.messageNomalSend(videoMsgBean, 1);
    }


    /**
     * @desc 通知后台更新用户VIP状态
     */
    public static void onMessageToRefreshUserVip(VipStatusBean.Data vipData, MatchClient mMatchClient) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(20);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // Vip data goes into the bean's own vip field rather than into extra. This differs from
        // the guard refresh above, which nests its payload as a JSON string.
        videoMsgBean.setVipBean(vipData);
        if (mMatchClient != null)
            mMatchClient.messageNomalSend(videoMsgBean, 1);
    }

    /**
     * @desc 邀请更多心动的人
     */
    public static CallMsgCmdBean sendMoreInvitationMsg(String channelName, String userServiceIds, String liveUserId) {

        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(5);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        // userServiceIds is stored in extra exactly as given, without further JSON encoding, so
        // the caller decides its format.
        videoMsgBean.setExtra(userServiceIds);
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // Paid and free invitations share type 5. Only the onFree value tells them apart, "1" here
        // and "2" in the free variant.
        videoMsgBean.setOnFree("1");//付费心动帖
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 邀请免费更多心动的人
     */
    public static CallMsgCmdBean sendMoreFreeInvitationMsg(String channelName, String userServiceIds, String liveUserId) {

        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(5);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setExtra(userServiceIds);
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setOnFree("2");//免费心动贴
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        // Only the free variant shows a toast. It appears right after the send call returns,
        // whatever the send's outcome.
        ToastUtil.showToast("已发出邀请");
        return videoMsgBean;
    }

    /**
     * @desc 构建进入房间消息
     */
    public static CallMsgCmdBean joinRoomMsg(String userId, String userName, String userHead, String area, int age) {
        // The room-entry message is only built and returned, never sent here. Its identity comes
        // from the arguments, not from UserStorage, so it can describe a user other than the local
        // one.
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(1);
        videoMsgBean.setUserId(userId);
        videoMsgBean.setSendArea(area);
        // Area and age travel in separate send fields, alongside the fixed text "加入频道" set next.
        videoMsgBean.setSendAge(age);
        videoMsgBean.setMessage("加入频道");
        videoMsgBean.setUserName(userName);
        videoMsgBean.setUserHead(userHead);
        return videoMsgBean;
    }

    /**
     * @desc 欢迎进入房间
     */
    public static void welComeRoomMsg(Context context, String channelName, String userId, String userName, String userHead, MatchRoleManager roleManager) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(42);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The greeting text follows a fixed priority: a girl on the mic wins, then a user on the
        // mic, else the fallback string. For userName "Ann" with a girl on the mic, the message
        // becomes "@Ann " followed by the match_wel_girl text. context and roleManager must both
        // be non-null.
        if (roleManager.isHasWheatGirl()) {
            videoMsgBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_girl));
        } else if (roleManager.isHasWheatUser()) {
            videoMsgBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_user));
        } else {
            videoMsgBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_none));
        }
        // The reply fields carry the newcomer's id, name and avatar. The sender fields above still
        // name the local user, so the two identities differ in this message.
        videoMsgBean.setReplyUserId(userId);
        videoMsgBean.setReplyUserName(userName);
        videoMsgBean.setReplyUserHead(userHead);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
    }

    //推送男嘉宾守护榜数据
    public static void pushMatchGuardianData(String channelName, MatchSortListBean sortListBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        // Male ranking data uses type 14 and female ranking data uses type 15. In both, the whole
        // MatchSortListBean is serialized into extra and broadcast to channelName.
        videoMsgBean.setType(14);

        String jsonString = new Gson().toJson(sortListBean);
        videoMsgBean.setExtra(jsonString);

        String extraString = new Gson().toJson(videoMsgBean);

        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
    }

    //推送女嘉宾守护榜数据
    public static void pushGirlGuardianData(String channelName, MatchSortListBean sortListBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setType(15);

        String jsonString = new Gson().toJson(sortListBean);
        videoMsgBean.setExtra(jsonString);

        String extraString = new Gson().toJson(videoMsgBean);

        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
    }

    //发送点赞
    public static CallMsgCmdBean pushZanMsg(String channelName, GiftSendBean giftSendBean, VipStatusBean.Data vipBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        // The like message (type 16) carries vip data and the gift bean as JSON in extra, but no
        // guard bean. The gift message below adds one.
        videoMsgBean.setVipBean(vipBean);
        videoMsgBean.setType(16);

        String jsonString = new Gson().toJson(giftSendBean);
        videoMsgBean.setExtra(jsonString);

        String extraString = new Gson().toJson(videoMsgBean);

        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    //发送礼物
    public static CallMsgCmdBean pushGiftMsg(String channelName, GiftSendBean giftSendBean, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setGuardBean(guardBean);
        videoMsgBean.setVipBean(vipBean);
        // The gift message (type 7) sets guardBean and vipBean as fields and puts the serialized
        // gift in extra. The receiver thus gets the sender's guard and vip state together with the
        // gift.
        videoMsgBean.setType(7);

        String jsonString = new Gson().toJson(giftSendBean);
        videoMsgBean.setExtra(jsonString);

        String extraString = new Gson().toJson(videoMsgBean);

        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    //再次抢麦,按用户类型区分男女
    public static CallMsgCmdBean pushReRobMsg(String channelName) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());

        // The type depends on the stored user type. UserType.NOMAL_USER sends 25 and any other
        // type sends 26, so one method serves both sides of the repeated mic request.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            videoMsgBean.setType(25);
        } else {
            videoMsgBean.setType(26);
        }

        String extraString = new Gson().toJson(videoMsgBean);

        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }


    /**
     * @desc 发送文字信息
     */
    public static CallMsgCmdBean pushContentMsg(String content, MatchGuardBean guardBean, String channelName, VipStatusBean.Data vipBean) {
        // This builder never calls setVersionCode, so the bean keeps whatever default
        // CallMsgCmdBean gives that field. The text goes in message with type 29.
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(29);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgBean.setMessage(content);
        msgBean.setGuardBean(guardBean);
        msgBean.setVipBean(vipBean);
        String extraString = new Gson().toJson(msgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return msgBean;
    }

    /**
     * @desc 发送文字信息
     */
    public static CallMsgCmdBean pushGroupContentMsg(String content, MatchGuardBean guardBean, String channelName, VipStatusBean.Data vipBean, boolean send) {
        // Same content as pushContentMsg, also type 29, but the send is optional.
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(29);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgBean.setMessage(content);
        msgBean.setGuardBean(guardBean);
        msgBean.setVipBean(vipBean);
        // The JSON is produced even when send is false, and then unused.
        String extraString = new Gson().toJson(msgBean);

        // When send is false nothing goes to the channel. The bean is still returned, so the
        // caller gets the same object either way.
        if (send) {
            CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        }
        return msgBean;
    }

    //上麦用户
    public static CallMsgCmdBean onUserWheatMsg(String channelName, VipStatusBean.Data vipBean) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Type 33 broadcasts the fixed text "上麦了" together with the sender's vip data to the
        // channel.
        videoMsgBean.setType(33);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setMessage("上麦了");
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setVipBean(vipBean);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 一键换频
     */
    public static CallMsgCmdBean onChangeSexMsg(String user_id, String room_id, String channel_name) {
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(43);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setMessage("修改性别");
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // room_id and channel_name are wrapped in a MatchChangeSexInfo and serialized into extra.
        // user_id is used only as the private recipient and is not stored in the bean.
        MatchChangeSexInfo sexInfo = new MatchChangeSexInfo();
        sexInfo.setRoom_id(room_id);
        sexInfo.setChannel_name(channel_name);
        String msg = new Gson().toJson(sexInfo);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(user_id, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人申请
     */
    public static CallMsgCmdBean onCrossApplyMsg(String user_id, MatchCrossMsgBean applyBean) {
        // The cross methods all put the same MatchCrossMsgBean into extra as JSON and differ only
        // in type and route. Types 34, 35 and 36 go privately to user_id, types 37 and 38 are
        // broadcast to a channel, and the failure notices 39 and 40 carry no payload.
        LogUtils.i("message --->onCrossApplyMsg");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(34);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String msg = new Gson().toJson(applyBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(user_id, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人同意
     */
    public static CallMsgCmdBean onCrossAcceptMsg(String user_id, MatchCrossMsgBean applyBean) {
        // Unlike the other cross logs, this one appends the recipient id, for example "message
        // --->onCrossAcceptMsg--->42" when user_id is "42".
        LogUtils.i("message --->onCrossAcceptMsg--->" + user_id);
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(35);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String msg = new Gson().toJson(applyBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(user_id, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人双方同意推流
     */
    public static CallMsgCmdBean onCrossStartMsg(String user_id, MatchCrossMsgBean applyBean) {
        LogUtils.i("message --->onCrossStartMsg");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(36);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String msg = new Gson().toJson(applyBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(user_id, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人成功保存fromUser频道
     */
    public static CallMsgCmdBean onCrossSaveChannel(String channelName, MatchCrossMsgBean applyBean) {
        LogUtils.i("message --->onCrossSaveChannel");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Types 37 and 38 are the channel-wide steps of the cross flow. They send the same
        // applyBean to every member of channelName instead of to one user.
        videoMsgBean.setType(37);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String msg = new Gson().toJson(applyBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人成功推流toUser
     */
    public static CallMsgCmdBean onCrossStartChannel(String channelName, MatchCrossMsgBean applyBean) {
        LogUtils.i("message --->onCrossStartChannel");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(38);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String msg = new Gson().toJson(applyBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }


    //跨人失败通知对方用户
    public static CallMsgCmdBean onCrossFailUser(String userId) {
        LogUtils.i("message --->onCrossFailApply");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The failure notice to a single user (type 39) carries only the sender identity, with no
        // cross bean attached. The log text names onCrossFailApply, not this method.
        videoMsgBean.setType(39);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(userId, extraString, 1);
        return videoMsgBean;
    }

    /**
     * @desc 跨人失败通知频道
     */
    public static CallMsgCmdBean onCrossFailChannel(String channelName) {
        LogUtils.i("message --->onCrossFailChannel");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The channel-wide failure notice (type 40) mirrors type 39. It also has no payload.
        videoMsgBean.setType(40);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String extraString = new Gson().toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(channelName, extraString, 1);
        return videoMsgBean;
    }


    /**
     * @desc 红娘发送给男嘉宾独播同步时间
     */
    public static void exclusiveTime(String matchAgoraUserId, long time) {
        // The log is written before the message is built, as in the mic request methods.
        AsyncBaseLogs.makeLog(MatchSigalManager.class, "红娘发送男嘉宾同步时间");
        CallMsgCmdBean videoMsgBean = new CallMsgCmdBean();
        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        videoMsgBean.setType(44);
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // time is wrapped in a MatchExclusiveTimeMsgBean and serialized into extra, so it arrives
        // as nested JSON. Its unit is whatever the caller passed; the value is not converted here.
        MatchExclusiveTimeMsgBean timeMsgBean = new MatchExclusiveTimeMsgBean();
        timeMsgBean.setTime(time);
        String msg = new Gson().toJson(timeMsgBean);
        videoMsgBean.setExtra(msg);
        String extraString = new Gson().toJson(videoMsgBean);
        // Type 44 goes privately to matchAgoraUserId rather than to the channel, so only that user
        // receives the time.
        CallWorkService.getInstance().messageInstantSend(matchAgoraUserId, extraString, 1);
    }

}
