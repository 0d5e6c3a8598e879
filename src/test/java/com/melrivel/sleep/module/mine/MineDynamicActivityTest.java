/*
 * Drives the own-moments page under Robolectric against a local server started fresh for each
 * test. setUp logs one account in, posts one moment from a second account and one from the
 * logged-in account, and keeps the latter so tests can read or change it on the server side. Each
 * test builds the activity, then polls with idle() until the adapter or server state reaches the
 * awaited condition. It measures and lays out the list at 1080x1920 so rows exist as children.
 * With the looper paused, main-thread work runs only while idle() advances it.
 */
package com.melrivel.sleep.module.mine;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.EventBusUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicEvent;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.MineDynamicActivity;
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

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的动态" lists the account's own moments (not others') and a tap on the like button
 * likes the moment on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineDynamicActivityTest {

    private StandInServer server;
    /**
     * The logged-in account's moment: the like test reads its likes, and the refresh test removes
     * it from the server's list.
     */
    private ServerState.Moment mine;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000005");
        // Looks the account up by the token the login stored, so the moment below belongs to the
        // account the app queries as.
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        // A moment by another account; with it on the server, a list of exactly one row shows the
        // page keeps only the account's own moments.
        server.state.postMoment(server.state.login("13800000006"), "别人的", Collections.<String>emptyList());
        mine = server.state.postMoment(me, "我的第一条", Collections.<String>emptyList());
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    private static void idle() throws InterruptedException {
        // The real sleep lets server answers arrive, then idleFor runs main-looper tasks due
        // within 100 ms, including callbacks those answers posted; callers loop this at most 50
        // times, about five seconds of sleeping.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listsOwnMomentsAndLikes() throws Exception {
        MineDynamicActivity activity = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dynamic_recycler_view);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        // Until the page arrives the list shows its empty view as its one child.
        for (int i = 0; i < 50 && adapter.getData().isEmpty(); i++) {
            idle();
            // Without a layout pass the RecyclerView creates no child views, and the checks below
            // read getChildAt(0).
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, adapter.getData().size());
        android.widget.TextView text = list.getChildAt(0).findViewById(R.id.dynamic_content_text);
        assertEquals("我的第一条", text.getText().toString());

        // The like request's answer is applied only while idle() runs, so the loop polls the
        // server-side likes set.
        list.getChildAt(0).findViewById(R.id.dynamic_zan_btn).performClick();
        for (int i = 0; i < 50 && mine.likes.isEmpty(); i++) idle();
        // The liker is the moment's owner here, since the page lists only the account's own
        // moment.
        assertTrue(mine.likes.contains(mine.owner.id));
    }

    /** a refresh from the top that finds no moment left takes the shown row away */
    @Test
    public void refreshToNoMomentsClearsRows() throws Exception {
        MineDynamicActivity activity = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dynamic_recycler_view);
        // The loops below poll this one list reference, so they see a change only if the adapter
        // refills the same list.
        java.util.List<?> rows = ((DynamicAdapter) list.getAdapter()).getData();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // With the moment gone from the server, the next top refresh returns an empty page.
        server.state.moments.remove(mine);
        DynamicEvent event = new DynamicEvent();
        event.setIsRefreshTop(true);
        // A DynamicEvent flagged as a top refresh, posted under the key DynamicEvent, makes the
        // page reload from its first page.
        EventBusUtil.postEventByEventBus(event, "DynamicEvent");
        for (int i = 0; i < 50 && !rows.isEmpty(); i++) idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Once the rows are cleared, the only child is the empty view, which has no content text,
        // so findViewById yields null.
        assertNull(list.getChildAt(0).findViewById(R.id.dynamic_content_text));
    }

    /** The publish button is laid out large enough to hit, and opens the send screen. */
    @Test
    public void publishButtonOpensSendScreen() throws Exception {
        // no moment waiting to be sent
        UserStorage.getInstance().setDynamicSendStatus(-1);
        MineDynamicActivity activity = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        idle();
        android.view.View publish = activity.findViewById(R.id.ll_publish);
        // isShown requires every ancestor to be visible, and the height must reach 48dp converted
        // to pixels with the screen density.
        assertTrue(publish.isShown() && publish.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        publish.performClick();
        idle();
        // getNextStartedActivity returns the intent the click recorded; its component must name
        // the send screen.
        assertEquals(com.app.dynamic.send.DynamicSendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** the title bar's back button says 返回, and a tap on it closes the page */
    @Test
    public void backButtonSaysItsWordAndCloses() throws Exception {
        MineDynamicActivity activity = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        android.widget.TextView back = activity.findViewById(R.id.base_title_left);
        assertTrue(back.isShown());
        assertEquals("返回", back.getText().toString());
        back.performClick();
        // No idle runs between the click and this check, so the click handler has to call finish
        // directly rather than post it.
        assertTrue(activity.isFinishing());
    }
}
