/*
 * Robolectric test of the VIP purchase path against a server that TestBackend starts for each
 * test. The test opens the VIP screen by its route and waits for the offers, the pay options and
 * the state text. It then chooses the second offer and the second pay option. It checks that the
 * started page is AlipayActivity, carrying a form with the chosen offer's amount, and that the
 * server account is still not VIP.
 */
package com.melrivel.sleep.module.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.VipActivity;
import com.melrivel.sleep.recharge.page.AlipayActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP link opens the VIP screen with the offers; paying the second one by Alipay opens
 * the Alipay page with its order, and the account does not become VIP (nothing is paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000011");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * One round of 100 ms real sleep plus 100 ms of main-looper time, so the server's answers can
     * arrive and be handled.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void alipayOrderForChosenOfferStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://mine/vip_activity?click_from=my_info");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout prices = activity.findViewById(R.id.vip_price_view);
        LinearLayout pay = activity.findViewById(R.id.vip_pay_view);
        TextView state = activity.findViewById(R.id.vip_state_text);
        // The test waits until the pay options are added and the state text is set, at most 50
        // rounds.
        for (int i = 0; i < 50 && (pay.getChildCount() == 0 || state.getText().length() == 0); i++) idle();
        assertEquals("您还不是会员", state.getText().toString());
        // Index 1 is the second offer, the one whose price of 78 has to reappear in the order
        // form.
        assertEquals("78元", ((TextView) prices.getChildAt(1)).getText().toString());

        prices.getChildAt(1).performClick();
        pay.getChildAt(1).performClick();
        Intent next = null;
        // The payment page starts only after the order request is answered, so the test polls for
        // it and leaves the loop once an intent appears.
        for (int i = 0; i < 50 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());
        // The form string must carry total_amount 78, the price of the chosen offer.
        assertTrue(next.getStringExtra("form").contains("name=\"total_amount\" value=\"78\""));
        // Starting the payment page alone leaves the server's vip flag false.
        assertFalse(server.state.byToken(UserStorage.getInstance().getUserToken()).vip);
    }
}
