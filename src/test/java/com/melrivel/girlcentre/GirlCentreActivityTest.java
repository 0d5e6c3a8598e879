/*
 * Checks the host's centre screen against the server TestBackend starts, with the main looper
 * paused so posted work runs only when idle() advances it. setUp marks the account as a certified
 * GIRL and logs the app in as her. The test reaches the centre through MoreActivity's permission
 * button, reads its texts once the server has answered, then taps the calls switch and checks the
 * server account.
 */
package com.melrivel.girlcentre;

import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.module.setting.page.MoreActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A certified host's settings row opens her centre, which shows her a matchmaker taking
 * calls, counts the gift she was given as today's one task done of three, and her calls switch
 * pauses taking calls on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GirlCentreActivityTest {

    private StandInServer server;
    private ServerState.Account host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The account is set up on the server state before the app logs in with the same phone
        // number.
        host = server.state.login("13800000023");
        host.type = ServerState.GIRL;
        host.certified = true;
        TestBackend.login(server, "13800000023");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Gives background threads 100ms, then runs the main-looper tasks due within the next 100ms.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void centreShowsHostStateAndPausesCalls() throws Exception {
        // Records one gift given to the host, which the centre must count as one of today's three
        // tasks.
        server.state.giftsSent.add(new int[]{1, host.id, 10, 0});
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.permission_btn).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(GirlCentreActivity.class.getName(), next.getComponent().getClassName());

        GirlCentreActivity centre = Robolectric.buildActivity(GirlCentreActivity.class, next).setup().get();
        // Up to 50 rounds of idle(), about 10s, until both texts are filled.
        for (int i = 0; i < 50 && (centre.dayText.length() == 0 || centre.taskTitle.length() == 0); i++) idle();
        assertEquals("已开通红娘，可开房间", centre.makerText.getText().toString());
        assertEquals("在线接听中", centre.dayText.getText().toString());
        assertEquals("已开启，可邀请用户视频", centre.inviteText.getText().toString());
        assertEquals("今日任务 1/3", centre.taskTitle.getText().toString());

        centre.dayBtn.performClick();
        for (int i = 0; i < 50 && !"已暂停接听".contentEquals(centre.dayText.getText()); i++) idle();
        // The switch must have set iscall to 1 on the server account.
        assertEquals(1, host.iscall);
        assertEquals("已暂停接听", centre.dayText.getText().toString());
    }
}
