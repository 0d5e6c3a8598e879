/*
 * Opens the host video-cover screen the way a profile does: through the router from a bare
 * activity, against a test server. openCoverOf makes a host with a stored video of status 1,
 * routes to her cover and polls until her name shows; two tests use it. The third test builds a
 * host with no cover. Each test ends its screen with pause, stop and destroy before tearDown stops
 * the server.
 */
package com.melrivel.sleep.module.user.corver;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.dialog.CoverDialog;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.R;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A host's video cover, opened by its link (the profile's 视频封面), shows her reviewed video and name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GirlCorverActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The viewing account; each host is a separate account added to server state by the test.
        TestBackend.login(server, "13800000151");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void coverLinkShowsTheHost() throws Exception {
        ActivityController<GirlCorverActivity> screen = openCoverOf("13900000151");
        TextView name = screen.get().findViewById(R.id.corver_name_text);
        assertEquals("小美", name.getText().toString());
        // Ends the screen's lifecycle before tearDown stops the server.
        screen.pause().stop().destroy();
    }

    /** A host named 小美 with a passed video cover, her cover opened by its link and waited for until her name shows. */
    private ActivityController<GirlCorverActivity> openCoverOf(String phone) throws Exception {
        // Takes the account for this phone from server state and makes it a host named for the
        // assertions, with a one-byte video stored as .mp4 and status 1.
        ServerState.Account host = server.state.login(phone);
        host.type = ServerState.GIRL;
        host.name = "小美";
        host.videoShow = server.store(new byte[]{0}, ".mp4");
        host.videoShowStatus = 1;
        // A plain activity gives the router a context whose next started intent can be read.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openActivityByRouter(profile, "imhuhu://userInfo/girl_video_activity?id=" + host.id);
        ActivityController<GirlCorverActivity> screen = Robolectric.buildActivity(GirlCorverActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        TextView name = screen.get().findViewById(R.id.corver_name_text);
        // Up to 100 rounds of 50 ms looper time and 50 ms sleep; the name is not asserted here, so
        // a caller that needs it checks it itself.
        for (int i = 0; i < 100 && !"小美".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return screen;
    }

    /** A host taking voice calls only: after a tap on the video choice, the call button still calls by voice. */
    @Test
    public void voiceOnlyHostIsCalledByVoice() throws Exception {
        ActivityController<GirlCorverActivity> screen = openCoverOf("13900000154");
        // Chooses video before pressing the call button, so the dialog's voice wording shows the
        // choice did not switch the call type.
        screen.get().findViewById(R.id.cover_video_back).performClick();
        screen.get().findViewById(R.id.cover_bottom_btn).performClick();
        // Waits until the latest dialog is a CustomMainDialog, for at most 100 rounds.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof CustomMainDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.android.baselibrary.R.id.base_dialog_title);
        assertEquals("你的撩币不足1分钟通话时长，无法发起语音", title.getText().toString());
        screen.pause().stop().destroy();
    }

    /** A host with no cover: the viewer is told so and offered the other hosts' covers. */
    @Test
    public void hostWithoutCoverOffersTheOthers() throws Exception {
        // A second host with a status-1 video, so there is another cover to offer.
        ServerState.Account other = server.state.login("13900000152");
        other.type = ServerState.GIRL;
        other.videoShow = server.store(new byte[]{0}, ".mp4");
        other.videoShowStatus = 1;
        // This host has no video set, which is what brings up the CoverDialog.
        ServerState.Account host = server.state.login("13900000153");
        host.type = ServerState.GIRL;
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openActivityByRouter(profile, "imhuhu://userInfo/girl_video_activity?id=" + host.id);
        ActivityController<GirlCorverActivity> screen = Robolectric.buildActivity(GirlCorverActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        // Polls until the latest dialog is a CoverDialog, then reads its message.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof CoverDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.android.baselibrary.R.id.base_dialog_message);
        assertEquals("她还没有视频封面，去看看其他人的视频封面吗？", message.getText().toString());
        screen.pause().stop().destroy();
    }
}
