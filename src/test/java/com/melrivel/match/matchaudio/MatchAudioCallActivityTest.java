/*
 * Runs a voice room end to end against the server TestBackend starts, playing both sides in one
 * process. The host logs in first, creates the room through MatchService and joins its RTM channel
 * with a client of her own, whose onMemberJoined records in cameIn who arrives. The app is then
 * logged in as the user, with IM and the call SDK, and MatchManager opens the room screen. waitFor
 * advances the main looper while polling each step; tearDown logs the host's client out and stops
 * the server with stopInRoom.
 */
package com.melrivel.match.matchaudio;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.manager.CallLoginManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user opens a matchmaker's voice room from its entry (MatchManager); the room page enters
 * the room's channel, where the matchmaker sees the user come in; his tap on her seat opens her card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchAudioCallActivityTest {

    private StandInServer server;
    /**
     * The host's own RTM client, separate from the app's; it is logged out in tearDown when set.
     */
    private RtmClient hostSignal;
    /**
     * Written by the RTM listener's callback and read by the test's polling, hence volatile.
     */
    private volatile String cameIn;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Starts with no stored user, so the first login's data is the host's.
        UserStorage.getInstance().clear();
        // Grants audio recording to the test application before the room screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (hostSignal != null) {
            hostSignal.logout(null);
        }
        TestBackend.stopInRoom(server);
    }

    private ServerState.Account login(String phone) throws Exception {
        return TestBackend.login(server, phone);
    }

    @Test
    public void userEntersVoiceRoomAndMatchmakerSeesHim() throws Exception {
        // Made a certified GIRL on the server before the app logs in as her, since she creates the
        // room.
        ServerState.Account host = server.state.login("13800000121");
        host.type = ServerState.GIRL;
        host.certified = true;
        login("13800000121");
        // Creates the room while the app is logged in as the host; blockingFirst waits for the
        // answer.
        MatchCreatBean room = MatchService.getInstance().girlCreateVoiceRoom("语音角").blockingFirst();
        String channel = room.getData().getChannel_name();
        Application app = RuntimeEnvironment.getApplication();
        // Logs in with the host's IM id, the same id that identifies her as a channel member.
        hostSignal = RtmClient.createInstance(app, "host", null);
        hostSignal.login(null, host.imId(), null);
        RtmChannel hostChannel = hostSignal.createChannel(channel, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int memberCount) {
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
                cameIn = member.getUserId();
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
            }
        });
        hostChannel.join(null);

        // Drops the host's stored login before the app logs in as the user.
        UserStorage.getInstance().clear();
        ServerState.Account user = login("13800000122");
        RongIM.init(app);
        RongIMClient.connect(user.imId() + ".t", null);
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        // The call SDK login must finish before the room opens.
        waitFor(() -> CallLoginManager.getInstance().isLogin());

        // Opens the room with its name, channel and room id and the host's id, name and picture;
        // the intent it starts builds the screen.
        MatchManager.matchAudioStart(app, false, "语音角", channel, String.valueOf(room.getData().getRoom().getId()),
                host.imId(), host.name, host.headImg);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<MatchAudioCallActivity> screen = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup();
        // The host's listener must see the user's IM id join, which shows the screen entered the
        // channel.
        waitFor(() -> user.imId().equals(cameIn));
        View seat = screen.get().findViewById(R.id.match_audio_master_view);
        // The host's seat shows her name once the room data has loaded.
        waitFor(() -> host.name.equals(((TextView) seat.findViewById(R.id.match_audio_user_view)).getText().toString()));
        seat.performClick();
        // A card with a laid-out height means the tap opened it.
        waitFor(() -> screen.get().findViewById(R.id.match_user_card_content_view) != null
                && screen.get().findViewById(R.id.match_user_card_content_view).getHeight() > 0);
        screen.pause().stop().destroy();
    }

    /**
     * Checks once, then runs up to 100 rounds of 50ms main-looper time plus a 50ms sleep, about
     * 10s; it fails if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 100 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            met = condition.call();
        }
        assertTrue(met);
    }
}
