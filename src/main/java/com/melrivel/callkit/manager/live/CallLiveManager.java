package com.melrivel.callkit.manager.live;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.msgtype.SingleProMessageType;

/**
 * The call layer as the video-chat page uses it: the host rooms it joins (through
 * SingleVideoProProxy), the host's video it shows, the channel messages it sends, and leaving.
 */
public class CallLiveManager {

    private static CallLiveManager instance;

    private int videoProVideoId;
    private SurfaceView remoteView;

    public static synchronized CallLiveManager getInstance() {
        if (instance == null) {
            instance = new CallLiveManager();
        }
        return instance;
    }

    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }

    /** Takes the host's video off the screen. */
    public void removeRenderView() {
        if (remoteView != null && remoteView.getParent() instanceof ViewGroup) {
            ((ViewGroup) remoteView.getParent()).removeView(remoteView);
        }
        remoteView = null;
    }

    /** No one-to-one call is put through while video chat is open (the incoming-call timer stops). */
    public void openDisturb() {
        CallModuleObserve.getInstance().stopInComeTimer();
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        CallWorkService.getInstance().muteAllRemoteAudioStreams(muted);
    }

    /**
     * Joins a host's room (as audience unless isMaster), its events going to the open page. The
     * session starts anew; the host it is for (its target) stays.
     */
    public void startVideoProCall(String channelName, boolean isMaster) {
        String target = getCallSession().getTargetTid();
        CallWorkService.getInstance().setmISingleCallProLisenter(SingleVideoProProxy.getInstance());
        CallWorkService.getInstance().startVideoProCall(channelName, isMaster);
        getCallSession().setTargetTid(target);
    }

    public void setVideoProVideoId(int uid) {
        this.videoProVideoId = uid;
    }

    /** The view the host's video (videoProVideoId) is drawn in. */
    public SurfaceView createVideoProRemoteRendererView(Context context, boolean connected) {
        removeRenderView();
        remoteView = CallWorkService.getInstance().CreateRemoteRendererView(context);
        remoteView.setZOrderMediaOverlay(connected);
        CallWorkService.getInstance().setupRemoteVideo(remoteView, String.valueOf(videoProVideoId));
        return remoteView;
    }

    /** The host's video fills its view (render mode 1, hidden edges). */
    public void setSingleRemoteRenderMode() {
        CallWorkService.getInstance().setRemoteRenderMode(String.valueOf(videoProVideoId), 1);
    }

    /** Leaves the room's channels; clearSession also ends the video-chat session. */
    public void leaveSingleVideoProMode(boolean leave, boolean clearSession) {
        removeRenderView();
        if (leave) {
            CallWorkService.getInstance().leaveChannel(true);
        }
        CallWorkService.getInstance().setmISingleCallProLisenter(null);
        if (clearSession) {
            CallWorkService.getInstance().clearSession();
        }
    }

    /** Asks the host on screen (the session's target) for a call, with the line she is shown. */
    public void sendCallMessage(String tip) {
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setType(SingleProMessageType.SINGLE_PRO_USER_CALL);
        bean.setUserId(UserStorage.getInstance().getRongYunUserId());
        bean.setUserName(UserStorage.getInstance().getNickName());
        bean.setUserHead(UserStorage.getInstance().getHeaderImg());
        bean.setTargetId(getCallSession().getTargetTid());
        bean.setMessage(tip);
        messageChannelSend(bean, 1);
    }

    /** Role 1 speaks in the room (in a call), role 2 only watches. */
    public void setClientRole(int role) {
        CallWorkService.getInstance().setClientRole(role);
    }

    public void messageChannelSend(CallMsgCmdBean bean, int priority) {
        CallWorkService.getInstance().messageChannelSend(getCallSession().getChannelName(), new Gson().toJson(bean), priority);
    }
}
