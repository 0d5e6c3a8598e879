/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.RtcEngine, in process. One static registry of
 * channels holds every engine that joined one, so engines in one process see each other: joining,
 * leaving, role changes, mute changes and relayed streams reach the other members' handlers as the
 * matching callbacks, and a joined engine reports RtcStats every two seconds. Each engine calls its
 * handler on its own callback thread, as the real SDK does. create() gives each caller its own
 * engine, so a second client in the same process can stand as the peer; destroy() releases every
 * engine, as the real one releases the process's engine. Renderer views are plain SurfaceViews;
 * no camera, microphone, frames or sound are involved, so recording, echo test, volume and remote
 * mute calls only answer success.
 */
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    private static final String TAG = "RtcEngine";

    private static final int ERR_FAILED = 1;
    private static final int ERR_INVALID_ARGUMENT = 2;
    private static final int ERR_NOT_INITIALIZED = 7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17;

    private static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    private static final int CLIENT_ROLE_BROADCASTER = 1;
    private static final int CLIENT_ROLE_AUDIENCE = 2;

    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGED_CONNECTING = 0;
    private static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    private static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    private static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    private static final int REMOTE_VIDEO_STATE_STARTING = 1;
    private static final int REMOTE_VIDEO_STATE_DECODING = 2;
    private static final int REMOTE_VIDEO_REASON_INTERNAL = 0;
    private static final int REMOTE_VIDEO_REASON_REMOTE_MUTED = 5;
    private static final int REMOTE_VIDEO_REASON_REMOTE_UNMUTED = 6;

    private static final int LOCAL_VIDEO_STATE_STOPPED = 0;
    private static final int LOCAL_VIDEO_STATE_CAPTURING = 1;

    private static final int RELAY_STATE_IDLE = 0;
    private static final int RELAY_STATE_CONNECTING = 1;
    private static final int RELAY_STATE_RUNNING = 2;
    private static final int RELAY_STATE_FAILURE = 3;
    private static final int RELAY_OK = 0;
    private static final int RELAY_ERROR_FAILED_JOIN_SRC = 4;

    private static final long STATS_INTERVAL_MS = 2000;

    /** Every engine that create() gave out and destroy() has not released. */
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    /** Channel name to who is in it: engines that joined it and streams relayed into it. */
    private static final Map<String, List<Member>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    /** One presence in a channel: an engine that joined it, or an engine's stream relayed into it. */
    private static final class Member {
        final RtcEngine engine;
        final int uid;
        final boolean relayed;

        Member(RtcEngine engine, int uid, boolean relayed) {
            this.engine = engine;
            this.uid = uid;
            this.relayed = relayed;
        }

        boolean visible() {
            return relayed || engine.broadcasting();
        }
    }

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService callbacks;
    private volatile boolean destroyed;

    private int channelProfile = CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean previewing;
    private boolean capturing;
    private boolean speakerphone;
    private VideoEncoderConfiguration.VideoDimensions dimensions = VideoEncoderConfiguration.VD_640x360;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channel;
    private Member self;
    private long joinStartedAt;
    private String callId;
    private ScheduledFuture<?> statsTask;
    /** Destination channel to the presence this engine's stream has there. */
    private final Map<String, Member> relays = new LinkedHashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        callbacks = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "rtc-engine-callbacks");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * A missing context or app id throws an unchecked IllegalArgumentException here, while the
     * SDK's create declares a checked Exception for failed initialization.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        RtcEngine engine = new RtcEngine(handler);
        synchronized (RtcEngine.class) {
            ENGINES.add(engine);
        }
        return engine;
    }

    public static void destroy() {
        synchronized (RtcEngine.class) {
            for (RtcEngine engine : ENGINES) {
                if (engine.channel != null) {
                    engine.leaveQuietly();
                }
                engine.destroyed = true;
                engine.callbacks.shutdown();
            }
            ENGINES.clear();
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    // ---- channel ----

    public int setChannelProfile(int profile) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            if (channel != null) return -ERR_FAILED;
            channelProfile = profile;
            return 0;
        }
    }

    /**
     * The token is never checked in this stub, so any token joins; the SDK reports token errors
     * when the project requires one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            if (channelName == null || channelName.isEmpty()) return -ERR_INVALID_ARGUMENT;
            if (channel != null) {
                post(() -> handler.onError(ERR_JOIN_CHANNEL_REJECTED));
                return -ERR_JOIN_CHANNEL_REJECTED;
            }
            List<Member> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            final int uid = optionalUid != 0 ? optionalUid : freeUid(members);
            channel = channelName;
            self = new Member(this, uid, false);
            joinStartedAt = System.currentTimeMillis();
            callId = UUID.randomUUID().toString();
            post(() -> {
                handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGED_CONNECTING);
                handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS);
                handler.onJoinChannelSuccess(channelName, uid, 0);
            });
            for (Member member : members) {
                if (member.visible()) {
                    announce(member, this);
                }
                if (!member.relayed && self.visible()) {
                    announce(self, member.engine);
                }
            }
            members.add(self);
            refreshCapture();
            statsTask = callbacks.scheduleAtFixedRate(this::reportStats, STATS_INTERVAL_MS, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            if (channel == null) return 0;
            final IRtcEngineEventHandler.RtcStats stats = stats();
            leaveQuietly();
            post(() -> {
                handler.onLeaveChannel(stats);
                handler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL);
            });
            return 0;
        }
    }

    public int setClientRole(int role) {
        if (role != CLIENT_ROLE_BROADCASTER && role != CLIENT_ROLE_AUDIENCE) return -ERR_INVALID_ARGUMENT;
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            final int oldRole = clientRole;
            boolean wasVisible = broadcasting();
            clientRole = role;
            if (channel != null && oldRole != role && channelProfile != CHANNEL_PROFILE_COMMUNICATION) {
                post(() -> handler.onClientRoleChanged(oldRole, role));
                for (RtcEngine observer : observers(channel)) {
                    if (!wasVisible && broadcasting()) {
                        announce(self, observer);
                    } else if (wasVisible && !broadcasting()) {
                        depart(self, observer, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
            return 0;
        }
    }

    public String getCallId() {
        synchronized (RtcEngine.class) {
            return callId;
        }
    }

    // ---- local media ----

    public int enableVideo() {
        return changeMedia(() -> videoEnabled = true);
    }

    public int disableVideo() {
        return changeMedia(() -> videoEnabled = false);
    }

    public int enableAudio() {
        return changeMedia(() -> audioEnabled = true);
    }

    public int disableAudio() {
        return changeMedia(() -> audioEnabled = false);
    }

    public int enableLocalVideo(boolean enabled) {
        return changeMedia(() -> localVideoEnabled = enabled);
    }

    public int muteLocalVideoStream(boolean muted) {
        return changeMedia(() -> localVideoMuted = muted);
    }

    public int muteLocalAudioStream(boolean muted) {
        return changeMedia(() -> localAudioMuted = muted);
    }

    public int startPreview() {
        return changeMedia(() -> previewing = true);
    }

    public int stopPreview() {
        return changeMedia(() -> previewing = false);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            localCanvas = canvas;
            return 0;
        }
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            if (canvas == null) return -ERR_INVALID_ARGUMENT;
            remoteCanvases.put(canvas.uid, canvas);
            return 0;
        }
    }

    /**
     * Only the dimensions are kept; frame rate, bitrate and the other settings have no effect
     * here, and no onLocalVideoStats ever comes.
     */
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        synchronized (RtcEngine.class) {
            if (configuration == null || configuration.dimensions == null) return -ERR_INVALID_ARGUMENT;
            dimensions = configuration.dimensions;
            return 0;
        }
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        // The profile is ignored in this stub; the SDK applies it to the video it sends.
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        // No second, low-quality stream exists here; the SDK sends one alongside the main stream
        // for receivers that ask for it.
        return 0;
    }

    public int switchCamera() {
        // Nothing changes here; the SDK swaps between the front and rear cameras.
        return 0;
    }

    public int setLocalRenderMode(int renderMode) {
        // Render and mirror modes have no effect here, since the renderer views never show frames.
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        return 0;
    }

    // ---- audio ----

    public int setAudioProfile(int profile, int scenario) {
        // Profile and scenario are ignored in this stub; the SDK applies them to audio encoding
        // and processing.
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? -ERR_INVALID_ARGUMENT : 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // No onAudioVolumeIndication or onActiveSpeaker callbacks follow in this stub; the SDK
        // reports speaker volumes at the given interval.
        return 0;
    }

    /**
     * Only the flag is stored; the SDK also reports the new route through onAudioRouteChanged.
     */
    public int setEnableSpeakerphone(boolean enabled) {
        synchronized (RtcEngine.class) {
            speakerphone = enabled;
            return 0;
        }
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return setEnableSpeakerphone(defaultToSpeaker);
    }

    public boolean isSpeakerphoneEnabled() {
        synchronized (RtcEngine.class) {
            return speakerphone;
        }
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }

    public int startEchoTest() {
        return 0;
    }

    public int stopEchoTest() {
        return 0;
    }

    public void monitorHeadsetEvent(boolean monitor) {
    }

    public void monitorBluetoothHeadsetEvent(boolean monitor) {
    }

    // ---- misc ----

    public int setParameters(String parameters) {
        // The string is accepted without being parsed; the SDK reads it as JSON and returns an
        // error for input it rejects.
        return 0;
    }

    public int setLogFile(String filePath) {
        // No log file is written here; the SDK writes its log to the given path.
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int rate(String callId, int rating, String description) {
        return rating < 1 || rating > 5 ? -ERR_INVALID_ARGUMENT : 0;
    }

    public int complain(String callId, String description) {
        // Nothing is sent anywhere in this stub; the SDK submits the complaint for the given call.
        return 0;
    }

    // ---- cross-channel relay ----

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // Role, profile, tokens and the number of destinations are not checked here; the SDK
        // allows relaying only for a host in a live-broadcasting channel, to at most four
        // destination channels.
        return relay(configuration);
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        synchronized (RtcEngine.class) {
            if (relays.isEmpty()) return -ERR_FAILED;
            return relay(configuration);
        }
    }

    public int stopChannelMediaRelay() {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            if (relays.isEmpty()) return -ERR_FAILED;
            stopRelays();
            return 0;
        }
    }

    /**
     * Makes this engine's stream appear in each destination channel under the uid given there, and
     * drops it from destinations no longer named.
     */
    private int relay(ChannelMediaRelayConfiguration configuration) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            if (configuration == null || configuration.getDestChannelMediaInfos().isEmpty()) {
                return -ERR_INVALID_ARGUMENT;
            }
            if (channel == null) {
                post(() -> {
                    handler.onChannelMediaRelayStateChanged(RELAY_STATE_CONNECTING, RELAY_OK);
                    handler.onChannelMediaRelayStateChanged(RELAY_STATE_FAILURE, RELAY_ERROR_FAILED_JOIN_SRC);
                });
                return 0;
            }
            boolean starting = relays.isEmpty();
            Map<String, ChannelMediaInfo> wanted = configuration.getDestChannelMediaInfos();
            for (String dest : new ArrayList<>(relays.keySet())) {
                ChannelMediaInfo info = wanted.get(dest);
                if (info == null || info.uid != relays.get(dest).uid) {
                    removeRelay(dest);
                }
            }
            for (Map.Entry<String, ChannelMediaInfo> entry : wanted.entrySet()) {
                if (!relays.containsKey(entry.getKey())) {
                    addRelay(entry.getKey(), entry.getValue().uid);
                }
            }
            if (starting) {
                post(() -> {
                    handler.onChannelMediaRelayStateChanged(RELAY_STATE_CONNECTING, RELAY_OK);
                    handler.onChannelMediaRelayStateChanged(RELAY_STATE_RUNNING, RELAY_OK);
                });
            }
            return 0;
        }
    }

    private void addRelay(String dest, int uid) {
        Member presence = new Member(this, uid, true);
        List<Member> members = CHANNELS.get(dest);
        if (members == null) {
            members = new ArrayList<>();
            CHANNELS.put(dest, members);
        }
        for (RtcEngine observer : observers(dest)) {
            announce(presence, observer);
        }
        members.add(presence);
        relays.put(dest, presence);
    }

    private void removeRelay(String dest) {
        Member presence = relays.remove(dest);
        remove(dest, presence, Constants.USER_OFFLINE_QUIT);
    }

    private void stopRelays() {
        if (relays.isEmpty()) return;
        for (String dest : new ArrayList<>(relays.keySet())) {
            removeRelay(dest);
        }
        post(() -> handler.onChannelMediaRelayStateChanged(RELAY_STATE_IDLE, RELAY_OK));
    }

    // ---- registry helpers (called with RtcEngine.class held) ----

    private boolean broadcasting() {
        return channelProfile == CHANNEL_PROFILE_COMMUNICATION || clientRole == CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsAudio() {
        return audioEnabled && !localAudioMuted;
    }

    private boolean sendsVideo() {
        return videoEnabled && localVideoEnabled && !localVideoMuted;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinStartedAt);
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinStartedAt) / 1000);
        return stats;
    }

    private static int freeUid(List<Member> members) {
        while (true) {
            int uid = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            boolean taken = false;
            for (Member member : members) {
                taken |= member.uid == uid;
            }
            if (!taken) return uid;
        }
    }

    /** Engines that joined the channel and so hear about its other members. */
    private List<RtcEngine> observers(String channelName) {
        List<RtcEngine> observers = new ArrayList<>();
        List<Member> members = CHANNELS.get(channelName);
        if (members != null) {
            for (Member member : members) {
                if (!member.relayed && member.engine != this) {
                    observers.add(member.engine);
                }
            }
        }
        return observers;
    }

    /** Tells the observer that the member arrived, with the media it sends. */
    private static void announce(Member member, RtcEngine observer) {
        final int uid = member.uid;
        final int elapsed = observer.elapsed();
        final boolean audio = member.engine.sendsAudio();
        final boolean video = member.engine.sendsVideo() && observer.videoEnabled;
        final VideoEncoderConfiguration.VideoDimensions size = member.engine.dimensions;
        final IRtcEngineEventHandler to = observer.handler;
        observer.post(() -> {
            to.onUserJoined(uid, elapsed);
            if (audio) {
                to.onFirstRemoteAudioFrame(uid, elapsed);
                to.onFirstRemoteAudioDecoded(uid, elapsed);
            }
            if (video) {
                to.onRemoteVideoStateChanged(uid, REMOTE_VIDEO_STATE_STARTING, REMOTE_VIDEO_REASON_INTERNAL, elapsed);
                to.onFirstRemoteVideoDecoded(uid, size.width, size.height, elapsed);
                to.onFirstRemoteVideoFrame(uid, size.width, size.height, elapsed);
                to.onRemoteVideoStateChanged(uid, REMOTE_VIDEO_STATE_DECODING, REMOTE_VIDEO_REASON_INTERNAL, elapsed);
            }
        });
    }

    private static void depart(Member member, RtcEngine observer, int reason) {
        final int uid = member.uid;
        final IRtcEngineEventHandler to = observer.handler;
        observer.post(() -> to.onUserOffline(uid, reason));
    }

    private void remove(String channelName, Member member, int reason) {
        List<Member> members = CHANNELS.get(channelName);
        if (members == null || !members.remove(member)) return;
        if (member.visible()) {
            for (RtcEngine observer : observers(channelName)) {
                depart(member, observer, reason);
            }
        }
        if (members.isEmpty()) {
            CHANNELS.remove(channelName);
        }
    }

    /** Leaves the channel, telling the others but not this engine's handler. */
    private void leaveQuietly() {
        stopRelays();
        remove(channel, self, Constants.USER_OFFLINE_QUIT);
        channel = null;
        self = null;
        remoteCanvases.clear();
        if (statsTask != null) {
            statsTask.cancel(false);
            statsTask = null;
        }
        refreshCapture();
    }

    /**
     * Applies a change of local media and tells those who see this engine what changed in what it
     * sends; on turning video on, this engine hears about the video the others already send.
     */
    private int changeMedia(Runnable change) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -ERR_NOT_INITIALIZED;
            final boolean audioBefore = sendsAudio();
            final boolean videoBefore = sendsVideo();
            final boolean receivingVideoBefore = videoEnabled;
            change.run();
            refreshCapture();
            if (channel == null) return 0;
            List<Member> presences = new ArrayList<>(relays.values());
            if (self.visible()) {
                presences.add(self);
            }
            for (Member presence : presences) {
                String where = presence.relayed ? destinationOf(presence) : channel;
                for (RtcEngine observer : observers(where)) {
                    final IRtcEngineEventHandler to = observer.handler;
                    final int uid = presence.uid;
                    final int elapsed = observer.elapsed();
                    final boolean audio = sendsAudio();
                    final boolean video = sendsVideo();
                    if (audio != audioBefore) {
                        observer.post(() -> to.onUserMuteAudio(uid, !audio));
                    }
                    if (video != videoBefore && observer.videoEnabled) {
                        observer.post(() -> to.onRemoteVideoStateChanged(uid,
                                video ? REMOTE_VIDEO_STATE_DECODING : REMOTE_VIDEO_STATE_STOPPED,
                                video ? REMOTE_VIDEO_REASON_REMOTE_UNMUTED : REMOTE_VIDEO_REASON_REMOTE_MUTED,
                                elapsed));
                    }
                }
            }
            if (!receivingVideoBefore && videoEnabled) {
                final int elapsed = elapsed();
                for (Member member : CHANNELS.get(channel)) {
                    if (member.engine != this && member.visible() && member.engine.sendsVideo()) {
                        final int uid = member.uid;
                        final VideoEncoderConfiguration.VideoDimensions size = member.engine.dimensions;
                        post(() -> {
                            handler.onRemoteVideoStateChanged(uid, REMOTE_VIDEO_STATE_STARTING, REMOTE_VIDEO_REASON_INTERNAL, elapsed);
                            handler.onFirstRemoteVideoFrame(uid, size.width, size.height, elapsed);
                            handler.onRemoteVideoStateChanged(uid, REMOTE_VIDEO_STATE_DECODING, REMOTE_VIDEO_REASON_INTERNAL, elapsed);
                        });
                    }
                }
            }
            return 0;
        }
    }

    private String destinationOf(Member presence) {
        for (Map.Entry<String, Member> entry : relays.entrySet()) {
            if (entry.getValue() == presence) return entry.getKey();
        }
        return null;
    }

    /** The camera runs while video is on and the preview is up or a channel is joined. */
    private void refreshCapture() {
        boolean now = !destroyed && videoEnabled && localVideoEnabled && (previewing || channel != null);
        if (now == capturing) return;
        capturing = now;
        final VideoEncoderConfiguration.VideoDimensions size = dimensions;
        final int elapsed = channel != null ? elapsed() : 0;
        post(() -> {
            handler.onLocalVideoStateChanged(now ? LOCAL_VIDEO_STATE_CAPTURING : LOCAL_VIDEO_STATE_STOPPED, 0);
            if (now) {
                handler.onFirstLocalVideoFrame(size.width, size.height, elapsed);
            }
        });
    }

    private void reportStats() {
        IRtcEngineEventHandler.RtcStats stats;
        synchronized (RtcEngine.class) {
            if (destroyed || channel == null || handler == null) return;
            stats = stats();
        }
        try {
            handler.onRtcStats(stats);
        } catch (Throwable t) {
            Log.e(TAG, "onRtcStats handler failed", t);
        }
    }

    /** Runs the event on this engine's callback thread, unless the engine is destroyed by then. */
    private void post(final Runnable event) {
        if (handler == null) return;
        try {
            callbacks.execute(() -> {
                if (destroyed) return;
                try {
                    event.run();
                } catch (Throwable t) {
                    Log.e(TAG, "event handler failed", t);
                }
            });
        } catch (RejectedExecutionException ignored) {
            // destroyed meanwhile
        }
    }
}
