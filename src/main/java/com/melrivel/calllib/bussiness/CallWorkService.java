/*
 * Singleton entry point that drives one-to-one calls, video pro rooms, match rooms and audio rooms
 * through the engine wrapper, signalling manager and call session it inherits from
 * CallWorkEventHandler. Each start method sets the channel type and, when its listener is
 * registered, resets and fills the shared session. It then joins at once, or first runs
 * restartLogin and joins from the success callback. A join fetches a channel token, sets the
 * engine profile and role, joins the media channel and creates the signalling channel. Failures
 * reach the listener and clear the session; the remaining methods pass straight through to the
 * engine or signalling manager.
 */
package com.melrivel.calllib.bussiness;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.IAgoraLoginListener;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.agora.rtm.CallRtmManager;
import com.melrivel.calllib.agora.rtm.CallService;
import com.melrivel.calllib.agora.rtm.CallServiceChannelLisener;
import com.melrivel.calllib.agora.rtm.CallServiceChannelTokenListener;
import com.melrivel.calllib.bean.CallUserProfile;
import com.melrivel.calllib.bean.RefuseBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.manager.CallLoginManager;
import com.melrivel.calllib.manager.CallSingleManager;
import com.melrivel.calllib.manager.CallWorkEventHandler;
import com.melrivel.calllib.utils.CallUtils;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * One shared instance over base-class state: the session, engine, signalling manager, listeners
 * and main handler all come from CallWorkEventHandler, so every flow below reads and changes the
 * same session.
 */
public class CallWorkService extends CallWorkEventHandler {

    /**
     * Created lazily by getInstance and not reset anywhere in this class, so every caller shares
     * it for the life of the process.
     */
    private static CallWorkService instance;
    /**
     * Tracks whether the front camera is active. init sets it true and switchCamera flips it, so
     * it matches the real camera only while every switch goes through this class.
     */
    private boolean isCameraFont;
    private boolean isSnapshot;
    /**
     * Written by forceSetExitRoom and read back by isExitRoom; nothing else in this class reads
     * it.
     */
    private boolean isExitRoom;

    public static CallWorkService getInstance() {
        // The class-level lock makes the null check and the construction one step, so two threads
        // calling at the same moment cannot build two instances.
        synchronized (CallWorkService.class) {
            if (instance == null) {
                instance = new CallWorkService();
            }
        }
        return instance;
    }

    @Override
    public void init() {
        super.init();
        // Reset after the base set-up, so setDefalutFontCamera treats the camera as front until
        // switchCamera is called.
        isCameraFont = true;
    }

    public void startSingleCall(final String targetId, CallCommon.CallChannelType callChannelType, final String extra) {
        AsyncBaseLogs.makeLog(getClass(), "发起通话_SINGLE_MODE");
        // Marks the local user as the caller. acceptCall and every room flow set this back to
        // false.
        CallSingleManager.getInstance().setInviter(true);
        setCallChannelType(callChannelType);
        // The session is reset and filled in only when a single-call listener is registered; the
        // join below runs either way and works on whatever session is current.
        if (getISingleCallListener() != null) {
            initSessionAllKindsOfType(callChannelType);
            getCallSession().setInviterUserId(CallLoginManager.getInstance().getMyAgoraId());
            getCallSession().setSelfUserId(CallLoginManager.getInstance().getMyAgoraId());
            getCallSession().setTargetId(targetId);
            getCallSession().setExtra(extra);
            // The caller's own profile is set to OUTGOING before the listener is told, so
            // onCallOutgoing already sees the session in that state.
            getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallCommon.CallStatus.OUTGOING);
            getISingleCallListener().onCallOutgoing(getCallSession());
        }
        // Already logged in: join at once. Otherwise restartLogin runs first and the join happens
        // from onLoginSuccess, which is why targetId and extra are captured as final.
        if (CallLoginManager.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "登录成功,发起加入_SINGLE_MODE");
            joinChannel(targetId, extra);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未登录,开始登录_SINGLE_MODE");
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录成功,发起加入_SINGLE_MODE");
                    joinChannel(targetId, extra);
                }

                @Override
                public void onLoginFailed(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "登录失败_SINGLE_MODE");
                    // The disconnect is posted to the main handler, and the session is cleared
                    // only if a listener is still registered when the task runs.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                                clearSession();
                            }
                        }
                    });
                }

                @Override
                public void onTokenError(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "登录token获取失败_SINGLE_MODE");
                    // A token error during login ends the call exactly like a login failure, with
                    // NETWORK_ERROR.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                                clearSession();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onReStartSingleCall(final String targetId, final CallCommon.CallChannelType callChannelType, final String extra) {
        AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫_SINGLE_MODE");
        // Only the signalling invitation is sent again. No channel name or token is fetched and
        // the media channel is not rejoined, so this builds on the join made by an earlier
        // startSingleCall.
        CallSingleManager.getInstance().setInviter(true);
        if (CallLoginManager.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫,登录成功,连接信令_SINGLE_MODE");
            getCallRtmManager().sendLocalInvitation(targetId, extra);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未登录成功,重新登录_SINGLE_MODE");
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫,登录成功,连接信令2_SINGLE_MODE");
                    getCallRtmManager().sendLocalInvitation(targetId, extra);
                }

                @Override
                public void onLoginFailed(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录失败1_SINGLE_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                                clearSession();
                            }
                        }
                    });
                }

                @Override
                public void onTokenError(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_SINGLE_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                                clearSession();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Caller-side join, as a fixed chain: query the target's status, fetch a channel name for the
     * current channel type, fetch a token for that name, then create the signalling channel, join
     * the media channel with profile 0 and send the invitation. Because the invitation is sent
     * last, it goes out only after both joins have been requested.
     */
    private void joinChannel(final String targetId, final String extra) {
        getCallRtmManager().queryUserStatus(targetId);
        getCallSession().setExtra(extra);
        getCallRtmManager().fetchSingleChannelName(getCallChannelType(), new CallServiceChannelLisener() {
            @Override
            public void onGetChannelName(final String channelName) {
                // The session keeps the fetched name so later hang-up and leave calls act on the
                // same channel.
                getCallSession().setChannelName(channelName);
                // The token is requested for the id produced by transfromVideoId, and the same
                // converted id is passed to joinChannel below.
                getCallRtmManager().fetchChannelToken(channelName, CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()), new CallServiceChannelTokenListener() {
                    @Override
                    public void onGetAttendeePrivileges(String token) {
                        getCallRtmManager().creatChannel(channelName);
                        getAgoraEngine().setChannelProfile(0);
                        getAgoraEngine().joinChannel(token, channelName, "", CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()));
                        getCallRtmManager().sendLocalInvitation(targetId, extra);
                    }

                    @Override
                    public void onWebFailed() {
                        AsyncBaseLogs.makeLog(getClass(), "加入频道网络失败_SINGLE_MODE");
                        // Failure after the name was fetched. The user's own status goes back to
                        // IDLE at once, and the posted task reports NETWORK_ERROR and clears the
                        // session even if the listener has gone by then. With no listener
                        // registered, nothing is posted and the session is kept.
                        if (getISingleCallListener() != null) {
                            getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getISingleCallListener() != null) {
                                        getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                                    }
                                    clearSession();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "获取频道token网络失败_SINGLE_MODE");
                // Same handling as the token failure above, here for a failed channel-name
                // request.
                if (getISingleCallListener() != null) {
                    getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                            }
                            clearSession();
                        }
                    });
                }
            }
        });
    }

    public void startVideoProCall(final String channelName, final boolean isMaster) {
        // A destroyed engine is reported as ENGINE_ERROR with detail -1001, and the method returns
        // before any login or join.
        if (isDestroy()) {
            if (getISingleCallProLisenter() != null) {
                getISingleCallProLisenter().onError(CallCommon.CallErrorCode.ENGINE_ERROR, -1001);
            }
            return;
        }
        startViewPro(channelName, isMaster);
    }

    private void startViewPro(final String channelName, final boolean isMaster) {
        // In a room the local user is never the inviter, and the channel type is forced to
        // CHANNEL_SINGLE_PRO whatever was set before.
        CallSingleManager.getInstance().setInviter(false);
        setCallChannelType(CallCommon.CallChannelType.CHANNEL_SINGLE_PRO);
        AsyncBaseLogs.makeLog(getClass(), "进入视频聊模式_SINGLE_PRO_MODE");
        if (getISingleCallProLisenter() != null) {
            initSessionAllKindsOfType(getCallChannelType());
            // Marking the session as holding another mode stops refusedCall from clearing it when
            // a one-to-one invitation is turned down during the room.
            getCallSession().setIsContainOtherMode(true);
            getCallSession().setInviterUserId(CallLoginManager.getInstance().getMyAgoraId());
            getCallSession().setChannelName(channelName);
            getCallSession().setSelfUserId(CallLoginManager.getInstance().getMyAgoraId());
        }
        if (CallLoginManager.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "登录成功,进入视频聊模式_SINGLE_PRO_MODE");
            joinVideoProRoomChannel(channelName, isMaster);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_SINGLE_PRO_MODE");
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入相亲模式_SINGLE_PRO_MODE");
                    joinVideoProRoomChannel(channelName, isMaster);
                }

                @Override
                public void onLoginFailed(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录失败_SINGLE_PRO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallProLisenter() != null) {
                                // Login failures in the room flows are reported through
                                // onSigalConnectedFailed instead of onCallDisconnected.
                                getISingleCallProLisenter().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }

                @Override
                public void onTokenError(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_SINGLE_PRO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallProLisenter() != null) {
                                getISingleCallProLisenter().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }
            });
        }
    }

    private void joinVideoProRoomChannel(final String channelName, final boolean isMaster) {
        // The pending call request is cancelled before the room is entered; the match and audio
        // joins do not do this.
        getCallRtmManager().onCancelCallRequest();
        getCallSession().setChannelName(channelName);
        getCallRtmManager().fetchChannelToken(channelName, CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()), new CallServiceChannelTokenListener() {
            @Override
            public void onGetAttendeePrivileges(String token) {
                // Rooms use profile 1, where one-to-one calls use 0. The role is 1 for the master
                // and 2 for everyone else, and both are set before joinChannel.
                getAgoraEngine().setChannelProfile(1);
                if (isMaster) {
                    getAgoraEngine().setClientRole(1);
                } else {
                    getAgoraEngine().setClientRole(2);
                }
                getAgoraEngine().joinChannel(token, channelName, "", CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()));
                // Here the media channel is joined before the signalling channel is created, the
                // reverse of the one-to-one order.
                getCallRtmManager().creatChannel(channelName);
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "进入视频聊网络失败_SINGLE_PRO_MODE");
                if (getISingleCallProLisenter() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallProLisenter() != null) {
                                // A token failure is reported as ENGINE_ERROR with detail -1004,
                                // distinct from the -1001 used for a destroyed engine.
                                getISingleCallProLisenter().onError(CallCommon.CallErrorCode.ENGINE_ERROR, -1004);
                                clearSession();
                            }
                        }
                    });
                }
            }
        });
    }

    public void startMatchRoomCall(final String channelName, final boolean isMatch) {
        // The destroyed check reports onFirstStartServiceError and returns before the channel type
        // or session are touched.
        if (isDestroy()) {
            if (getIMatchCallListener() != null) {
                getIMatchCallListener().onFirstStartServiceError();
            }
            return;
        }
        CallSingleManager.getInstance().setInviter(false);
        setCallChannelType(CallCommon.CallChannelType.CHANNEL_MATCH_VIDEO);
        AsyncBaseLogs.makeLog(getClass(), "进入相亲模式_MATCH_MODE");
        if (getIMatchCallListener() != null) {
            // As in the other flows, the session is reset only when a match listener is
            // registered, and the join below runs either way.
            initSessionAllKindsOfType(getCallChannelType());
            getCallSession().setIsContainOtherMode(true);
            getCallSession().setInviterUserId(CallLoginManager.getInstance().getMyAgoraId());
            getCallSession().setChannelName(channelName);
            getCallSession().setSelfUserId(CallLoginManager.getInstance().getMyAgoraId());
        }
        if (CallLoginManager.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "登录成功,进入相亲模式_MATCH_MODE");
            joinMatchRoomChannel(channelName, isMatch);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_MATCH_MODE");
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入相亲模式_MATCH_MODE");
                    joinMatchRoomChannel(channelName, isMatch);
                }

                @Override
                public void onLoginFailed(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录失败_MATCH_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIMatchCallListener() != null) {
                                getIMatchCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }

                @Override
                public void onTokenError(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_MATCH_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIMatchCallListener() != null) {
                                getIMatchCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Same join as the video pro room, but with no cancel of a pending call request. isMatch
     * chooses role 1, otherwise 2.
     */
    private void joinMatchRoomChannel(final String channelName, final boolean isMatch) {
        getCallSession().setChannelName(channelName);
        getCallRtmManager().fetchChannelToken(channelName, CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()), new CallServiceChannelTokenListener() {
            @Override
            public void onGetAttendeePrivileges(String token) {
                getAgoraEngine().setChannelProfile(1);
                if (isMatch) {
                    getAgoraEngine().setClientRole(1);
                } else {
                    getAgoraEngine().setClientRole(2);
                }
                getAgoraEngine().joinChannel(token, channelName, "", CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()));
                getCallRtmManager().creatChannel(channelName);
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "加入相亲频道网络失败_MATCH_MODE");
                // The listener is checked before posting and again inside the task, in case it was
                // removed in between; the session is cleared only when it is still there.
                if (getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIMatchCallListener() != null) {
                                getIMatchCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }
            }
        });
    }

    public void startAudioRoomCall(final String channelName, final boolean isMaster) {
        // This flow has no destroyed-engine check, so the login and join go ahead regardless of
        // engine state.
        AsyncBaseLogs.makeLog(getClass(), "进入语音直播模式_AUDIO_MODE");
        CallSingleManager.getInstance().setInviter(false);
        setCallChannelType(CallCommon.CallChannelType.CHANNEL_MATCH_AUDIO);
        if (getIAudioCallListener() != null) {
            initSessionAllKindsOfType(getCallChannelType());
            getCallSession().setIsContainOtherMode(true);
            getCallSession().setInviterUserId(CallLoginManager.getInstance().getMyAgoraId());
            getCallSession().setChannelName(channelName);
            getCallSession().setSelfUserId(CallLoginManager.getInstance().getMyAgoraId());
        }
        if (CallLoginManager.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "登录成功,进入语音直播模式_AUDIO_MODE");
            joinAudioRoomChannel(channelName, isMaster);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_AUDIO_MODE");
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录成功_AUDIO_MODE");
                    joinAudioRoomChannel(channelName, isMaster);
                }

                @Override
                public void onLoginFailed(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录失败_AUDIO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIAudioCallListener() != null) {
                                getIAudioCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }

                @Override
                public void onTokenError(int i) {
                    AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_AUDIO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIAudioCallListener() != null) {
                                getIAudioCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }
            });
        }
    }

    private void joinAudioRoomChannel(final String channelName, final boolean isMaster) {
        getCallSession().setChannelName(channelName);
        getCallRtmManager().fetchChannelToken(channelName, CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()), new CallServiceChannelTokenListener() {
            @Override
            public void onGetAttendeePrivileges(String token) {
                getAgoraEngine().setChannelProfile(1);
                // Volume indication is turned on only for audio rooms, before the role is set and
                // the channel joined.
                getAgoraEngine().enableAudioVolumeIndication(600, 3);
                if (isMaster) {
                    getAgoraEngine().setClientRole(1);
                } else {
                    getAgoraEngine().setClientRole(2);
                }
                getAgoraEngine().joinChannel(token, channelName, "", CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()));
                getCallRtmManager().creatChannel(channelName);
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "加入语音直播频道网络失败_AUDIO_MODE");
                if (getIAudioCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getIAudioCallListener() != null) {
                                getIAudioCallListener().onSigalConnectedFailed();
                                clearSession();
                            }
                        }
                    });
                }
            }
        });
    }

    public void reConnetMatchSigalChannel(String channelName) {
        // Re-creates only the signalling channel. An empty name falls back to the session's stored
        // channel, so passing "" reuses the name written by the last join.
        if (StringUtils.isEmpty(channelName)) {
            getCallRtmManager().creatChannel(getCallSession().getChannelName());
        } else {
            getCallRtmManager().creatChannel(channelName);
        }
    }

    /**
     * Rejoins only the media channel with a fresh token. The profile and client role are not set
     * again, so the engine keeps what it had. The session's channel name is overwritten before the
     * request, and a failed request is only logged, with no listener told.
     */
    public void reConnectMatchMediaChannel(final String channelName) {
        getCallSession().setChannelName(channelName);
        getCallRtmManager().fetchChannelToken(channelName, CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()), new CallServiceChannelTokenListener() {
            @Override
            public void onGetAttendeePrivileges(String token) {
                getAgoraEngine().joinChannel(token, channelName, "", CallUtils.transfromVideoId(CallLoginManager.getInstance().getMyAgoraId()));
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "重连直播间媒体sdk网络失败");
            }
        });
    }

    public void setClientRole(int role) {
        // Role values follow the join methods: 1 for the master, 2 otherwise.
        getAgoraEngine().setClientRole(role);
    }


    public void messageInstantSend(String userId, String extra) {
        getCallRtmManager().messageInstantSend(userId, extra);
    }

    public void messageChannelSend(String channelName, String extra) {
        getCallRtmManager().messageChannelSend(extra);
    }

    /**
     * The room screens' form: the signalling stand-in delivers every message at once, so the
     * priority is not used.
     */
    public void messageInstantSend(String userId, String extra, int priority) {
        messageInstantSend(userId, extra);
    }

    public void messageChannelSend(String channelName, String extra, int priority) {
        messageChannelSend(channelName, extra);
    }

    /**
     * Local and remote views are built by the same engine call. A view becomes local or remote
     * only through setupLocalVideo or setupRemoteVideo.
     */
    public SurfaceView CreateLocalRendererView(Context context) {
        return getAgoraEngine().createRendererView(context);
    }

    public void adjustRecordingSignalVolume(int volume) {
        getAgoraEngine().adjustRecordingSignalVolume(volume);
    }

    public SurfaceView CreateRemoteRendererView(Context context) {
        return getAgoraEngine().createRendererView(context);
    }

    public void setupLocalVideo(SurfaceView surfaceView) {
        getAgoraEngine().setupLocalVideo(surfaceView);
    }

    public int startPreview() {
        return getAgoraEngine().startPreview();
    }

    public int stopPreview() {
        return getAgoraEngine().stopPreview();
    }

    public void setEnableLocalVideo(boolean enabled) {
        getAgoraEngine().enableLocalVideo(enabled);
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        getAgoraEngine().muteAllRemoteAudioStreams(muted);
    }

    public void setEnableMuteLocalAudio(boolean enabled) {
        // The flag is passed on as the mute state, so true silences the local audio stream.
        getAgoraEngine().muteLocalAudioStream(enabled);
    }

    public void setEnableRemoteAudio(String videoId, boolean enabled) {
        // Inverted here: enabled true gives muted false, and enabled false mutes that remote
        // user's audio.
        getAgoraEngine().muteRemoteAudioStream(videoId, !enabled);
    }

    public void setEnableSpeakerphone(boolean enabled) {
        getAgoraEngine().setEnableSpeakerphone(enabled);
    }

    public void setRemoteRenderMode(String mediaId, int mode) {
        getAgoraEngine().setRemoteRenderMode(mediaId, mode);
    }

    public void setupRemoteVideo(SurfaceView surfaceView, String uid) {
        getAgoraEngine().setupRemoteVideo(surfaceView, uid);
    }

    public void setDefalutFontCamera() {
        // Switches only when the flag says the back camera is on, then flips the flag, so repeated
        // calls switch at most once.
        if(!isCameraFont) {
            getAgoraEngine().switchCamera();
            isCameraFont = !isCameraFont;
        }
    }

    /** A call page of the given mode closing: its camera goes back to the front one. */
    public void setDefalutFontCamera(CallCommon.CallModeType modeType) {
        setDefalutFontCamera();
    }

    public void switchCamera() {
        // Every switch flips the flag, keeping cameraFront and setDefalutFontCamera in step with
        // the engine.
        getAgoraEngine().switchCamera();
        isCameraFont = !isCameraFont;
    }

    public void acceptCall(final String callId, final String myUserId) {
        // Callee side: the local user is marked as not the inviter and moved to ACCEPT before
        // onAcceptOutgoing. The channel is then joined, after a fresh login if needed.
        CallSingleManager.getInstance().setInviter(false);
        if (getISingleCallListener() != null) {
            getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallCommon.CallStatus.ACCEPT);
            getISingleCallListener().onAcceptOutgoing(getCallSession());
        }
        if (CallLoginManager.getInstance().isLogin()) {
            accept(callId, myUserId);
        } else {
            restartLogin(new IAgoraLoginListener() {
                @Override
                public void onLoginSuccess() {
                    accept(callId, myUserId);
                }

                @Override
                public void onLoginFailed(int i) {
                    // Unlike the caller flows, these failures call the listener directly on the
                    // login callback's thread instead of posting to the main handler.
                    if (getISingleCallListener() != null) {
                        getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                        clearSession();
                    }
                }

                @Override
                public void onTokenError(int i) {
                    if (getISingleCallListener() != null) {
                        getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                        clearSession();
                    }
                }
            });
        }
    }

    private void accept(final String callId, final String myUserId) {
        // The call id serves as the channel name for both the token and the join, and myUserId
        // goes through the same id conversion as on the caller side. The signalling channel is
        // created and the invitation accepted before the media join, which uses profile 0 as the
        // caller does.
        getCallRtmManager().fetchChannelToken(callId, CallUtils.transfromVideoId(myUserId), new CallServiceChannelTokenListener() {
            @Override
            public void onGetAttendeePrivileges(String token) {
                getCallRtmManager().creatChannel(callId);
                getCallRtmManager().acceptRemoteinvitation();
                getAgoraEngine().setChannelProfile(0);
                getAgoraEngine().joinChannel(token, callId, "", CallUtils.transfromVideoId(myUserId));
            }

            @Override
            public void onWebFailed() {
                AsyncBaseLogs.makeLog(getClass(), "accept-onWebFailed");
                if (getISingleCallListener() != null) {
                    getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getISingleCallListener() != null) {
                                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                            }
                            clearSession();
                        }
                    });
                }
            }
        });
    }

    public void hangUpCall(final String callId) {
        // The branch depends on the local profile's status and on the user type. CONNECTED hangs
        // up; a NOMAL_USER who is not yet connected cancels the outgoing invitation; any other
        // user type refuses the incoming one.
        final CallUserProfile callUserProfile = getCallSession().getUserProfile(getCallSession().getSelfUserId());
        if (callUserProfile != null) {
            if (callUserProfile.getCallStatus() == CallCommon.CallStatus.CONNECTED) {
                ToastUtil.showLongToast("已挂断");
                AsyncBaseLogs.makeLog(getClass(), "hangUpCall - 已挂断");
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one. The leave runs about 100 ms after the toast is requested.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reason is stored before leaving, so later reads of
                        // getmDisconnectedReason return HANGUP.
                        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.HANGUP);
                        leaveChannel(true);
                    }
                }, 100L);
            } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "hangUpCall - 已取消");
                ToastUtil.showLongToast("已取消");
                CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.CANCEL);
                getCallRtmManager().cancelLocalInvitation();
            } else {
                AsyncBaseLogs.makeLog(getClass(), "hangUpCall - 拒接");
                refusedCall(callId);
            }
        } else {
            // With no profile yet, a normal user leaves both channels and then cancels the
            // invitation; other user types refuse it.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "hangUpCall - 已取消2");
                CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.CANCEL);
                leaveChannel(true);
                getCallRtmManager().cancelLocalInvitation();
            } else {
                AsyncBaseLogs.makeLog(getClass(), "hangUpCall - 拒接");
                refusedCall(callId);
            }
        }
        // Runs after any branch. When offline, both profiles go to IDLE and NETWORK_ERROR is
        // reported synchronously, on top of whatever the branch above started.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            getCallSession().updateUserProfile(getCallSession().getTargetId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
            getCallSession().updateUserProfile(getCallSession().getSelfUserId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
            if (getISingleCallListener() != null) {
                getISingleCallListener().onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NETWORK_ERROR);
                clearSession();
            }
        }
    }

    public void randomHangUpCall(final String callId) {
        // The outgoing invitation is always cancelled, after CALL_RANDOM_CANCEL is stored. The
        // listener is told only when offline, and then with the stored reason instead of
        // NETWORK_ERROR.
        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.CALL_RANDOM_CANCEL);
        getCallRtmManager().cancelLocalInvitation();
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            getCallSession().updateUserProfile(getCallSession().getTargetId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
            getCallSession().updateUserProfile(getCallSession().getSelfUserId(), getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);
            if (getISingleCallListener() != null) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getISingleCallListener() != null) {
                            getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getmDisconnectedReason());
                        }
                        clearSession();
                    }
                });
            }
        }
    }

    public void refusedCall(final String callId) {
        RefuseBean refuseBean = new RefuseBean();
        // The reason travels as the JSON of a RefuseBean whose reason is REFUSE;
        // refusedPermissonCall sends the same shape with PERMISSON_REFUSE.
        refuseBean.setReason("REFUSE");
        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REJECT);
        // Reported synchronously. The session is cleared only when it is not marked as holding
        // another mode, so a room session survives the refusal.
        if (getISingleCallListener() != null) {
            getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getmDisconnectedReason());
            if (!getCallSession().getIsContainOtherMode()) {
                clearSession();
            }
        }
    }

    public void refusedPermissonCall(final String callId) {
        RefuseBean refuseBean = new RefuseBean();
        refuseBean.setReason("PERMISSON_REFUSE");
        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
        // A permission refusal is recorded as ENGINE_UNSUPPORTED and reported through the main
        // handler, and the task clears the session whether or not a listener remains.
        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.ENGINE_UNSUPPORTED);
        if (getISingleCallListener() != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getISingleCallListener() != null) {
                        getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getmDisconnectedReason());
                    }
                    clearSession();
                }
            });
        }
    }

    public void updateSessionUserProfile(String userId, CallCommon.CallMediaType callMediaType, CallCommon.CallStatus callStatus) {
        getCallSession().updateUserProfile(userId, callMediaType, callStatus);
    }

    public void onCancelCallRequestAndClearSession() {
        // The pending request is cancelled before the session is cleared.
        getCallRtmManager().onCancelCallRequest();
        clearSession();
    }

    @Override
    public void clearRemoteInvitation() {
        super.clearRemoteInvitation();
    }

    @Override
    public void clearSession() {
        super.clearSession();
    }

    @Override
    public synchronized void asynAgoraOnDestroy() {
        super.asynAgoraOnDestroy();
    }

    public void leaveMediaChannel() {
        getAgoraEngine().leaveChannel();
    }

    public void leaveSingalChannel(boolean clearRemoteInvitation) {
        getCallRtmManager().leaveChannel(clearRemoteInvitation);
    }

    @Override
    public void leaveChannel(boolean clearRemoteInvitation) {
        // Media channel first, then signalling; the flag is passed only to the signalling manager.
        getAgoraEngine().leaveChannel();
        getCallRtmManager().leaveChannel(clearRemoteInvitation);
    }

    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        getAgoraEngine().startChannelMediaRelay(configuration);
    }

    /**
     * Updates the relay destination channel configurations after the media starts relaying to the destination channel.
     */
    public void updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        getAgoraEngine().updateChannelMediaRelay(configuration);
    }

    public void stopChannelMediaRelay() {
        getAgoraEngine().stopChannelMediaRelay();
    }

    public void forceSetDestroy(boolean destory) {
        setDestroying(destory);
    }

    public void logout() {
        // Logs out of signalling and then clears the session; the media channel is not left here.
        getCallRtmManager().loginOutRtm();
        clearSession();
    }

    public void onCancelCallRequest() {
        getCallRtmManager().onCancelCallRequest();
    }

    public CallRtmManager getRtmManager() {
        return (getCallRtmManager());
    }


    /**
     * Called once from the application: the engine and signalling clients are made ready.
     */
    public void initCallSDK() {
        // Goes through the overridden init, so the camera flag is reset as well.
        init();
    }

    /**
     * The media platform the beauty renderer draws for (0: the Agora engine).
     */
    public int mediaPlatForm() {
        return CallAdapterEventManager.getInstance().getMediaPlatform();
    }

    public boolean cameraFront() {
        return isCameraFont;
    }

    public void isSnapshot(boolean snapshot) {
        this.isSnapshot = snapshot;
    }

    public void enableVideo() {
        getAgoraEngine().enableVideo();
    }

    public void setEnableMuteLocalVideo(boolean muted) {
        getAgoraEngine().muteLocalVideoStream(muted);
    }

    /**
     * Exclusive room entry: the match room's flow, with the session marked as an exclusive room.
     */
    public void startExclusiveRoomCall(final String channelName, final boolean isMaster) {
        // The exclusive mode type is written after startMatchRoomCall returns. The session set-up
        // there runs synchronously, so this value is written last even when the join waits for a
        // login. If the engine is destroyed the match flow returns early, but the mode type is
        // still written to the current session.
        startMatchRoomCall(channelName, isMaster);
        getCallSession().setCallModeType(CallCommon.CallModeType.EXCLUSIVE_MODEL);
    }

    public void reConnectLiveSigalChannel(boolean isMaster, String channelName) {
        reConnetMatchSigalChannel(channelName);
    }

    public void reConnectLiveMediaChannel(String channelName) {
        reConnectMatchMediaChannel(channelName);
    }

    public void leaveAllChannel() {
        leaveChannel(true);
    }

    public void leaveAllChannel(boolean clearRemoteInvitation) {
        leaveChannel(clearRemoteInvitation);
    }

    public void leaveAllChannel(boolean clearRemoteInvitation, boolean clearSession) {
        // Both channels are always left; the session is cleared only when asked.
        leaveChannel(clearRemoteInvitation);
        if (clearSession) {
            clearSession();
        }
    }

    /**
     * Ends whatever call or room is running (logout, account closing, teen mode): both channels
     * are left and the session cleared.
     */
    public void hangUpCallByNoPlatform(String channelName) {
        // Always leaves both channels and always clears the session, unlike
        // leaveAllChannel(boolean, boolean).
        leaveChannel(true);
        clearSession();
    }

    /**
     * Leaves everything and releases the engine in the background (the app is closing).
     */
    public void asynClearAgora() {
        // Both channels are left first, so the leave requests go out before the engine release
        // starts.
        leaveChannel(true);
        asynAgoraOnDestroy();
    }

    /**
     * Logs in to the call service (signalling) with the app account, whether or not a login is
     * already cached.
     */
    public void forceLoginTencent(String account, String userToken, UserType userType) {
        // Goes straight to the base login with the given account, token and user type, without
        // checking isLogin first.
        login(account, userToken, userType);
    }

    /**
     * The process was killed and the main screen restored: log in again with the cached account.
     */
    public void sysKillByLogin() {
        // Relies on the base class's automaticLogin to log in with the account it has cached.
        automaticLogin();
    }

    /**
     * On return to the main screen: log in again when the signalling login was lost.
     */
    public void checkRtmUpdateAndTimerTask() {
        // Logs in again only when the login manager reports no login, so a session that is still
        // live is left alone.
        if (!CallLoginManager.getInstance().isLogin()) {
            automaticLogin();
        }
    }

    public void clearRtmLoginListener() {
        getCallRtmManager().setAgoraLoginLisener(null);
    }

    public void forceSetExitRoom(boolean exitRoom) {
        this.isExitRoom = exitRoom;
    }

    public boolean isExitRoom() {
        return isExitRoom;
    }


    /** The call service requests (tokens, channel names) for the rooms' own use. */
    public CallService getCallService() {
        return getCallRtmManager().getCallService();
    }
}
