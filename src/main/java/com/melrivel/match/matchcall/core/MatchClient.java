/*
 * Keeps the state of the current live room and wraps the CallWorkService singleton behind one
 * object. That state covers the channel and room ids, the price, whether this user is the host,
 * mic and lag flags, and group and VIP data. The connect methods start a match or exclusive room
 * call using the stored channel name and host flag, so setChannelName and setMaster must be called
 * beforehand. For a host, they also mark the call session as on mic. The render helpers create
 * SurfaceViews and bind them to local or remote streams. messageNomalSend turns a command bean
 * into JSON and sends it on the channel. The remaining methods pass straight through to the
 * service, or to RongIM for notification quiet hours.
 */
package com.melrivel.match.matchcall.core;

import android.content.Context;
import android.view.SurfaceView;

import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MatchClient {
    private boolean isReciveSingle = false;//返回是否收到来电
    private String roomName = "";//房间描述
    /**
     * Empty-string defaults rather than null mean the null checks in the connect methods pass
     * unless a caller explicitly sets null.
     */
    private String channelName = "";//频道号
    private String roomId = "";//房间号id
    /**
     * When this is true, setSessionWheat always stores on-mic, whatever argument it receives.
     */
    private boolean isMaster = false;//是否是主播
    private int price = 0;
    private boolean onWheatfree=false;//用来判断男女第一次连麦
    private boolean onWheatCard=false;//用来判断是谁允许了卡顿
    private boolean isOnWheatCaton=false;//是否卡顿
    private boolean isBand = false;//是否被踢房
    private boolean isChannelMedia = false;//音频直播互动时候为false，为图文房为true
    private GroupInfo groupInfo;//群组
    public VipStatusBean.Data getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipStatusBean.Data vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Stays null until setVipInfo is called.
     */
    private VipStatusBean.Data vipInfo=null;//vip实体

    public boolean isOnWheatCard() {
        return onWheatCard;
    }

    public void setOnWheatCard(boolean onWheatCard) {
        this.onWheatCard = onWheatCard;
    }





    public boolean isReciveSingle() {
        return isReciveSingle;
    }

    public void setReciveSingle(boolean reciveSingle) {
        isReciveSingle = reciveSingle;
    }
    public String getRoomId() {
        if(StringUtils.isEmpty(roomId)){
            return "";
        }
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isOnWheatfree() {
        return onWheatfree;
    }

    public void setOnWheatfree(boolean onWheatfree) {
        this.onWheatfree = onWheatfree;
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

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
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

    public boolean isOnWheatCaton() {
        return isOnWheatCaton;
    }

    public void setOnWheatCaton(boolean onWheatCaton) {
        isOnWheatCaton = onWheatCaton;
    }

    public boolean isChannelMedia() {
        return isChannelMedia;
    }

    public void setChannelMedia(boolean channelMedia) {
        isChannelMedia = channelMedia;
    }

    /**
     * Call after setMaster. A host is stored on mic and anyone else off mic, and a marker line in
     * the log tells the two cases apart.
     */
    public void initMatch(){
        //设置主播是在麦上的
        if(isMaster){
            setSessionWheat(true);
            AsyncBaseLogs.makeLog(getClass(), "***************START MATCH*************");
        }else{
            setSessionWheat(false);
            AsyncBaseLogs.makeLog(getClass(), "***************START AUDIENCE*************");
        }
    }


    /**
     * Not cached: each call fetches the session from CallWorkService, so it reflects whatever
     * session the service holds at that moment.
     */
    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }

    public void adjustRecordingSignalVolume(final int recordVolume) {
        CallWorkService.getInstance().adjustRecordingSignalVolume(recordVolume);
    }

    public void setEnableSpeakerphone(boolean enableSpeaker) {
        CallWorkService.getInstance().setEnableSpeakerphone(enableSpeaker);
    }

    public void cancelRequest() {
        CallWorkService.getInstance().onCancelCallRequest();
    }

    /**
     * Returns false only when channelName is null. A true result means the start request was
     * issued, not that the call has connected.
     */
    public boolean connectMatchRoom() {
        boolean isCanConnectMedia=true;
        if (getChannelName()!= null) {
            CallWorkService.getInstance().startMatchRoomCall(getChannelName(), isMaster);
            // Only hosts are marked here; a viewer's mic flag is left as initMatch set it.
            if (isMaster) {
                setSessionWheat(true);
            }
        } else {
            isCanConnectMedia=false;
        }
        return isCanConnectMedia;
    }
    /**
     * Follows the same steps and return rule as connectMatchRoom, but starts an exclusive room
     * call.
     */
    public boolean connectExclusiveRoom() {
        boolean isCanConnectMedia=true;
        if (getChannelName()!= null) {
            CallWorkService.getInstance().startExclusiveRoomCall(getChannelName(), isMaster);
            if (isMaster) {
                setSessionWheat(true);
            }
        } else {
            isCanConnectMedia=false;
        }
        return isCanConnectMedia;
    }

    /**
     * Rejoins the media channel for the stored channel name. Unlike the connect methods, it leaves
     * the mic flag untouched.
     */
    public boolean reConnectMedia() {
        boolean isCanConnectMedia=true;
        if (getChannelName()!= null) {
            CallWorkService.getInstance().reConnectLiveMediaChannel(getChannelName());
        } else {
            isCanConnectMedia=false;
        }
        return isCanConnectMedia;
    }

    /**
     * Starts from a user id string and converts it with CallIdUtils.transfromVideoId before
     * setting the render mode. createRemoteRendererView instead receives an id that is already
     * numeric.
     */
    public  void setMatchRemoteRenderMode(String uid){
        //1为裁剪填满视窗的渲染模式
        CallWorkService.getInstance().setRemoteRenderMode(String.valueOf(CallIdUtils.transfromVideoId(uid)), 1);
    }
    public SurfaceView createOnlyLocalRendererView(Context context) {
        SurfaceView adapterVideoView = CallWorkService.getInstance().CreateLocalRendererView(context);

        return adapterVideoView;
    }

    public SurfaceView createRemoteRendererView(Context context, int remoteUid) {
        SurfaceView adapterVideoView = CallWorkService.getInstance().CreateRemoteRendererView(context);
        if (adapterVideoView != null) {
            // setZOrderMediaOverlay(true) layers this surface above other SurfaceViews in the
            // window, so a remote view can sit over the local one.
            adapterVideoView.setZOrderMediaOverlay(true);
            setupRemoteVideo(adapterVideoView,remoteUid);
        }
        //1为裁剪填满视窗的渲染模式
        CallWorkService.getInstance().setRemoteRenderMode(String.valueOf(remoteUid),1);
        return adapterVideoView;
    }

    public void setupLocalVideo(SurfaceView surfaceView) {
        CallWorkService.getInstance().setupLocalVideo(surfaceView);
    }

    public void setupRemoteVideo(SurfaceView adapterVideoView, int remoteUid) {
        CallWorkService.getInstance().setupRemoteVideo(adapterVideoView,String.valueOf(remoteUid));
    }

    public int startPreview() {
        return CallWorkService.getInstance().startPreview();
    }

    public int stopPreview() {
        return CallWorkService.getInstance().stopPreview();
    }

    public void leaveRoom() {
        CallWorkService.getInstance().leaveAllChannel(false);
    }

    /**
     * Gson turns the bean's fields into JSON keys. The text is sent on the stored channel name,
     * with the timeout given in seconds.
     */
    public void messageNomalSend(CallMsgCmdBean videoMsgBean,int timeOutSecond) {
        Gson gson = new Gson();
        String openGuardMsg = gson.toJson(videoMsgBean);
        CallWorkService.getInstance().messageChannelSend(getChannelName(),openGuardMsg,timeOutSecond);
    }

    public void setClientRole(int role) {
        LogUtils.i("setClientRole:"+role);
        CallWorkService.getInstance().setClientRole(role);
    }

    /**
     * The argument only matters for viewers. For example, with isMaster true,
     * setSessionWheat(false) still stores true.
     */
    public void setSessionWheat(boolean isWheat){
        if(isMaster){
            getCallSession().setWheat( true);
        }else{
            getCallSession().setWheat( isWheat);
        }
    }
    /**
     * Reads the flag straight from the service's current session each time.
     */
    public boolean getSeesionWheat(){
        return getCallSession().isWheat();
    }


    public void openDisturb(){
        // Quiet hours start at midnight and last 24*60-1 = 1439 minutes, covering the day up to
        // 23:59. Both result callbacks are empty, so the outcome is not acted on.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }
    /**
     * Hands the work entirely to UserStorage.notificationQuiet.
     */
    public void closeDisturb(){
        UserStorage.getInstance().notificationQuiet();

    }
    public void onSyncAgoraDestroy(){
        // The flag is cleared first, so it is already false when the service runs its destroy
        // step.
        getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();

    }
    /**
     * Resets only the service's session profile and channel. The fields held in this class, such
     * as the room id, channel name and flags, keep their values.
     */
    public void resetSession(){
        CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
    }



}
