/*
 * Drives the earnings screen against a local test server, where another account has paid this one
 * 300 coins before any screen is built. Each test builds the activity and then polls with idle
 * until server replies have reached the main looper. It then checks what the screen shows and what
 * the server state records.
 */
package com.melrivel.sleep.module.person;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.person.page.EarningActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earnings screen shows the host's balance; with an Alipay account entered, the button
 * saves the account and pays the whole balance out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EarningActivityTest {

    /**
     * Started anew in setUp for each test; its state is read and changed directly by the
     * assertions.
     */
    private StandInServer server;
    /**
     * The logged-in account, whose Alipay account, income, withdrawals and earnings records the
     * test reads back from server state.
     */
    private ServerState.Account me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000009");
        // a user's gifts worth 300 coins: 30 yuan at the recharge price of 10 coins a yuan
        ServerState.Account user = server.state.login("13800000010");
        user.balance = 300;
        server.state.pay(user, me, 300, "阿强送的玫瑰×30");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Sleeps 100 ms of real time so the server thread can answer, then runs 100 ms of queued
     * main-looper work; with the looper paused, replies posted to the main thread are handled only
     * here.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void showsBalanceAndWithdraws() throws Exception {
        EarningActivity activity = Robolectric.buildActivity(EarningActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.earning_top_blance);
        // Polls until the balance has text, for at most 50 rounds (about 5 s of sleeping); the
        // assertion below fails if it never loads.
        for (int i = 0; i < 50 && balance.getText().length() == 0; i++) idle();
        assertEquals("30.0元", balance.getText().toString());
        android.widget.ListView history = activity.findViewById(R.id.earning_ListView);
        // Builds the history's first row straight from the adapter; it is the payment made in
        // setUp.
        String row = ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.earning_text)).getText().toString();
        assertTrue(row, row.endsWith("阿强送的玫瑰×30 +30.0元"));

        ((EditText) activity.findViewById(R.id.alipayname_text)).setText("张三");
        ((EditText) activity.findViewById(R.id.alipaynumber_text)).setText("zs@example.com");
        activity.findViewById(R.id.earning_button).performClick();
        // Waits for the withdrawal on the server first, and only then for the screen's refreshed
        // balance.
        for (int i = 0; i < 50 && me.withdrawals.isEmpty(); i++) idle();
        assertEquals("zs@example.com", me.aliAccount);
        assertEquals(0, me.income);
        for (int i = 0; i < 50 && !balance.getText().toString().equals("0.0元"); i++) idle();
        assertEquals("0.0元", balance.getText().toString());
        assertTrue(me.earnings.get(0).endsWith("提现30.0元"));
    }

    /** No account on record and no field in focus: the title's back closes the screen. */
    @Test
    public void backWithoutFocusCloses() throws Exception {
        EarningActivity activity = Robolectric.buildActivity(EarningActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.base_title_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
