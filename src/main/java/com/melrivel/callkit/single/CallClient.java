/*
 * Singleton facade the UI uses for one-to-one calls; most methods check their arguments and
 * forward to the CallWorkService singleton. Outgoing calls build an ExtraBean whose channel type
 * depends on the media type and on a "random" tag. The bean is serialized with Gson and passed
 * along with the call. The class caches the local and remote SurfaceViews, so repeated create
 * calls return the same views until removeRenderView detaches and forgets both.
 */
package com.melrivel.callkit.single;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.callkit.SingleLogUtil;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.ExtraBean;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.calllib.common.CallCommon;

import io.rong.common.RLog;

public class CallClient {

    /**
     * Single instance, created on first use by getInstance.
     */
    private static CallClient sInstance;
    /**
     * Cached renderer views, filled by the Create methods and cleared by removeRenderView.
     */
    private SurfaceView localSurfaceView;
    private SurfaceView remoteSurfaceView;


    /**
     * Lazily creates the instance inside a class lock, so concurrent first calls get the same
     * object.
     */
    public static CallClient getInstance() {
        synchronized (CallClient.class) {
            if (sInstance == null) {
                sInstance = new CallClient();
            }
        }
        return sInstance;
    }

    /**
     * 获取本地的surfaceView
     * @return
     */
    public SurfaceView getLocalSurfaceView(){
        // Null until CreateLocalRendererView gets a view from the service, and again after
        // removeRenderView.
        return localSurfaceView;
    }

    /**
     * 获取远端的surfaceView
     * @return
     */
    public SurfaceView getRemoteSurfaceView(){
        // Null until CreateSingleRemoteRendererView gets a view from the service, and again after
        // removeRenderView.
        return remoteSurfaceView;
    }
    /**
     * 设置单人电话的监听  setCallListener
     *
     * @param listener 单人电话的监听回调
     */
    public void setVoIPCallListener(ISingleCallListener listener) {
        // The listener is stored on CallWorkService, not in this class.
        CallWorkService.getInstance().setISingleCallListener(listener);
    }

    /**
     * 获取单人聊天对象
     *
     * @return CallSession
     */
    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }


    /**
     * 开始预览
     * @return
     */
    public int startPreview(){
        // Returns the service's result unchanged.
        return CallWorkService.getInstance().startPreview();
    }

    /**
     * 接受单人电话
     *
     * @param callId 单人电话ID
     */
    public void acceptCall(String callId) {
        // Empty or null ids are logged and ignored. The hang-up, random hang-up and refuse methods
        // below use the same guard.
        if (TextUtils.isEmpty(callId)) {
            RLog.e("sleep", "acceptCall : Illegal Argument.");
            return;
        }
        // Accepts as the user id returned by UserStorage.getRongYunUserId.
        CallWorkService.getInstance().acceptCall(callId, UserStorage.getInstance().getRongYunUserId());
    }


    /**
     * 主动取消或挂断电话
     *
     * @param callId 当值与当前session中的callId值不一致的时候也直接忽略
     */
    public void hangUpCall(String callId) {
        if (TextUtils.isEmpty(callId)) {
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        }
        CallWorkService.getInstance().hangUpCall(callId);
    }
    /**
     * 随机拨叼
     * @param callId
     */
    public void randomHangUpCall(String callId){
        if (TextUtils.isEmpty(callId)) {
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        }
        // Same empty-id guard, but routed to the service's random hang-up path.
        CallWorkService.getInstance().randomHangUpCall(callId);
    }

    /**
     * 拒绝单人电话
     *
     * @param callId 单人电话ID
     */
    public void refusedCall(String callId) {
        if (TextUtils.isEmpty(callId)) {
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        }
        CallWorkService.getInstance().refusedCall(callId);
    }

    /**
     * 设置权限拒绝单人电话
     *
     * @param callId 单人电话ID
     */
    public void refusedPermissonCall(String callId) {
        if (TextUtils.isEmpty(callId)) {
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        }
        // Same guard, routed to the service's permission-refusal path.
        CallWorkService.getInstance().refusedPermissonCall(callId);
    }

    /**
     * 切换视频的状态
     * @param enable
     */
    public void setEnableLocalVideo(boolean enable) {
        // The service takes a mute flag, so enable is inverted: passing true unmutes local video.
        CallWorkService.getInstance().setEnableMuteLocalVideo(!enable);
    }

    /**
     * 切换语音的聊天状态
     * @param enable
     */
    public void setEnableLocalAudio(boolean enable) {
        // Inverted the same way: passing true unmutes local audio.
        CallWorkService.getInstance().setEnableMuteLocalAudio(!enable);
    }

    /**
     * 设置是否开启扬声器
     * @param enable
     */
    public void setEnableSpeakerphone(boolean enable) {
        // Passed through as is, unlike the two mute setters above.
        CallWorkService.getInstance().setEnableSpeakerphone(enable);
    }

    /**
     * 开启单人通话
     *
     * @param targetId
     * @param mediaType
     * @param tag
     */
    public void startSingleIncomeCall(String targetId, CallCommon.CallMediaType mediaType, String tag) {
        // Same as startSingleCall except that girlIncome is set to 1 instead of 0.
        ExtraBean mExtraBean = new ExtraBean();
        // The peer-online requirement is 0 and the timeout is 30, both sent inside the extra JSON.
        mExtraBean.set_require_peer_online(0);
        mExtraBean.set_timeout(30);
        mExtraBean.setGirlIncome(1);
        // Tag "random" picks the random channel; any other tag, or null, picks the normal one. Any
        // media type other than AUDIO counts as video. For example, "random" with AUDIO gives
        // CHANNEL_RANDOM_AUDIO, and null with VIDEO gives CHANNEL_VIDEO.
        if (tag != null) {
            if (tag.equals("random")) {
                //这里是随机聊天的界面
                if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_RANDOM_AUDIO.getType());
                } else  {//视频拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_RANDOM_VIDEO.getType());
                }
            } else {//正常单人聊天
                if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_AUDIO.getType());
                } else  {//视频拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());
                }
            }
        } else {//正常单人聊天
            if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_AUDIO.getType());
            } else  {//视频拨叼
                mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());
            }
        }
        // The bean is sent as JSON together with the channel type, which is recovered from the
        // bean's own int code through typeOf.
        String atc = new Gson().toJson(mExtraBean);
        SingleLogUtil.singleMakeLog("发起单人通话ref_4");
        CallWorkService.getInstance().startSingleCall(targetId, CallCommon.CallChannelType.typeOf(mExtraBean.getChannelType()),atc);
    }

    /**
     * 开始拨打单人电话 startSingleCall
     *
     * @param targetId 要被拨打电话的用户Id
     * @param mediaType 音视频状态
     */
    public void startSingleCall(String targetId, CallCommon.CallMediaType mediaType, String tag) {
        ExtraBean mExtraBean = new ExtraBean();
        mExtraBean.set_require_peer_online(0);
        mExtraBean.set_timeout(30);
        mExtraBean.setGirlIncome(0);
        if (tag != null) {
            if (tag.equals("random")) {
                //这里是随机聊天的界面
                if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_RANDOM_AUDIO.getType());
                } else  {//视频拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_RANDOM_VIDEO.getType());
                }
            } else {//正常单人聊天
                if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_AUDIO.getType());
                } else  {//视频拨叼
                    mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());
                }
            }
        } else {//正常单人聊天
            if (mediaType == CallCommon.CallMediaType.AUDIO) {//语音拨叼
                mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_AUDIO.getType());
            } else  {//视频拨叼
                mExtraBean.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());
            }
        }
        String atc = new Gson().toJson(mExtraBean);
         // targetId is checked only for the log line; a null id is still passed on to
         // startSingleCall.
         if (targetId != null){
             SingleLogUtil.singleMakeLog("发起单人通话ref_5"+"+"+targetId);
         }
        CallWorkService.getInstance().startSingleCall(targetId, CallCommon.CallChannelType.typeOf(mExtraBean.getChannelType()),atc);
    }

    /**
     * 本地窗口
     *
     * @param context
     * @return
     */
    public SurfaceView CreateLocalRendererView(Context context) {
        // A null context gives null. Otherwise the cached view is reused, so a later call with a
        // different context returns the view made from the first one.
        if (context == null) {
            return null;
        }
        if (localSurfaceView != null) {
            return localSurfaceView;
        }
        // Only a non-null view is bound as local video. A null result leaves the cache empty, so
        // the next call asks the service again.
        localSurfaceView = CallWorkService.getInstance().CreateLocalRendererView(context);
        if (localSurfaceView != null) {
            setupLocalVideo(localSurfaceView);
        }
        return localSurfaceView;
    }

    /**
     * 远端窗口
     *
     * @param context
     * @return
     */
    public SurfaceView CreateSingleRemoteRendererView(Context context) {
        if (context == null) {
            return null;
        }
        if (remoteSurfaceView != null) {
            return remoteSurfaceView;
        }
        // The view is bound to the session's video uid as it stands at creation.
        remoteSurfaceView = CallWorkService.getInstance().CreateRemoteRendererView(context);
        if (remoteSurfaceView != null) {
            setupSingleRemoteVideo(remoteSurfaceView);
        }
        return remoteSurfaceView;
    }


    /**
     * 设置远端画面 setupRemoteVideo
     *
     * @param view
     */
    public void setupSingleRemoteVideo(SurfaceView view) {
        // Reads the video uid from the current session on each call, so getCallSession must not
        // return null here.
        CallWorkService.getInstance().setupRemoteVideo(view, getCallSession().getVideoUid());
    }

    /**
     * 设置本地画面 setupLocalVideo
     *
     * @param view
     */
    private void setupLocalVideo(SurfaceView view) {
        CallWorkService.getInstance().setupLocalVideo(view);
    }

    /**
     * 注册视频帧的回调
     * @param mIPreViewVideoFrameListener
     */
    public void registerVideoFrameListener(IVideoFrameListener mIPreViewVideoFrameListener)
    {
        // Forwards to the service's preview video frame registration.
        CallWorkService.getInstance().registerPreViewVideoFrameListener(mIPreViewVideoFrameListener);
    }

    /**
     * 透传链接的通知
     * @param bean
     */
    public void messageChannelSend(VideoMsgBean bean) {
        // Only message types 2, 4 and 7 are sent, each as the bean's Gson JSON over the current
        // session's channel name. Other types are dropped without notice. A null bean throws.
        if (bean.getType() == 2) {
            String json = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), json);
        } else if (bean.getType() == 4) {
            String json = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), json);
        } else if (bean.getType() == 7) {
            String json = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), json);
        }
    }

    /**
     * 释放本地和远端画面
     */
    public void removeRenderView() {
        // Detaches each view from its parent before dropping the cached references, so the next
        // Create call builds fresh views.
        if (localSurfaceView != null && localSurfaceView.getParent() != null) {
            ((ViewGroup)localSurfaceView.getParent()).removeView(localSurfaceView);
        }
        if (remoteSurfaceView != null && remoteSurfaceView.getParent() != null) {
            ((ViewGroup) remoteSurfaceView.getParent()).removeView(remoteSurfaceView);
        }
        localSurfaceView = null;
        remoteSurfaceView = null;
    }
}
