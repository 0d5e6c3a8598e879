/*
 * Wraps a single Agora RTM client for the call library. It logs in with an RTM token fetched
 * through CallService, keeps that login alive across token expiry and reconnects, and runs one RTM
 * channel plus call invitations. SDK results and events go to the IAgoraApiCallBack set by the
 * caller. One-shot login outcomes go to an IAgoraLoginListener that is dropped after it is called.
 * The isLogining and isRefreshToken flags stop a second token fetch from starting while one is in
 * flight. Connection changes are mirrored into CallLoginManager and published as IMConnectEvent on
 * the main thread, and the first incoming invitation is held apart from later ones.
 */
package com.melrivel.calllib.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.event.RtmKickoutEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.IAgoraLoginListener;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.manager.CallLoginManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance owns its own RtmClient, channel, invitation and login-flag state; nothing here is
 * static. Only automaticLogin and refuseRemoteInvitation are synchronized.
 */
public class CallRtmManager {


    /**
     * Created lazily by getMainHandler. Listener callbacks and IMConnectEvent posts run through it
     * so they reach the main looper in the order they were posted.
     */
    private Handler mainHandler;
    /**
     * Set by init or lazily by getRtmClient. It stays null when RtmClient.createInstance throws,
     * because both paths only print the exception.
     */
    private RtmClient mRtmClient;
    /**
     * The one channel joined through creatChannel, cleared by leaveChannel. Several callbacks use
     * it as a guard, for example onReconnecting is forwarded only while it is non-null.
     */
    private RtmChannel mRtmChannel;
    /**
     * The last outgoing invitation. Each sendLocalInvitation overwrites it, even when the
     * invitation is never sent, and cancelLocalInvitation acts on it.
     */
    private LocalInvitation mLocalInvitation;
    /**
     * The incoming invitation currently presented. acceptRemoteinvitation, refuseRemoteInvitation
     * and checkChannelMemberCountBySingle act on it. Invitations that arrive while it is set go to
     * remoteInvitationList instead.
     */
    private RemoteInvitation mRemoteInvitation;
    /**
     * Incoming invitations that arrived while mRemoteInvitation was already set. An entry is never
     * promoted into mRemoteInvitation; entries are only refused or removed.
     */
    private List<RemoteInvitation> remoteInvitationList = new ArrayList<>();

    /**
     * One-shot login listener. Every path that calls it sets it to null afterwards, so each
     * registration hears at most one outcome.
     */
    private IAgoraLoginListener mAgoraLoginLisener;
    private IAgoraApiCallBack iAgoraApiCallBack;
    private CallService mCallService;

    /**
     * True from the moment loginServer or reLoginByTokenExpired starts a token fetch until that
     * fetch fails or the RTM login completes. While it is true, new login requests only log.
     */
    private boolean isLogining = false;
    /**
     * Guards fetchNewToken against starting a second token fetch while a renewal fetch is pending.
     */
    private boolean isRefreshToken = false;
    /**
     * Replaces any listener still waiting, so the earlier listener is never told the outcome of a
     * login already running.
     */
    public void setAgoraLoginLisener(IAgoraLoginListener loginLisener) {
        mAgoraLoginLisener = loginLisener;
    }

    public void setAgoraApiCallBack(IAgoraApiCallBack agoraApiCallBack) {
        iAgoraApiCallBack = agoraApiCallBack;
    }


    /**
     * Creates the CallService on first use and reuses it for every token, channel-name and cancel
     * request.
     */
    public CallService getCallService(){
        if (mCallService == null){
            mCallService = new CallService();
        }
        return mCallService;
    }

    /**
     * Handler bound to the main looper. Posting through it moves SDK-thread results onto the UI
     * thread before listeners or the event bus see them.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * After creating the client, createLocalInvitation registers the RTM call event listener.
     * Because it goes through getRtmClient, client creation is tried once more if the first
     * attempt left the field null.
     */
    public void init() {
        try {
            mRtmClient = RtmClient.createInstance(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mRtmClientListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        createLocalInvitation();
    }

    /**
     * Does nothing until the client exists, so call it after init.
     */
    public void setLogFile(String logPath) {
        if (mRtmClient != null) {
            mRtmClient.setLogFile(logPath);
        }
    }

    /**
     * Lazily creates the client with the same listener as init. It can still return null when
     * createInstance throws.
     */
    private RtmClient getRtmClient() {
        if (mRtmClient == null) {
            try {
                mRtmClient = RtmClient.createInstance(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mRtmClientListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRtmClient;
    }

    /**
     * Stores the Agora id, service token and user type in CallLoginManager, fetches an RTM token
     * with the service token, then hands it to loginRtm. While a login is running, the call only
     * logs and its arguments are not stored. refreshToken is passed through so loginRtm knows
     * whether to renew the token after a successful login.
     */
    public void loginServer(final String agoraId, String serviceToken, UserType userType, final boolean refreshToken){
        if (isLogining){
            AsyncBaseLogs.makeLog(getClass(),"正在登录声网服务");
        }else {
            AsyncBaseLogs.makeLog(getClass(),"开始登录声网服务");
            // Set before the asynchronous fetch so that callers arriving before it returns take
            // the logging branch.
            isLogining = true;
            CallLoginManager.getInstance().saveMyAgoraId(agoraId);
            CallLoginManager.getInstance().saveServiceToken(serviceToken);
            // MARK_USER is stored as 1 and every other value, including null, as 0. Later fetches
            // read the stored type back through getUserType.
            CallLoginManager.getInstance().saveUserType(userType == UserType.MARK_USER ? 1 : 0);
            getCallService().fetchAgoraToken(serviceToken, userType, new CallServiceTokenLisener() {
                @Override
                public void onGetAgoraToken(final String token) {
                    AsyncBaseLogs.makeLog(getClass(),"获取token成功，去登录rtm服务");
                    loginRtm(token,refreshToken);
                }

                @Override
                public void onFailed(final int code) {
                    // Cleared first so a later call can start a new login. The token error then
                    // reaches the listener on the main thread, and the listener is dropped.
                    isLogining = false;
                    AsyncBaseLogs.makeLog(getClass(),"获取token失败","error:" + code);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAgoraLoginLisener != null){
                                mAgoraLoginLisener.onTokenError(code);
                                mAgoraLoginLisener = null;
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * Starts a login only when CallLoginManager reports that no login is active. It reuses the
     * stored id, service token and user type with refreshToken true, and reports to whichever
     * login listener is currently set.
     */
    public synchronized void automaticLogin(){
        if (isLogining){
            AsyncBaseLogs.makeLog(getClass(),"正在自动登录声网服务");
        }else {
            if (!CallLoginManager.getInstance().isLogin()){
                AsyncBaseLogs.makeLog(getClass(),"自动登录获取token再登录声网服务");
                loginServer(CallLoginManager.getInstance().getMyAgoraId(),
                        CallLoginManager.getInstance().getServiceToken(),
                        CallLoginManager.getInstance().getUserType(),
                        true);
            }
        }
    }

    /**
     * The listener is set before the isLogining check. If a login is already running, that login
     * reports to this listener when it completes; otherwise a new login starts with refreshToken
     * false.
     */
    public void restartLogin(IAgoraLoginListener lisener) {
        setAgoraLoginLisener(lisener);
        if (isLogining) {
            AsyncBaseLogs.makeLog(getClass(), "正在重新登录声网服务");
        } else {
            loginServer(CallLoginManager.getInstance().getMyAgoraId(),
                    CallLoginManager.getInstance().getServiceToken(),
                    CallLoginManager.getInstance().getUserType(),false);
        }
    }



    /**
     * Logs in with the fetched token and the stored Agora id. On success it clears isLogining,
     * marks the login in CallLoginManager, keeps the token in AgoraLoginManager, renews the token
     * when refreshToken is set, tells the listener, and posts a connected event. On failure it
     * branches on the error code, and code 6 or 5 can start a whole new login.
     */
    private void loginRtm(final String token, final boolean refreshToken){
        isLogining = true;
        getRtmClient().login(token, CallLoginManager.getInstance().getMyAgoraId(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(),"登录rtm成功");
                CallLoginManager.getInstance().rtmLogin();
                AgoraLoginManager.getInstance().setRtmToken(token);
                // refreshToken is true when the login came from automaticLogin or
                // reLoginByTokenExpired. In that case the token that was just used to log in is
                // also passed to renewToken.
                if (refreshToken){
                    renewRtmToken(token);
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAgoraLoginLisener != null){
                            mAgoraLoginLisener.onLoginSuccess();
                            mAgoraLoginLisener = null;
                        }
                    }
                });
                notifyRtmConnectState(true);
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(),"登录rtm失败","error:"+errorInfo.getErrorCode());
                // Code 8 takes the success path: it marks the login, notifies the listener and
                // posts a connected event. Unlike onSuccess, it does not store the token in
                // AgoraLoginManager and does not renew it.
                if (errorInfo.getErrorCode() == 8){
                    CallLoginManager.getInstance().rtmLogin();
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAgoraLoginLisener != null){
                                mAgoraLoginLisener.onLoginSuccess();
                                mAgoraLoginLisener = null;
                            }
                        }
                    });
                    notifyRtmConnectState(true);
                }else if (errorInfo.getErrorCode() == 6){
                    if (StringUtils.isNotEmpty(CallLoginManager.getInstance().getServiceToken())){
                        AsyncBaseLogs.makeLog(getClass(),"登录rtm失败token过期");
                        // isLogining was cleared just above, which lets reLoginByTokenExpired pass
                        // its own guard instead of only logging.
                        reLoginByTokenExpired();
                    }else {
                        AsyncBaseLogs.makeLog(getClass(),"登录rtm失败未更新token");
                    }
                } else if (errorInfo.getErrorCode() == 5){
                    if (StringUtils.isNotEmpty(CallLoginManager.getInstance().getServiceToken())){
                        AsyncBaseLogs.makeLog(getClass(),"登录rtm失败token无效");
                        reLoginByTokenExpired();
                    }else {
                        AsyncBaseLogs.makeLog(getClass(),"登录rtm失败token无效未更新token");
                    }
                } else {
                    // Any other code is reported as onLoginFailed with that code, on the main
                    // thread.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAgoraLoginLisener != null){
                                mAgoraLoginLisener.onLoginFailed(errorInfo.getErrorCode());
                                mAgoraLoginLisener = null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Renews the RTM token without a new login: it fetches a fresh token with the stored service
     * token and passes it to renewRtmToken. A fetch failing with -1004 is retried after 5000 ms,
     * for as long as the failures continue and a service token is stored. For example, failures at
     * 0 s and 5 s lead to attempts at 5 s and 10 s. Other failure codes are only logged.
     */
    private void fetchNewToken(){
        if (StringUtils.isNotEmpty(CallLoginManager.getInstance().getServiceToken())){
            if (isRefreshToken){
                AsyncBaseLogs.makeLog(getClass(),"正在更新token");
            }else {
                AsyncBaseLogs.makeLog(getClass(),"获取最新token，更新token");
                isRefreshToken = true;
                getCallService().fetchAgoraToken(CallLoginManager.getInstance().getServiceToken(), CallLoginManager.getInstance().getUserType(), new CallServiceTokenLisener() {
                    @Override
                    public void onGetAgoraToken(String token) {
                        // The flag is cleared before renewing so that a later expiry can start
                        // another fetch.
                        isRefreshToken = false;
                        renewRtmToken(token);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The flag is cleared before the delayed retry is scheduled; otherwise the
                        // retried fetchNewToken would find it set and only log.
                        isRefreshToken = false;
                        if(code == -1004){
                            getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchNewToken();
                                }
                            },5000);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"更新token时获取服务token失败","error:"+code);
                    }
                });
            }
        }else {
            AsyncBaseLogs.makeLog(getClass()," ==== 登录变量失效了");
        }
    }

    /**
     * Passes the token to the SDK's renewToken. Success marks the login in CallLoginManager and
     * posts a connected event. Failure reports the error code through onTokenError and drops the
     * listener.
     */
    private void renewRtmToken(final String token){
        AsyncBaseLogs.makeLog(getClass(),"开始更新RTMtoken");
        getRtmClient().renewToken(token, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                CallLoginManager.getInstance().rtmLogin();
                AsyncBaseLogs.makeLog(getClass(),"更新RTM token成功");
                notifyRtmConnectState(true);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                AsyncBaseLogs.makeLog(getClass(),"更新RTM token失败error:"+errorInfo.getErrorCode());
                if (mAgoraLoginLisener != null) {
                    mAgoraLoginLisener.onTokenError(errorInfo.getErrorCode());
                    mAgoraLoginLisener = null;
                }
            }
        });
    }

    /**
     * Runs a full login again with a freshly fetched token. loginRtm is called with refreshToken
     * true, so after success the same token is also passed to renewToken. It is skipped while
     * isLogining is set.
     */
    private void reLoginByTokenExpired(){
        if (isLogining){
            AsyncBaseLogs.makeLog(getClass(),"token过期正在重新登录声网服务");
        }else {
            isLogining = true;
            getCallService().fetchAgoraToken(CallLoginManager.getInstance().getServiceToken(),CallLoginManager.getInstance().getUserType(), new CallServiceTokenLisener() {
                @Override
                public void onGetAgoraToken(String token) {
                    AsyncBaseLogs.makeLog(getClass(),"更新token成功");
                    loginRtm(token,true);
                }

                @Override
                public void onFailed(final int code) {
                    // On a failed fetch the flag is cleared and the token error goes to the
                    // listener on the main thread, as in loginServer.
                    isLogining = false;
                    AsyncBaseLogs.makeLog(getClass(),"更新token时获取服务token失败","error:"+code);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAgoraLoginLisener != null){
                                mAgoraLoginLisener.onTokenError(code);
                                mAgoraLoginLisener = null;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Client-level SDK events. Connection states are mapped onto reconnect callbacks and
     * IMConnectEvent, peer messages are forwarded, and token expiry starts fetchNewToken.
     */
    private RtmClientListener mRtmClientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            AsyncBaseLogs.makeLog(getClass(),"RTMConnectionStateChanged","state:" + state + " reason:" + reason);
            // States 1 and 4 count as disconnected and state 3 as connected. For example, state 4
            // with reason 5 forwards onReconnecting when a channel exists, then
            // onConnectFailedInterrupted, then posts false. State 5 with any reason other than 8
            // only logs.
            if (state == 1 || state == 4) {
                if (mRtmChannel != null && iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onReconnecting(state, reason);
                }
                if (state == 4 && reason == 5) {
                    if (iAgoraApiCallBack != null) {
                        iAgoraApiCallBack.onConnectFailedInterrupted();
                    }
                }
                notifyRtmConnectState(false);
            } else if (state == 3) {
                if (mRtmChannel != null && iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onReconnected(state);
                }
                notifyRtmConnectState(true);
            } else if (state == 5 && reason == 8) {
                // 被踢下线
                EventBusUtil.postEventByEventBus(new RtmKickoutEvent(),"RtmKickoutEvent");
            }
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String s) {
            if (iAgoraApiCallBack != null) {
                iAgoraApiCallBack.onMessageInstantReceive(s, 0, rtmMessage.getText());
            }
        }

        @Override
        public void onTokenExpired() {
            if (StringUtils.isNotEmpty(CallLoginManager.getInstance().getServiceToken())){
                AsyncBaseLogs.makeLog(getClass(),"onTokenExpired but has server token");
                if (StringUtils.isNotEmpty(CallLoginManager.getInstance().getServiceToken())){
                    fetchNewToken();
                }else {
                    AsyncBaseLogs.makeLog(getClass(),"onTokenExpired - 服务token失效");
                }
            }else {
                AsyncBaseLogs.makeLog(getClass(),"onTokenExpired no has server token");
            }
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }
    };

    /**
     * Channel-level SDK events. Member-count and attribute updates are ignored, while messages and
     * member joins or leaves are forwarded to iAgoraApiCallBack.
     */
    private RtmChannelListener rtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMemberCountUpdated(int i) {

        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
            // Messages are tagged with the current channel's id and are dropped once leaveChannel
            // has cleared the channel.
            if (iAgoraApiCallBack != null && mRtmChannel != null) {
                iAgoraApiCallBack.onMessageChannelReceive(mRtmChannel.getId(), rtmChannelMember.getUserId(), 0, rtmMessage.getText());
            }
        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {
            if (iAgoraApiCallBack != null) {
                // Joins and leaves carry the channel id from the member object itself, not from
                // mRtmChannel.
                iAgoraApiCallBack.onChannelUserJoined(rtmChannelMember.getUserId(), rtmChannelMember.getChannelId());
            }
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            if (iAgoraApiCallBack != null) {
                iAgoraApiCallBack.onChannelUserLeaved(rtmChannelMember.getUserId(), rtmChannelMember.getChannelId());
            }
        }


    };

    /**
     * The stored RTM state and the IMConnectEvent are updated together on the main thread, so they
     * follow the order in which calls were posted.
     */
    private void notifyRtmConnectState(final boolean isConnected) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IMConnectEvent connectEvent = new IMConnectEvent();
                connectEvent.setAgoraLogin(isConnected);
                // The stored state is set before the event is posted, so subscribers that read
                // CallLoginManager while handling the event see the new value.
                CallLoginManager.getInstance().setRtmState(isConnected);
                EventBusUtil.postEventByEventBus(connectEvent, "IMConnectEvent");
            }
        });
    }


    /**
     * Clears the login flag, cancels any pending call request, marks the call login as ended in
     * CallLoginManager, then logs out of the SDK. The SDK outcome is only logged. This method does
     * not leave the channel, clear invitations or post an IMConnectEvent itself.
     */
    public void loginOutRtm() {
        // Cleared first, so a new loginServer call is accepted immediately after logout.
        isLogining = false;
        AsyncBaseLogs.makeLog(getClass(),"开始退出rtm");
        onCancelCallRequest();
        CallLoginManager.getInstance().loginCallOut(true);
        getRtmClient().logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AsyncBaseLogs.makeLog(getClass(),"退出登录rtm成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                AsyncBaseLogs.makeLog(getClass(),"退出登录rtm失败","error:"+errorInfo.getErrorCode());
            }
        });
    }

    /**
     * Asks the SDK for one peer's online status and reports it as the string "1" or "0". A failed
     * query goes to onError tagged "queryUserStatus".
     */
    public void queryUserStatus(final String targetAgoraId) {
        Set<String> usetSet = new HashSet<>();
        usetSet.add(targetAgoraId);
        getRtmClient().queryPeersOnlineStatus(usetSet, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                if (iAgoraApiCallBack != null) {
                    // Boolean.TRUE.equals makes a missing or null map entry count as offline. For
                    // example, an empty map yields "0" rather than an exception.
                    iAgoraApiCallBack.onQueryUserStatusResult(targetAgoraId, Boolean.TRUE.equals(stringBooleanMap.get(targetAgoraId)) ? "1" : "0");
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "queryUserStatus");
                }
            }
        });
    }

    public void fetchSingleChannelName(CallCommon.CallChannelType channelType, CallServiceChannelLisener listener) {
        getCallService().fetchSingleChannelName(channelType, listener);
    }

    /**
     * Delegates to CallService.fetchAttendeePrivileges with the same channel id and call id.
     */
    public void fetchChannelToken(String channelId, String agoraCallid, CallServiceChannelTokenListener listener) {
        getCallService().fetchAttendeePrivileges(channelId, agoraCallid, listener);
    }

    /**
     * Creates and joins the named channel. Any channel already held is overwritten without leave
     * or release, so leaveChannel comes first when switching channels. After a successful join,
     * the member list is fetched, then onChannelJoined and onChannelUserList are reported in that
     * order. If the member fetch fails, only onChannelJoined is sent. A null channel from
     * createChannel is reported as join failure -1004.
     */
    public void creatChannel(final String channelName) {
        mRtmChannel = getRtmClient().createChannel(channelName, rtmChannelListener);
        if (mRtmChannel != null) {
            mRtmChannel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (iAgoraApiCallBack != null && mRtmChannel != null) {
                        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
                            @Override
                            public void onSuccess(List<RtmChannelMember> rtmChannelMembers) {
                                if (iAgoraApiCallBack != null) {
                                    // The array has the same length and order as the SDK's member
                                    // list. For example, members u1 and u2 give ["u1","u2"].
                                    String[] userS = new String[rtmChannelMembers.size()];
                                    for (int i = 0; i < rtmChannelMembers.size(); i++) {
                                        RtmChannelMember channelMember = rtmChannelMembers.get(i);
                                        userS[i] = channelMember.getUserId();
                                    }
                                    iAgoraApiCallBack.onChannelJoined(channelName);
                                    iAgoraApiCallBack.onChannelUserList(userS);
                                }
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                if (iAgoraApiCallBack != null) {
                                    iAgoraApiCallBack.onChannelJoined(channelName);
                                }
                            }
                        });
                    } else {
                        // Reached when the callback is missing or the channel was cleared before
                        // the join completed. Only the second case reports anything, as failure -1
                        // with an empty id.
                        if (iAgoraApiCallBack != null) {
                            iAgoraApiCallBack.onChannelJoinFailed("",-1);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // Failure is reported with the channel's id, and only while the channel is
                    // still held.
                    if (iAgoraApiCallBack != null && mRtmChannel != null) {
                        iAgoraApiCallBack.onChannelJoinFailed(mRtmChannel.getId(),errorInfo.getErrorCode());
                    }
                }
            });
        }else {
            if (iAgoraApiCallBack != null){
                iAgoraApiCallBack.onChannelJoinFailed("",-1004);
            }
        }
    }

    /**
     * True only when both channel names are non-null and equal. A null on either side gives false
     * instead of throwing.
     */
    private boolean isCurrenChannel(RtmChannelMember rtmChannelMember) {
        return rtmChannelMember.getChannelId() != null
                && CallWorkService.getInstance().getCallSession().getChannelName() != null
                && rtmChannelMember.getChannelId().equals(CallWorkService.getInstance().getCallSession().getChannelName());
    }


    /**
     * Leaves the channel without waiting for the result and reports onChannelLeaved with code 0
     * straight away. The id is read before release and before the field is nulled. With callOut
     * set, every held and queued invitation is also cleared.
     */
    public void leaveChannel(boolean callOut) {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            if (iAgoraApiCallBack != null) {
                iAgoraApiCallBack.onChannelLeaved(mRtmChannel.getId(), 0);
            }
            if (callOut){
                clearRemoteInvitation();
                AsyncBaseLogs.makeLog(getClass(),"离开房间清空mRemoteInvitation");
            }
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }


    /**
     * Registers the listener for RTM call events on the client's call manager. Every event is
     * forwarded with 0 as the third argument, and canceled local invitations and accepted or
     * refused remote ones are not forwarded.
     */
    private void createLocalInvitation() {
        getRtmClient().getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onInviteReceivedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0);
                }
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onInviteAcceptedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, localInvitation.getContent());
                }
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onInviteRefusedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, s);
                }
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onInviteFailed(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, i, localInvitation.getContent());
                }
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                // The first incoming invitation becomes mRemoteInvitation and later ones are
                // queued, but each is reported through onInviteReceived. For example, calls from A
                // then B leave A held, the queue as [B], and two callbacks.
                if (mRemoteInvitation != null){
                    remoteInvitationList.add(remoteInvitation);
                    if (iAgoraApiCallBack != null) {
                        iAgoraApiCallBack.onInviteReceived(remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent());
                    }
                }else {
                    mRemoteInvitation = remoteInvitation;
                    if (iAgoraApiCallBack != null) {
                        iAgoraApiCallBack.onInviteReceived(mRemoteInvitation.getChannelId(), mRemoteInvitation.getCallerId(), 0, mRemoteInvitation.getContent());
                    }
                }
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {

            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                if (iAgoraApiCallBack != null) {
                    // Cancel and failure both end up as onInviteEndByPeer, with 0 or the SDK
                    // failure code as the last argument. Neither removes the invitation from the
                    // held field or the queue; clearRemoteInvitationByCallerId does that.
                    iAgoraApiCallBack.onInviteEndByPeer(remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent(), 0);
                }
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onInviteEndByPeer(remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent(), i);
                }
            }
        });
    }

    /**
     * Builds an invitation to the target carrying msg. It is sent only while a channel exists,
     * with that channel's id attached. Otherwise nothing is sent and onInviteFailed reports an
     * empty channel id and -1004. A successful send reports nothing here; further progress arrives
     * through the call event listener.
     */
    public void sendLocalInvitation(final String targetAgoraId, final String msg) {
        mLocalInvitation = getRtmClient().getRtmCallManager().createLocalInvitation(targetAgoraId);
        mLocalInvitation.setContent(msg);
        if (mRtmChannel != null) {
            mLocalInvitation.setChannelId(mRtmChannel.getId());
            getRtmClient().getRtmCallManager().sendLocalInvitation(mLocalInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (iAgoraApiCallBack != null) {
                        iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "sendLocalInvitation");
                    }
                }
            });
        }else {
            if (iAgoraApiCallBack != null){
                iAgoraApiCallBack.onInviteFailed("",targetAgoraId,0,-1004,msg);
            }
        }
    }

    /**
     * Does nothing when no invitation was ever created. On success the end is reported with the
     * invitation's own channel id. On failure, it is still reported as onInviteEndByMyself using
     * the current channel's id while a channel exists, and as onError otherwise.
     */
    public void cancelLocalInvitation() {
        if (mLocalInvitation != null) {
            getRtmClient().getRtmCallManager().cancelLocalInvitation(mLocalInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (iAgoraApiCallBack != null && mLocalInvitation != null) {
                        iAgoraApiCallBack.onInviteEndByMyself(mLocalInvitation.getChannelId(), mLocalInvitation.getCalleeId(), 0);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    AsyncBaseLogs.makeLog(getClass(),"cancelLocalInvitation+error=","error:"+errorInfo.getErrorCode());
                    if (mRtmChannel != null) {
                        if (iAgoraApiCallBack != null) {
                            iAgoraApiCallBack.onInviteEndByMyself(mRtmChannel.getId(), mLocalInvitation.getCalleeId(), 0);
                        }
                    } else {
                        if (iAgoraApiCallBack != null) {
                            iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "cancelLocalInvitation");
                        }
                    }
                }
            });
        }
    }

    /**
     * Accepts only the held invitation; queued ones are left alone. Success reports nothing here.
     * A failure goes to onAcceptFailed with the channel id and error code while the invitation is
     * still held, and to onError otherwise.
     */
    public void acceptRemoteinvitation() {
        if (mRemoteInvitation != null) {
            getRtmClient().getRtmCallManager().acceptRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {


                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (iAgoraApiCallBack != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
                        iAgoraApiCallBack.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请失败:" + errorInfo.getErrorCode());
                    } else {
                        if (iAgoraApiCallBack != null) {
                            iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "acceptRemoteinvitation");
                        }
                    }
                }
            });
        }
    }

    /**
     * With fromUI true, the held invitation is refused with reason, and each queued invitation is
     * refused with the same reason and no callback. Both the held field and the queue are cleared
     * without waiting for the SDK. With fromUI false, only the first queued invitation is refused
     * and the whole queue is then cleared. For example, [B, C] refuses B, while C is only dropped
     * locally.
     */
    public synchronized void refuseRemoteInvitation(String reason, boolean fromUI) {
        if (fromUI){
            if (mRemoteInvitation != null){
                mRemoteInvitation.setResponse(reason);
                // The captured invitation lets the failure callback below tell whether the field
                // still holds the same invitation.
                final RemoteInvitation refusedInvitation = mRemoteInvitation;
                getRtmClient().getRtmCallManager().refuseRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        // The field is cleared only if it is still the refused invitation, so an
                        // invitation that became current after the refusal is kept.
                        if (mRemoteInvitation == refusedInvitation) {
                            mRemoteInvitation = null;
                        }
                        if (iAgoraApiCallBack != null) {
                            iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "refuseRemoteInvitation");
                        }
                    }
                });
                AsyncBaseLogs.makeLog(getClass(),"主动挂断清空mRemoteInvitation");
                // Cleared right after the refusal is dispatched, so an invitation arriving next
                // becomes the held one instead of being queued.
                mRemoteInvitation = null;
                if (remoteInvitationList != null){
                    for (RemoteInvitation temp : remoteInvitationList){
                        temp.setResponse(reason);
                        getRtmClient().getRtmCallManager().refuseRemoteInvitation(temp, null);
                    }
                    remoteInvitationList.clear();
                }
            }
        }else {
            if (remoteInvitationList != null && remoteInvitationList.size() > 0){
                AsyncBaseLogs.makeLog(getClass(),"拒绝排队邀请的用户");
                RemoteInvitation tempInvitation = remoteInvitationList.get(0);
                tempInvitation.setResponse(reason);
                getRtmClient().getRtmCallManager().refuseRemoteInvitation(tempInvitation, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        AsyncBaseLogs.makeLog(getClass(),"拒绝排队邀请的用户成功");
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        AsyncBaseLogs.makeLog(getClass(),"拒绝排队邀请的用户失败","error:"+errorInfo.getErrorCode() +" msg:" +errorInfo.getErrorDescription());
                    }
                });
                remoteInvitationList.clear();
            }
        }
    }

    /**
     * Runs only when both an invitation and a channel are held. It queries the member count of the
     * invitation's channel, not of mRtmChannel. An empty result, or a count of 0 or 1, is reported
     * as onAcceptFailed; a count of 2 reports nothing. A failed query is ignored.
     */
    public void checkChannelMemberCountBySingle() {
        if (mRemoteInvitation != null && mRtmChannel != null) {
            List<String> channelIds = new ArrayList<>();
            channelIds.add(mRemoteInvitation.getChannelId());
            getRtmClient().getChannelMemberCount(channelIds, new ResultCallback<List<RtmChannelMemberCount>>() {
                @Override
                public void onSuccess(List<RtmChannelMemberCount> rtmChannelMemberCounts) {
                    if (rtmChannelMemberCounts.size() <= 0) {
                        if (iAgoraApiCallBack != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
                            iAgoraApiCallBack.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请时对方房间已经关闭");
                        }
                    } else {
                        RtmChannelMemberCount memberCount = rtmChannelMemberCounts.get(0);
                        if (memberCount.getMemberCount() <= 1) {
                            if (iAgoraApiCallBack != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
                                iAgoraApiCallBack.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请时对方已经离开");
                            }
                        }
                    }
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        }
    }

    /**
     * Drops the held invitation and every queued one locally, without sending a refusal to the
     * SDK.
     */
    public void clearRemoteInvitation(){
        AsyncBaseLogs.makeLog(getClass(),"清除所有远程呼叫信息");
        mRemoteInvitation = null;
        remoteInvitationList.clear();
    }

    /**
     * Clears the held invitation if it came from this caller. It also removes only the first
     * queued invitation from the same caller. For example, a queue of [B, C, B] with id B becomes
     * [C, B]. A queued invitation is not moved into the held field.
     */
    public void clearRemoteInvitationByCallerId(String agoraCallerId){
        AsyncBaseLogs.makeLog(getClass(),"清除远程信息","callerId:" +agoraCallerId);
        if (mRemoteInvitation != null && mRemoteInvitation.getCallerId().equals(agoraCallerId)){
            mRemoteInvitation = null;
        }
        if (remoteInvitationList != null && remoteInvitationList.size() > 0){
            ListIterator<RemoteInvitation> iterator = remoteInvitationList.listIterator();
            while (iterator.hasNext()){
                RemoteInvitation tempInvitation = iterator.next();
                if (tempInvitation.getCallerId().equals(agoraCallerId)){
                    iterator.remove();
                    return;
                }
            }
        }
    }


    /**
     * Sends a peer message with offline and historical messaging both disabled, so the message is
     * not kept for later delivery or history. Only failures are reported, through onError tagged
     * "messageInstantSend".
     */
    public void messageInstantSend(String targetAgoraId, String msg) {
        RtmMessage rtmMessage = getRtmClient().createMessage(msg);
        SendMessageOptions options = new SendMessageOptions();
        options.enableHistoricalMessaging = false;
        options.enableOfflineMessaging = false;
        getRtmClient().sendMessageToPeer(targetAgoraId, rtmMessage, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (iAgoraApiCallBack != null) {
                    iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "messageInstantSend");
                }
            }
        });
    }

    /**
     * The message is created before the channel check. Without a channel it is not sent and
     * nothing is reported.
     */
    public void messageChannelSend(String msg) {
        RtmMessage rtmMessage = getRtmClient().createMessage(msg);
        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (iAgoraApiCallBack != null) {
                        iAgoraApiCallBack.onError(errorInfo.getErrorCode(), "messageChannelSend");
                    }
                }
            });
        }
    }

    /**
     * Asks CallService to cancel its pending call request. loginOutRtm also calls this before
     * logging out.
     */
    public void onCancelCallRequest() {
        getCallService().cancelCallRequest();
    }

}
