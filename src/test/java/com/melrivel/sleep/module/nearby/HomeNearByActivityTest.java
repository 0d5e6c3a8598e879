/*
 * Robolectric test of the nearby screen against a server that TestBackend starts for each test.
 * setUp places two accounts in one city and a third in another, then logs in as one of the first
 * two. The test expects the slot to show the other account from the same city, and expects the
 * second slot to be hidden.
 */
package com.melrivel.sleep.module.nearby;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.R;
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
 * The nearby screen shows the people the server has in the user's city, one a slot, and hides
 * the slots left over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeNearByActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Three accounts are seeded: this one and the one below share a city, and the third is
        // elsewhere.
        server.state.login("13800000023").city = "杭州";
        server.state.login("13800000024").city = "杭州";
        // Calling login twice for the same number has to return the same account, otherwise the
        // name set here would not appear in the slot asserted below.
        server.state.login("13800000024").name = "小杭";
        server.state.login("13800000025").city = "成都";
        // The logged-in account is one of the same-city pair; with the second slot hidden, the
        // screen lists only the other one.
        TestBackend.login(server, "13800000023");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void showsThePeopleInTheSameCity() throws Exception {
        HomeNearByActivity activity = Robolectric.buildActivity(HomeNearByActivity.class).setup().get();
        TextView first = activity.findViewById(R.id.near_item_1).findViewById(R.id.near_by_name);
        // The first slot's name stays empty until the server's answer is shown, so the loop waits
        // at most about 5 s for it.
        for (int i = 0; i < 50 && first.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("小杭", first.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.near_item_2).getVisibility());
    }
}
