/*
 * Seeds the test server with two named accounts, logs in a third, types part of one name into the
 * search screen and presses the search button. It then polls the results adapter until rows
 * arrive. Only the account whose name contains the typed part may come back.
 */
package com.melrivel.sleep.module.user;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.search.HomeSearchActivity;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching by a part of a name lists the matching person the server knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeSearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Only one of the two names contains the query, so the search must match on a part of a
        // name and leave the other out.
        server.state.login("13800000021").name = "小红花";
        server.state.login("13800000022").name = "大白";
        TestBackend.login(server, "13800000020");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void searchListsTheMatchingPerson() throws Exception {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.home_search_edit_text);
        edit.requestFocus();
        // Robolectric keeps the activity's focused view apart from the window's
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText("红花");
        // Starts the search; the reply fills the adapter asynchronously.
        activity.findViewById(R.id.home_search_bt).performClick();
        RecyclerView list = activity.findViewById(R.id.home_search_recycler);
        // The adapter's own data list, read again on each polling round.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // At most 50 rounds of 100 ms sleep plus 100 ms of looper time.
        for (int i = 0; i < 50 && data.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // Exactly one row, because the other seeded name does not contain the query.
        assertEquals(1, data.size());
        assertEquals("小红花", ((HomeSearchBean.ListBean) data.get(0)).getNickname());
    }
}
