/*
 * Holds who fills each role in a match room (host, second host, male guest, female guest),
 * together with the cross-channel link room id, and sends room invitations as private RongIM
 * messages. The id getters turn a missing value into "", so callers can test length or use equals
 * without a null check, while the name, head and link getters return the raw fields.
 * sendMessageToInvation stores a list of user ids and schedules SendRunnable on a Handler. The
 * runnable sends five invitations per second until fewer than five remain, then sends the rest at
 * once. Each invitation carries a JSON snapshot of the room and role fields as they are at the
 * moment it is sent.
 */
package com.melrivel.match.matchcall.manager;

import android.os.Handler;

import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.matchcall.message.MatchMessageBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

public class MatchRoleManager {
    private String matchUserId;
    private String matchName;
    private String matchHeadUrl;

    private String wheatUserId; //男嘉宾的ID
    private String wheatUserName; //男嘉宾名字
    private String wheatUserHead; //男嘉宾头像
    private boolean wheatUserVip; //男嘉宾是VIP用户


    private String wheatGirlId; //女嘉宾的ID
    private String wheatGirlName; //女嘉宾名字
    private String wheatGirlHead; //女嘉宾头像

    private String matchOtherId; //副红娘的ID
    private String matchOtherName; //副红娘名字
    private String matchOtherHead; //副红娘头像

    private String linkRoomId; //跨频道连麦房间ID
    private String firstOnWheatUserId; //第一个男嘉宾ID
    private String firstOnWheatGirlId; //第一个女嘉宾ID

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this class must
     * be built on a thread that has one, and the invitation batches run on that thread.
     */
    private Handler mHandler = new Handler();
    private SendRunnable sendRunnable = new SendRunnable();
    /**
     * Holds the caller's list itself, not a copy; SendRunnable removes sent ids from it, so the
     * caller sees it shrink.
     */
    private ArrayList<String> invationUserIds;
    /**
     * 0 selects the "user_" target prefix; any other value selects "girl_".
     */
    private int invationSex;

    /**
     * roomName, channelName and roomId are declared further down, next to sendMessageByTargetId,
     * the only code that reads them.
     */
    public MatchRoleManager(String _roomName, String _channelName, String _roomId) {
        this.roomId = _roomId;
        this.channelName = _channelName;
        this.roomName = _roomName;
    }

    /**
     * Replaces only the three room fields; role data and any pending invitation batches are kept.
     */
    public void reset(String _roomName, String _channelName, String _roomId) {
        this.roomId = _roomId;
        this.channelName = _channelName;
        this.roomName = _roomName;
    }

    private class SendRunnable implements Runnable {
        public SendRunnable() {

        }

        @Override
        public void run() {
            if (invationUserIds != null) {
                String PREX = "girl_";
                if (invationSex == 0) {
                    PREX = "user_";
                }
                // Sends in batches of five and re-posts itself after one second. For 12 ids: the
                // first run sends 5 and leaves 7, the second sends 5 and leaves 2, and the third
                // sends those 2 through the else branch and stops. With exactly 5 ids, one batch
                // empties the list, and the re-posted run finds nothing to send.
                if (invationUserIds.size() >= 5) { //每秒发送五个
                    ArrayList<String> tempPosizutions = new ArrayList<>();
                    tempPosizutions.add(invationUserIds.get(0));
                    tempPosizutions.add(invationUserIds.get(1));
                    tempPosizutions.add(invationUserIds.get(2));
                    tempPosizutions.add(invationUserIds.get(3));
                    tempPosizutions.add(invationUserIds.get(4));
                    for (String tempPosizution : tempPosizutions) {
                        sendMessageByTargetId(PREX + tempPosizution);
                        // remove by value deletes the first matching entry, so a duplicated id
                        // gets one message for each time it appears.
                        invationUserIds.remove(tempPosizution);
                    }
                    mHandler.postDelayed(this, 1000);
                } else {
                    // The final partial batch does not re-post and leaves its ids in the list.
                    for (String tempPosizution : invationUserIds) {
                        sendMessageByTargetId(PREX + tempPosizution);
                    }
                }
            }
        }
    }

    public String getWheatUserName() {
        return wheatUserName;
    }

    private void setWheatUserName(String wheatUserName) {
        this.wheatUserName = wheatUserName;
    }

    public String getWheatUserHead() {
        return wheatUserHead;
    }

    private void setWheatUserHead(String wheatUserHead) {
        this.wheatUserHead = wheatUserHead;
    }

    public String getWheatGirlName() {
        return wheatGirlName;
    }

    private void setWheatGirlName(String wheatGirlName) {
        this.wheatGirlName = wheatGirlName;
    }

    public String getWheatGirlHead() {
        return wheatGirlHead;
    }

    private void setWheatGirlHead(String wheatGirlHead) {
        this.wheatGirlHead = wheatGirlHead;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchHeadUrl() {
        return matchHeadUrl;
    }

    public void setMatchHeadUrl(String matchHeadUrl) {
        this.matchHeadUrl = matchHeadUrl;
    }

    public boolean isWheatUserVip() {
        return wheatUserVip;
    }

    public void setWheatUserVip(boolean wheatUserVip) {
        this.wheatUserVip = wheatUserVip;
    }

    public String getMatchUserId() {
        // Any value that StringUtils.isEmpty reports as empty comes back as "", so callers never
        // need a null check.
        return StringUtils.isEmpty(matchUserId) ? "" : matchUserId;
    }

    public void setMatchUserId(String matchUserId) {
        this.matchUserId = matchUserId;
    }

    public String getWheatUserId() {
        // A null id becomes "", which lets isHasWheatByUserTypeIsMe call equals without risk of a
        // NullPointerException.
        return wheatUserId != null ? wheatUserId : "";
    }

    public String getWheatGirlId() {
        return wheatGirlId != null ? wheatGirlId : "";
    }

    public void setWheatUserId(String wheatUserId) {
        this.wheatUserId = wheatUserId;
    }

    public void setWheatGirlId(String wheatGirlId) {
        this.wheatGirlId = wheatGirlId;
    }

    public String getMatchOtherId() {
        return StringUtils.isEmpty(matchOtherId) ? "" : matchOtherId;
    }

    public void setMatchOtherId(String matchOtherId) {
        this.matchOtherId = matchOtherId;
    }

    public String getMatchOtherName() {
        return matchOtherName;
    }

    public void setMatchOtherName(String matchOtherName) {
        this.matchOtherName = matchOtherName;
    }

    public String getMatchOtherHead() {
        return matchOtherHead;
    }

    public void setMatchOtherHead(String matchOtherHead) {
        this.matchOtherHead = matchOtherHead;
    }

    /**
     * Returns the raw field, which is null until setLinkRoomId is first called.
     */
    public String getLinkRoomId() {
        return linkRoomId;
    }

    public void setLinkRoomId(String linkRoomId) {
        LogUtils.i("设置连麦房间ID：" + linkRoomId);
        this.linkRoomId = linkRoomId;
    }

    /**
     * The first-on ids are set only through these setters; clearWheatData does not reset them.
     */
    public void setFirstOnWheatGirlId(String firstOnWheatGirlId) {
        this.firstOnWheatGirlId = firstOnWheatGirlId;
    }

    public void setFirstOnWheatUserId(String firstOnWheatUserId) {
        this.firstOnWheatUserId = firstOnWheatUserId;
    }

    public boolean isHasOtherMatch() {
        return StringUtils.isNotEmpty(getMatchOtherId());
    }

    public boolean isHasWheatGirl() {
        return StringUtils.isNotEmpty(getWheatGirlId());
    }

    public boolean isHasWheatUser() {
        return StringUtils.isNotEmpty(getWheatUserId());
    }

    public boolean isHasFirstOnWheatUserId() {
        return StringUtils.isNotEmpty(firstOnWheatUserId);
    }

    public boolean isHasFirstOnWheatGirlId() {
        return StringUtils.isNotEmpty(firstOnWheatGirlId);
    }

    // =========================================================================
    public boolean isHasWheatByUserType() { //根据不同角色判断麦上是否有人
        // Normal users look at the male slot and every other user type at the female slot. For
        // example, a normal user sees true only when wheatUserId is non-empty.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return getWheatUserId().length() > 0;
        } else {
            return getWheatGirlId().length() > 0;
        }
    }

    public boolean isHasWheatByUserTypeIsMe() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId());
        } else {
            return getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId());
        }
    }

    /**
     * sex 0 fills the male slot and any other value the female slot. Only the name and head are
     * set here; ids come from setWheatUserId and setWheatGirlId.
     */
    public void setWheatInfo(String userName, String userHead, int sex) {
        if (sex == 0) { //上麦的用户是男
            setWheatUserName(userName);
            setWheatUserHead(userHead);
        } else { //是女的嘉宾上麦
            setWheatGirlName(userName);
            setWheatGirlHead(userHead);
        }
    }

    /**
     * Clears fields to "" rather than null; only the male slot has a VIP flag to reset.
     */
    public void clearWheatData(int sex) {
        if (sex == 0) { //清除男麦数据
            setWheatUserId("");
            setWheatUserName("");
            setWheatUserHead("");
            setWheatUserVip(false);
        } else { //清除女麦数据
            setWheatGirlId("");
            setWheatGirlHead("");
            setWheatGirlName("");
        }
    }

    // =========================================================================
    public void setOtherMatchInfo(String userName, String userHead) {
        setMatchOtherName(userName);
        setMatchOtherHead(userHead);
    }

    public void clearOtherMatchData() {
        setMatchOtherId("");
        setMatchOtherName("");
        setMatchOtherHead("");
        // Removing the second host also clears the link room id, so female-guest and second-host
        // gift panels stop carrying the cross-channel room.
        setLinkRoomId("");
    }
    //=========================================================================

    public synchronized void sendMessageToInvation(ArrayList<String> userIds, int sex) {
        invationUserIds = userIds;
        if (userIds != null && userIds.size() > 0) {
            invationSex = sex;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(sendRunnable, 1000);
        }
    }

    private String roomName = "";
    private String channelName = "";
    private String roomId;
    private void sendMessageByTargetId(String targetId) {
        // The visible text uses the sender's own nickname; the receiver reads the room details
        // from the JSON extra.
        MatchMessage callContent = new MatchMessage(UserStorage.getInstance().getNickName() + "邀请您进入房间");//发送进房邀请
        MatchMessageBean matchMessageBean = new MatchMessageBean();
        matchMessageBean.setRoomName(roomName);
        matchMessageBean.setSendTime(String.valueOf(System.currentTimeMillis()));
        matchMessageBean.setChannelName(channelName);
        matchMessageBean.setHostHead(getMatchHeadUrl());
        matchMessageBean.setHostId(getMatchUserId());
        matchMessageBean.setHostName(getMatchName());
        matchMessageBean.setRoomId(roomId);
        // getWheatGirlId already maps null to "", so girlId is always set; head and name are set
        // only when they are non-null.
        if (getWheatGirlId() != null)
            matchMessageBean.setGirlId(getWheatGirlId());
        if (getWheatGirlHead() != null)
            matchMessageBean.setGirlHead(getWheatGirlHead());
        if (getWheatGirlName() != null)
            matchMessageBean.setGirlName(getWheatGirlName());
        String json = new Gson().toJson(matchMessageBean);
        callContent.setExtra(json);
        // targetId still includes the "user_" or "girl_" prefix, so that prefixed id is the
        // private conversation target.
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, callContent);
        String pushContent = UserStorage.getInstance().getNickName() + "邀请您进入房间";
        // For "user_" targets the push text names the female guest when one is known. For example,
        // a target of "user_42" with wheatGirlName "Lin" gets "Lin邀请您进入房间". All other cases use
        // the sender's nickname.
        if (targetId.contains("user_") && (wheatGirlName != null && wheatGirlName.length() > 0)) {
            pushContent = wheatGirlName + "邀请您进入房间";
        }
        // Every callback is empty, so send failures are neither retried nor reported, and the
        // batch loop continues regardless.
        RongIM.getInstance().sendMessage(myMessage, pushContent, json, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

}
