/*
 * Robolectric test of the daily task screen, opened by its route against a server that TestBackend
 * starts for each test. The profile fields are set before the screen loads, so its profile task
 * shows as done. Signing in is tapped twice: the first tap pays 10 coins and shows the sign
 * dialog, and the second is refused with a toast. The test reads the screen's view fields
 * directly, which works because it shares the screen's package.
 */
package com.melrivel.sleep.module.mine.page;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's daily task link opens the task screen; a filled profile shows its task done,
 * signing in pays the first day's coins once, a second tap the same day is refused, and an undone
 * task's row opens the screen where it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyTaskActivityTest {

    private StandInServer server;
    private ServerState.Account me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000021");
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
    public void signsInOnceADayAndListsTasksFromTheProfile() throws Exception {
        // With a head image and an info text set, the profile task is shown as done and its tip is
        // hidden.
        me.headImg = "http://img/head.png";
        me.info = "喜欢旅行";
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://mine/daily_task_activity");
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The test waits until both the sign text and the dynamic task's text are filled, since
        // either shows the answer has been applied.
        for (int i = 0; i < 50 && (activity.signFinishText.length() == 0 || activity.dynamicFinishText.length() == 0); i++) idle();
        assertEquals("签到+10金币", activity.signFinishText.getText().toString());
        assertEquals("已完成", activity.infoFinishText.getText().toString());
        assertEquals(View.GONE, activity.infoTipView.getVisibility());
        assertEquals("去完成", activity.dynamicFinishText.getText().toString());
        assertEquals(View.GONE, activity.inviteBack.getVisibility());

        activity.signBack.performClick();
        // After sign-in the text changes to one starting with "已", which ends the wait.
        for (int i = 0; i < 50 && !activity.signFinishText.getText().toString().startsWith("已"); i++) idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskSignDialog);
        assertEquals("已连续签到1天", activity.signFinishText.getText().toString());
        // The balance of 10 is the first day's coins that the "+10" text promised.
        assertEquals(10, me.balance);

        activity.signBack.performClick();
        // One round lets the refusal's toast be posted before it is read.
        idle();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(10, me.balance);

        // The dynamic task is still undone, so its row starts MineDynamicActivity.
        activity.dynamicBack.performClick();
        assertEquals(MineDynamicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
