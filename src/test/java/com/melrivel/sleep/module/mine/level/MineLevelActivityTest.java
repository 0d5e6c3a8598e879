/*
 * Robolectric test that opens the level screen by its route against a server that TestBackend
 * starts for each test. It first records a gift sent by the logged-in account, then waits for the
 * level and experience texts. It then taps the switch and polls until the server's account shows
 * the level hidden.
 */
package com.melrivel.sleep.module.mine.level;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's level card link opens the level screen with the level the gifts sent
 * earned; its switch hides the level on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineLevelActivityTest {

    private StandInServer server;
    /**
     * The Account that login returns is the object the server holds, so the test can read
     * levelOpen on it directly.
     */
    private ServerState.Account me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000022");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void showsLevelFromGiftsAndHidesIt() throws Exception {
        // The row's first value is this account's id; the 250 in it reappears below as the
        // experience, "经验 250/300", shown at LV 2.
        server.state.giftsSent.add(new int[]{me.id, 1, 250, 0});
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_level_activity");
        MineLevelActivity activity = Robolectric.buildActivity(MineLevelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView level = activity.findViewById(R.id.level_text);
        // The level text stays empty until the screen's answer arrives.
        for (int i = 0; i < 50 && level.length() == 0; i++) idle();
        assertEquals("LV 2", level.getText().toString());
        assertEquals("经验 250/300", ((TextView) activity.findViewById(R.id.level_experience_text)).getText().toString());

        activity.findViewById(R.id.level_switch).performClick();
        // The loop ends early once the server's flag turns false, after at most 50 rounds.
        for (int i = 0; i < 50 && me.levelOpen; i++) idle();
        assertFalse(me.levelOpen);
    }
}
