/*
 * Runs BindPhoneActivity against a StandInServer, with the app logged in as 13800000003 first. The
 * first test opens the screen by its router link, types NEW_PHONE and taps send. It polls the
 * server until a code exists for that number, enters the code and commits. It then checks the
 * phone both in UserStorage and on the server account found by the app's token. The second test
 * taps send twice and reads the countdown text after two seconds of looper time.
 */
package com.melrivel.sleep.module.mine;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.BindPhoneActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone by its link: the code is sent to the new number, and with that code the
 * account's phone becomes the new number on the server and in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindPhoneActivityTest {

    /**
     * Differs from the phone logged in during setUp, so the final assertions can only pass if the
     * phone really changed.
     */
    private static final String NEW_PHONE = "13900000003";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000003");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * One round: 100 ms of real time for the server thread, then 100 ms of main-looper time.
     * Callers loop it up to 50 times.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void codeBindsNewPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/phone_bind_activity");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        activity.findViewById(R.id.code_text_view).performClick();
        // smsCodeFor stays null until the server has handled the send request, so this waits up to
        // about 5 s for it.
        for (int i = 0; i < 50 && server.state.smsCodeFor(NEW_PHONE) == null; i++) idle();
        String code = server.state.smsCodeFor(NEW_PHONE);
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.et_phone_code)).setText(code);
        activity.findViewById(R.id.btn_commit).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) idle();
        assertTrue(activity.isFinishing());
        assertEquals(NEW_PHONE, UserStorage.getInstance().getUserPhone());
        // The account is looked up by the app's current token, which confirms that the existing
        // account changed rather than a new one being created.
        assertEquals(NEW_PHONE, server.state.byToken(UserStorage.getInstance().getUserToken()).phone);
    }

    /** a quick second tap on the code button sends no second code: the countdown keeps its pace */
    @Test
    public void secondCodeTapKeepsCountdownPace() throws Exception {
        // Built without the router intent; the countdown does not need what the route adds.
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        activity.findViewById(R.id.code_text_view).performClick();
        activity.findViewById(R.id.code_text_view).performClick();
        // Advances only the main looper, two seconds in one-second steps, with no real sleep,
        // because the countdown runs on the looper clock. The expected 58秒 fixes the pace: if the
        // extra tap had changed it, a different number would show.
        for (int i = 0; i < 2; i++) shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("58秒", ((TextView) activity.findViewById(R.id.code_text_view)).getText().toString());
    }
}
