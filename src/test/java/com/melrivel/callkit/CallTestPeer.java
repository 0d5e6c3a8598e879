package com.melrivel.callkit;

import android.content.Context;

import com.android.baselibrary.bean.match.info.MatchUserBean;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.net_3_4.MatchApi;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.utils.CallUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other side of a call in the tests: a second device in the same process (a signalling client
 * logged in as the host, and its media engine), driven by the test. What it hears is kept in
 * fields the tests read. The start command's -Dpeer plays the other phone with it.
 */
public class CallTestPeer implements RtmCallEventListener {

    final String userId;
    final int mediaId;
    final RtmClient rtm;
    final RtcEngine engine;

    volatile RemoteInvitation invitation;
    volatile String refusal;
    volatile boolean accepted;
    volatile String joinedChannel;
    volatile int remoteJoined;
    volatile int remoteLeft;
    public volatile boolean answerInvitations;
    /** in her video-chat room: a user's call request (200) is accepted (201) */
    public volatile boolean answerRoomCalls;
    /** in her matchmaker's room: a user whose apply the server holds, as her app's apply list shows,
     *  is invited (5) on his notice (9), and his request for her mic (10) is allowed (11), on the
     *  room's channel */
    public volatile boolean answerMicRequests;
    /** her session on the server, with which she reads her room's apply list */
    public volatile String token;
    /** What the room's channel brought (video chat), newest last. */
    final List<String> roomMessages = new CopyOnWriteArrayList<>();
    private RtmChannel room;

    public CallTestPeer(Context context, String userId) {
        this.userId = userId;
        this.mediaId = Integer.parseInt(CallUtils.transfromVideoId(userId));
        rtm = RtmClient.createInstance(context, "peer", new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
                int type = new Gson().fromJson(message.getText(), CallMsgCmdBean.class).getType();
                if (answerMicRequests && (type == 9 && applied(peerId) || type == 10)) {
                    CallMsgCmdBean answer = new CallMsgCmdBean();
                    answer.setType(type == 9 ? 5 : 11);
                    answer.setUserId(userId);
                    answer.setTargetId(peerId);
                    answer.setExtra(peerId.substring(peerId.indexOf('_') + 1));
                    answer.setOnFree("1");
                    sendToRoom(new Gson().toJson(answer));
                }
            }

            @Override
            public void onTokenExpired() {
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
            }
        });
        rtm.login(null, userId, null);
        rtm.getRtmCallManager().setEventListener(this);
        engine = RtcEngine.create(context, "peer", new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                joinedChannel = channel;
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                remoteJoined = uid;
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                remoteLeft = uid;
            }
        });
    }

    /**
     * Calls the user: an invitation on the channel, with the call's extra as content; a caller waits in the
     * call's message channel (the callee hangs up when it finds no one there).
     */
    LocalInvitation call(String calleeId, String channel, String extra) {
        joinRoom(channel);
        LocalInvitation local = rtm.getRtmCallManager().createLocalInvitation(calleeId);
        local.setChannelId(channel);
        local.setContent(extra);
        rtm.getRtmCallManager().sendLocalInvitation(local, null);
        return local;
    }

    public void joinMedia(String channel) {
        engine.setChannelProfile(0);
        engine.enableVideo();
        engine.joinChannel(null, channel, "", mediaId);
    }

    void leaveMedia() {
        engine.leaveChannel();
        if (room != null) {
            room.leave(null);
            room.release();
        }
    }

    /** A message to another phone's signalling client. */
    public void sendToPeer(String peerId, String text) {
        rtm.sendMessageToPeer(peerId, rtm.createMessage(text), null, null);
    }

    /** Her channel's media relayed into another channel under the uid given (a linked room). */
    public void relayTo(String channel, int uid) {
        io.agora.rtc.video.ChannelMediaRelayConfiguration relay = new io.agora.rtc.video.ChannelMediaRelayConfiguration();
        relay.setSrcChannelInfo(new io.agora.rtc.video.ChannelMediaInfo(null, null, 0));
        relay.setDestChannelInfo(channel, new io.agora.rtc.video.ChannelMediaInfo(channel, null, uid));
        engine.startChannelMediaRelay(relay);
    }

    /** Waits in her video-chat room: its media (her camera on) and its signalling channel. */
    public void openRoom(String channel) {
        joinMedia(channel);
        joinRoom(channel);
    }

    /** The room's signalling channel only. */
    public void joinRoom(String channel) {
        room = rtm.createChannel(channel, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int memberCount) {
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                roomMessages.add(message.getText());
                if (answerRoomCalls && new Gson().fromJson(message.getText(), CallMsgCmdBean.class).getType() == 200) {
                    CallMsgCmdBean accept = new CallMsgCmdBean();
                    accept.setType(201);
                    accept.setUserId(userId);
                    accept.setTargetId(fromMember.getUserId());
                    sendToRoom(new Gson().toJson(accept));
                }
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
            }
        });
        room.join(null);
    }

    /** Whether the user is in the apply lists her app reads for her room (listJoinUser, listJoinGirl). */
    private boolean applied(String peerId) {
        RequestHelper helper = new RequestHelper(UserStorage.getInstance());
        Map<String, String> fields = helper.getHttpRequestMap(false);
        fields.put("girltoken", token);
        fields.put("roomId", room.getId().substring(room.getId().indexOf('_') + 1));
        List<MatchUserBean> applied = new ArrayList<>();
        try {
            fields.put("sig", helper.getSig(fields));
            MatchApi api = RetrofitManager.getInstance().getRetrofit().create(MatchApi.class);
            applied.addAll(api.listJoinUser(fields).blockingFirst().getData().getApply_user_list());
            applied.addAll(api.listJoinGirl(fields).blockingFirst().getData().getApply_girl_list());
        } catch (OpensnsException e) {
            throw new IllegalStateException(e);
        }
        for (MatchUserBean user : applied) {
            if (peerId.endsWith("_" + user.getId())) {
                return true;
            }
        }
        return false;
    }

    void sendToRoom(String text) {
        room.sendMessage(rtm.createMessage(text), null);
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        invitation = remoteInvitation;
        if (answerInvitations) {
            rtm.getRtmCallManager().acceptRemoteInvitation(remoteInvitation, null);
            // a host waiting in her video-chat room leaves it for the call
            engine.leaveChannel();
            joinMedia(remoteInvitation.getChannelId());
        }
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
        accepted = true;
        joinMedia(localInvitation.getChannelId());
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
        refusal = response;
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
    }
}
