/*
 * Two login checks against a StandInServer. The first registers the test object on the default
 * EventBus to catch the event the privacy screen posts when the user agrees. The second drives
 * LoginPresenter through an inline ILoginView that records its callbacks in calls. Both read
 * calls, which JUnit gives each test fresh because it builds a new test instance per method.
 */
package com.melrivel.sleep.module.login;

import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.iview.ILoginView;
import com.melrivel.sleep.module.login.page.LoginPrivacyActivity;
import com.melrivel.sleep.module.login.presenter.LoginPresenter;
import com.melrivel.sleep.module.login.state.LoginPrivacyAgreeEvent;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy terms are agreed on their screen and the login action that asked for them goes
 * on. A wrong SMS code logs no one in (the whole login through the screens: StartPathTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginFlowTest {

    private static final String PHONE = "13800000002";
    private StandInServer server;
    /**
     * Shared by the EventBus subscriber and the stub view; each entry is the name of a callback
     * that ran.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Receives the String posted with this tag. It records "agree:" plus that string, so the test
     * can check which action code came back.
     */
    @Subscriber(tag = "LoginPrivacyAgreeEvent")
    private void onAgree(String event) {
        calls.add("agree:" + event);
    }

    @Test
    public void privacyAgreedHandsBackTheAction() {
        // The unregister sits in finally so that a failing assertion does not leave this instance
        // on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // The intent tells the privacy screen which action asked for agreement. The same code
            // is expected back in the posted event.
            android.content.Intent intent = new android.content.Intent()
                    .putExtra(LoginPrivacyActivity.EXTRA_EVENT, LoginPrivacyAgreeEvent.CODE_BTN_EVENT);
            LoginPrivacyActivity activity = Robolectric.buildActivity(LoginPrivacyActivity.class, intent).setup().get();
            // Checking that agreement is false before the click shows that the click itself is
            // what sets it.
            assertFalse(UserStorage.getInstance().isAgreePrivacy());
            activity.findViewById(R.id.privacy_agree_btn).performClick();
            assertTrue(UserStorage.getInstance().isAgreePrivacy());
            assertEquals("agree:" + LoginPrivacyAgreeEvent.CODE_BTN_EVENT, calls.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** a wrong SMS code: the presenter neither logs in nor moves on to the sex step */
    @Test
    public void wrongSmsCodeDoesNotLogIn() throws Exception {
        LoginPresenter login = new LoginPresenter();
        // Only loginSuccess, codeError, choiceSex and hideDialogLoading leave a mark in calls; the
        // other callbacks are ignored.
        ILoginView view = new ILoginView() {
            public void loginSuccess() { calls.add("loginSuccess"); }
            public void codeError(String msg) { calls.add("codeError"); }
            public void choiceSex(SexChoiceBean bean) { calls.add("choiceSex"); }
            public void showNetError(String errorMsg, int type) { }
            public void showPageLoading() { }
            public void showDialogLoading(String content) { }
            public void hideDialogLoading() { calls.add("hide"); }
        };
        login.attachView(view);
        // Asks the server to issue a code for PHONE; after idling, the test reads that code back
        // with smsCodeFor.
        login.sendSms(PHONE);
        idle();
        String code = server.state.smsCodeFor(PHONE);
        // Always sends a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        login.phoneWithService(PHONE, code.equals("000000") ? "111111" : "000000", view);
        idle();
        assertFalse(calls.contains("choiceSex") || calls.contains("loginSuccess"));
        assertFalse(UserStorage.getInstance().isLogin());
    }

    /**
     * This is not a poll. It always runs all 15 rounds, about 1.5 s of real time plus 1.5 s of
     * main-looper time.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
