/*
 * Holds one match audio room's local state (channel, room, role flags, group and VIP data,
 * microphone state) and wraps calls to the shared CallWorkService for joining, messaging, role
 * changes, muting, reconnecting and leaving. The master flag is fixed at construction, and for a
 * master the shared call session always stays on the wheat. Outgoing messages are stamped with the
 * current time as their id, turned into JSON with Gson and sent either to the channel or to one
 * user. Notification quiet hours are set through RongIM and cleared through UserStorage.
 */
package com.melrivel.match.matchaudio.core;

import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MatchAudioClient {
    private boolean isReciveSingle = false;//是否已经接听了单音频
    private String roomName = "";
    /**
     * Starts as an empty string, not null, so connectAudioRoom and reConnectMedia pass their null
     * check unless it is set to null, while leaveRoom also requires a non-empty value.
     */
    private String channelName = "";
    private String roomId = "";
    private boolean isMaster = false;
    private boolean isBand = false;
    private boolean isOnWheatCaton = false;
    private GroupInfo groupInfo;
    private VipStatusBean.Data mVipBean;
    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
    }

    private boolean isOpenAudio = false;

    /**
     * isMaster is assigned before setSessionOnWheat runs, since that method reads it; a master
     * always ends up with wheat true.
     */
    public MatchAudioClient(boolean isMaster)
    {
        this.isMaster = isMaster;
        if (isMaster){
            setSessionOnWheat(true);
        }else
        {
            setSessionOnWheat(false);
        }
    }

    public VipStatusBean.Data getVipBean() {
        return mVipBean;
    }

    public void setVipBean(VipStatusBean.Data mVipBean) {
        this.mVipBean = mVipBean;
    }

    public boolean isOnWheatCaton() {
        return isOnWheatCaton;
    }

    public void setOnWheatCaton(boolean onWheatCaton) {
        isOnWheatCaton = onWheatCaton;
    }

    public boolean isReciveSingle() {
        return isReciveSingle;
    }

    public void setReciveSingle(boolean reciveSingle) {
        isReciveSingle = reciveSingle;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isMaster() {
        return isMaster;
    }


    public boolean isBand() {
        return isBand;
    }

    public void setBand(boolean band) {
        isBand = band;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     *  连接音频房间
     */
    public boolean connectAudioRoom()
    {
        // Reports only that the start call was issued, not that the room was joined.
        boolean isSuccess = false;
        if (getChannelName() != null)
        {
            CallWorkService.getInstance().startAudioRoomCall(getChannelName(),isMaster);
          isSuccess = true;
        }
        return  isSuccess;
    }
    /**
     * 发送频道消息
     */
    public void messageSendChannel(CallMsgCmdBean videoMsgBean, int priority)
    {
        // Overwrites the bean's message id with the current milliseconds, so the caller's bean is
        // changed, and two sends in the same millisecond share an id.
        videoMsgBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        String extraString = gson.toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(getChannelName(),extraString,priority);
    }

    /**
     * 发送点对点消息
     */
    public void messageSendToUser(CallMsgCmdBean videoMsgBean,String targetAgoraId, int priority)
    {
        // Uses the same stamping as messageSendChannel but sends to the given target id instead of
        // the channel.
        videoMsgBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        String extraString = gson.toJson(videoMsgBean);
        CallWorkService.getInstance().messageInstantSend(targetAgoraId,extraString,priority);
    }


    /**
     * 设置当前的角色 上麦，下麦 角色
     */
    public void setClientRole(int role)
    {
        CallWorkService.getInstance().setClientRole(role);
    }

    /**
     * 设置session 是否上麦，主持人始终为上麦
     */
    public void setSessionOnWheat(boolean isWheat)
    {
        // A master ignores isWheat, so only a non-master can be taken off the wheat.
        if (isMaster){
            getCallSession().setWheat(true);
        }else
        {
            getCallSession().setWheat(isWheat);
        }
    }

    public CallSession getCallSession()
    {
        return  CallWorkService.getInstance().getCallSession();
    }

    /**
     * 打开麦克风
     */
    public void openAudio() {
        isOpenAudio =true;
        // Muting is the inverse of isOpenAudio: opening the microphone turns local mute off.
        CallWorkService.getInstance().setEnableMuteLocalAudio(false);
    }

    /**
     * 关闭麦克风
     */
    public void closeAudio() {
        isOpenAudio =false;
        CallWorkService.getInstance().setEnableMuteLocalAudio(true);
    }


    /**
     * 打开关闭麦克风
     */
    public boolean openOrCloseAudioToMaster() {
        // Returns the state before the toggle: open audio is closed and true is returned, while
        // closed audio is opened and false is returned.
        boolean isOpen = true;
        if (isOpenAudio)
        {
            closeAudio();
            isOpen = true;
        }else
        {
            openAudio();
            isOpen = false;
        }
        return  isOpen;
    }

    /**
     * 音频断开重连
     */
    public boolean reConnectMedia(){
        boolean isSuccess = false;
        if (getChannelName()!= null)
        {
            CallWorkService.getInstance().reConnectLiveMediaChannel(getChannelName());
            isSuccess = true;
        }
        return  isSuccess;
    }


    public void openDisturb()
    {
        // Quiet hours start at 00:00:00 and span 24*60-1 = 1439 minutes, one short of a full day;
        // the success and error results are both ignored.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }
    public void closeDisturb()
    {
        UserStorage.getInstance().notificationQuiet();
    }
    public void leaveRoom() {
        // Leaves only when a non-empty channel name is set; with the default empty string, nothing
        // is left.
        if (channelName != null && channelName.length() >0)
        {

            CallWorkService.getInstance().leaveAllChannel(false);
        }
    }

    /**
     * 重置通话session
     */
    public void resetSession() {
        CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
    }
    /**
     * 同步异步清除声网资源
     */
    public void onAsynAgoraDestroy(){
        // The session flag is cleared before the destroy call.
        getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
    }

    /**
     * 终止当前信令
     */
    public void cancelRequest() {
        CallWorkService.getInstance().onCancelCallRequest();
    }
}
