package com.melrivel.sleep.recharge;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.recharge.page.RechargeActivity;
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
 * The recharge screen, opened by its link, shows the balance and the packages the server
 * offers; buying one places an order that stays unpaid (WeChat is not installed), so the balance
 * does not change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RechargeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void packagesShownAndOrderStaysUnpaid() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rechargeListView);
        // At most 50 rounds of 100 ms real sleep plus 100 ms of looper time, about 5 s, ending
        // early once the adapter has a row.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(list.getAdapter().getCount() > 0);
        // A new account starts with a zero balance, shown with the currency suffix.
        assertEquals("0撩币", ((TextView) activity.findViewById(R.id.recharge_yue)).getText().toString());

        // The row comes straight from the adapter, so its button's click listener is bound without
        // the ListView being laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.recharge_item_btn).performClick();
        // A fixed ten rounds, since an unpaid order produces no change to wait for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        String token = UserStorage.getInstance().getUserToken();
        // The token stored at login finds the server's account for this session.
        assertEquals(0, server.state.byToken(token).balance);
    }
}
