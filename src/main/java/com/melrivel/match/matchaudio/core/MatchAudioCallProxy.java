/*
 * Adapts the call library's IAudioCallListener events for the match audio room. Connection, user
 * and volume events are forwarded to one registered IMatchAudioCallProxy, and channel messages are
 * decoded from JSON and routed by their type code. A single lazily created instance holds the
 * listener, plus the master flag and channel name that are needed only to reconnect the signal
 * channel after it fails. Every forward checks the listener for null first, so events that arrive
 * before setMatchAudioCallProxy or after unLisenterAudioCallProxy are dropped.
 */
package com.melrivel.match.matchaudio.core;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.matchaudio.cmd.AudioMessageType;

import java.util.List;

public class MatchAudioCallProxy implements IAudioCallListener {


    private static MatchAudioCallProxy mInstance;
    /**
     * Only one listener at a time: setting a new one replaces the old, and null stops all
     * forwarding.
     */
    private IMatchAudioCallProxy iMatchAudioCallProxy;
    /**
     * Read only by onSigalConnectedFailed, together with channelName; both must be set before a
     * failure for the reconnect to target the right channel.
     */
    private boolean isMaster;
    private String channelName;
    /**
     * Takes effect only at the next reconnect in onSigalConnectedFailed.
     */
    public void setMaster(boolean master) {
        isMaster = master;
    }

    /**
     * The singleton holds a strong reference to the listener until unLisenterAudioCallProxy clears
     * it, so a listener that is never cleared stays reachable.
     */
    public void setMatchAudioCallProxy(IMatchAudioCallProxy iMatchAudioCallProxy) {
        this.iMatchAudioCallProxy = iMatchAudioCallProxy;
    }

    public void unLisenterAudioCallProxy() {
        this.iMatchAudioCallProxy = null;
    }

    /**
     * MatchAudioClient keeps its own channel name; this copy is separate and must be set here too.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized MatchAudioCallProxy getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new MatchAudioCallProxy();
        }
        return mInstance;
    }


    @Override
    public void onSigalConnected() {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onSignalConnect();
    }

    /**
     * Not forwarded; it only logs and sets the recording signal volume to 200 on the shared call
     * service.
     */
    @Override
    public void onMediaConnected() {
        AsyncBaseLogs.makeLog(getClass(),"callLib - onMediaConnected");

        CallWorkService.getInstance().adjustRecordingSignalVolume(200);
    }

    /**
     * Join and leave events are forwarded with the uid unchanged.
     */
    @Override
    public void onUserJoin(String uid) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onUserJoin(uid);
    }

    @Override
    public void onUserLeft(String uid) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onUserLeft(uid);
    }

    @Override
    public void onSigalChannelUserList(List<String> uidList) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onSigalChannelUserList(uidList);
    }

    @Override
    public void onRemoteUserJoined(String uid) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onRemoteUserJoined(uid);
    }

    @Override
    public void onRemoteUserLeft(String uid) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onRemoteUserLeft(uid);
    }

    /**
     * Passes uid and mediaId through unchanged.
     */
    @Override
    public void onRanderRomoteUserAudio(String uid, int mediaId) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onRanderRomoteUserAudio(uid,mediaId);
    }

    /**
     * Errors, signal disconnects and media disconnects below are only logged and never passed to
     * the listener.
     */
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int failedId) {
        AsyncBaseLogs.makeLog(getClass(),"callLib - onError"+errorCode+"_"+failedId);

    }

    @Override
    public void onSigalDisconnected() {
        AsyncBaseLogs.makeLog(getClass(),"callLib - onSigalDisconnected");

    }

    /**
     * A signal connect failure triggers an immediate reconnect with the stored master flag and
     * channel name; if neither was set, the defaults false and null are passed.
     */
    @Override
    public void onSigalConnectedFailed() {
        AsyncBaseLogs.makeLog(getClass(),"callLib - onSigalConnectedFailed");

        CallWorkService.getInstance().reConnectLiveSigalChannel(isMaster,channelName);
    }

    @Override
    public void onMediaDisconnected() {
        AsyncBaseLogs.makeLog(getClass(),"callLib - onMediaDisconnected");

    }

    /**
     * Decodes each message with a new Gson into CallMsgCmdBean and switches on its type; codes not
     * listed fall to default and are ignored, and every case is dropped when no listener is set.
     */
    @Override
    public void onMessageChannelReceive(String senderId, String message) {
        Gson gson = new Gson();
        CallMsgCmdBean videoMsgBean = gson.fromJson(message, CallMsgCmdBean.class);
        switch (videoMsgBean.getType()) {
            case AudioMessageType.AUDIO_MSG_ON_WHEAT:
                //上麦
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveOnWheatMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUIDO_MSG_DOWN_WHEAT:
                //下麦
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveDownWheatMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_KICKED:
                //踢人出直播间
                 if (iMatchAudioCallProxy != null)
                     iMatchAudioCallProxy.onReceiveKitOutMessage(videoMsgBean.getTargetId());
                break;
                //抢麦
            case AudioMessageType.AUDIO_MSG_ROB_WHEAT:
                // Rob messages pass the sender's user id, while the other id-based cases pass the
                // target id.
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveRobMessage(videoMsgBean.getUserId());
                break;
            case AudioMessageType.AUDIO_MSG_REALON_WHEAT:
                //上麦成功
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveRealOnWheatMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_REFUSE_WHEAT:
                //拒绝上麦
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveRefuseOnWheatMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_ON_MUTE:
                //打开静音所有人
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveOpenMuteMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_OFF_MUTE:
                //关闭静音所有人
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveOffMuteMessage(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_ON_MUTE_TO_ME:
                //打开静音仅群发给自己
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveOpenMuteMessageMyself(videoMsgBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_OFF_MUTE_TO_ME:
                //关闭静音仅群发给自己
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveOffMuteMessageMyself(videoMsgBean.getTargetId());
                break;

            // From here on, the cases pass the whole bean, so the listener can read fields beyond
            // the ids.
            case AudioMessageType.AUDIO_MSG_GUDIAN_DATA:
                //刷新蛊值，新消息来时，调用广播，广播接收蛊值
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveRefreshGudian(videoMsgBean);
                break;
            case AudioMessageType.AUDIO_MSG_APPLAY:
                //接单师发通知给观众鼓励刷新
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveApplyMessage(videoMsgBean);
                break;
            case AudioMessageType.AUDIO_MSG_APPLAY_FAIL:
                //申请上麦失败
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveApplyFailMessage(videoMsgBean);
                break;
            // The bare codes 2, 7, 16 to 20 and 29 have no constant in AudioMessageType, so that
            // class must not reuse them.
            case 2:
                //发送聊天内容
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveChatMessage(videoMsgBean);
                break;
            case 7:
                //礼物
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveGiftMessage(videoMsgBean);
                break;
            case 19:
                //广播该用户的守护信息
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveScreenGurdianMessage(videoMsgBean);
                break;
            case 20:
                //用户自己接收自己开通VIP信息,更换角标
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveVipMessage(videoMsgBean);
                break;
            case 29:
                //加入群组
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveAddGroupMessage(videoMsgBean);
                break;
            case 17:
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveBandMessage(videoMsgBean);
                break;
            case 18:
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveCancelBandMessage(videoMsgBean);
                break;
            case 16:
                //点赞
                if (iMatchAudioCallProxy != null)
                    iMatchAudioCallProxy.onReceiveZanMessage(videoMsgBean);
                break;
            default:
                break;
        }
    }

    /**
     * Reacts only to crossings of role 1: for example, 2 to 1 calls onLocalWheat and 1 to 2 calls
     * downLocalWheat, while 1 to 1 or 2 to 3 calls nothing.
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // 角色 1 为主播（上麦）角色
        if (oldRole != 1
                && newRole == 1)
        {
            //上麦
            if (iMatchAudioCallProxy != null)
                iMatchAudioCallProxy.onLocalWheat();
        }
        else if (oldRole == 1
                && newRole != 1)
        {
            //下麦
            if (iMatchAudioCallProxy != null)
                iMatchAudioCallProxy.downLocalWheat();
        }
    }

    /**
     * Media loss, volume indications and fetch failures below are forwarded unchanged.
     */
    @Override
    public void onMediaLoss() {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onMediaLoss();
    }

    @Override
    public void onAudioVolumeIndication(List<String> list) {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onAudioVolumeIndication(list);
    }

    @Override
    public void onFetchChannelDataFailed() {
        if (iMatchAudioCallProxy != null)
            iMatchAudioCallProxy.onFetchChannelDataFailed();
    }


}
