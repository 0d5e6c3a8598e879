package com.melrivel.callkit;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.page.videopro.SingleVideoProActivity;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.utils.CallUtils;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.main.MainActivity;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of a video chat: an approved host opens her video-chat room from her home's "add room"
 * (as the program starts for her), on the channel the server gives users for her room, and a
 * user who comes in (a second signalling client in the process) sees her and reaches her.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoProHostTest {

    private StandInServer server;
    private ServerState.Account host;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13900000002");
        host.type = ServerState.GIRL;
        host.sexChosen = true;
        host.videoStatus = 1;
        host.auditStatus = 1;
        TestBackend.login(server, "13900000002");
        UserStorage.getInstance().setAgreePrivacy(true);
        // Her audit has passed (as the main screen stores it when the audit state says so).
        UserStorage.getInstance().saveGirlStatus(1);
        TestBackend.startSdks();
    }

    @After
    public void tearDown() {
        SingleVideoProEntrance.getInstance().closeVideoProBox(true);
        CallWorkService.getInstance().logout();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestBackend.stop(server);
    }

    @Test
    public void hostOpensHerRoomFromHomeAndAUsersCallReachesHer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_LOGIN, true)).setup().windowFocusChanged(true);
        // It offers teen mode: she declines.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_negative).performClick();
        controller.get().findViewById(R.id.video_add_room_view).performClick();
        // She allows the camera and microphone when asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // the main screen's second-stage start comes 1.5 s after its window has focus
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ("wait_room_" + host.id).equals(CallWorkService.getInstance().getCallSession().getChannelName()));
        // while her room is open the screen stays on (SingleVideoProEvent)
        assertTrue((controller.get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A user comes into her room: he sees her camera, and his coming in reaches her.
        ServerState.Account user = server.state.login("13800000009");
        CallTestPeer peer = new CallTestPeer(app, user.imId());
        peer.joinMedia("wait_room_" + host.id);
        waitFor(() -> peer.remoteJoined == Integer.parseInt(CallUtils.transfromVideoId(host.imId())));
        peer.joinRoom("wait_room_" + host.id);
        waitFor(() -> SingleVideoProEntrance.getInstance().isHasJoin());
        // She leaves the app and comes back: the main screen takes her to the chat page, which shows him on her mic.
        controller.pause().stop();
        controller.restart().resume();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        Intent page = started[0];
        assertEquals(SingleVideoProActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(user.imId(), page.getStringExtra("wheatUserId"));
        ActivityController<SingleVideoProActivity> chat = Robolectric.buildActivity(SingleVideoProActivity.class, page).setup();
        // his name comes from his profile, by a request of its own
        TextView name = chat.get().findViewById(R.id.video_pro_name);
        waitFor(() -> user.name.contentEquals(name.getText()));
        assertEquals(("wait_room_" + host.id), CallWorkService.getInstance().getCallSession().getChannelName());
        chat.pause().stop().destroy();
        peer.leaveMedia();
        peer.rtm.logout(null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
