package com.melrivel.sleep.module.user.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.single.presenter.CallPresenter;
import com.melrivel.sleep.R;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finished call, as both sides' call screens report it, shows once in each side's call
 * history, opened by its link: the other side's name and the kind of call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CallHistoryActivityTest {

    private StandInServer server;
    /**
     * The account signed in during setUp; the test later signs it in again by its phone number
     * after acting as the host.
     */
    private ServerState.Account user;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        user = TestBackend.login(server, "13800000003");
        // Set on the server-side account, so the host's history row is expected to show this name
        // in assertOneRow.
        user.name = "阿明";
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void finishedCallIsListedOnBothSides() throws Exception {
        // Created straight in the server state, without an app login, so the user's session stays
        // current while the user's side reports its events.
        ServerState.Account host = server.state.login("13900000003");
        host.type = ServerState.GIRL;
        host.name = "小雨";
        // the user's screen: dialled, connected, hung up
        for (CallHistoryType event : new CallHistoryType[]{CallHistoryType.HISTORY_10, CallHistoryType.HISTORY_30, CallHistoryType.HISTORY_20}) {
            // A new presenter for each event; the target is the host's IM id.
            new CallPresenter(CallScoreType.VEDIO_NOAML).callhistory(event.getType(), host.imId());
        }
        // Lets the user's reports finish before login() clears the stored session and signs the
        // host in.
        idle();
        TestBackend.login(server, "13900000003");
        // the host's screen: connected, hung up by him
        for (CallHistoryType event : new CallHistoryType[]{CallHistoryType.HISTORY_85, CallHistoryType.HISTORY_100}) {
            new CallPresenter(CallScoreType.VEDIO_NOAML).callhistory(event.getType(), user.imId());
        }
        idle();
        // Signed in as the host, the single row must name the user.
        assertOneRow("阿明");
        TestBackend.login(server, "13800000003");
        assertOneRow("小雨");
    }

    /** A next page that fails is not asked for again and again while its row stays in view. */
    @Test
    public void failedNextPageIsNotAskedForOverAndOver() throws Exception {
        // Counts only the requests for pages above the first.
        final java.util.concurrent.atomic.AtomicInteger secondPage = new java.util.concurrent.atomic.AtomicInteger();
        server.add("callUserList", true, call -> {
            // Page 1 is served and every later page is refused, so each load-more attempt bumps
            // the counter once.
            if (call.getInt("page") > 1) {
                secondPage.incrementAndGet();
                throw new StandInServer.Refusal(StandInServer.ERROR, "稍后再试");
            }
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            // Twenty rows, matching the size asserted once the first page lands.
            for (int i = 0; i < 20; i++) {
                com.google.gson.JsonObject row = new com.google.gson.JsonObject();
                row.addProperty("user_id", user.id);
                row.addProperty("girl_id", 1000 + i);
                row.addProperty("object_type", 1);
                row.addProperty("nick_name", "小雨" + i);
                row.addProperty("head_img", "");
                row.addProperty("has_cover", 0);
                row.addProperty("create_time", "2026-01-01 12:00");
                rows.add(row);
            }
            com.google.gson.JsonObject page = new com.google.gson.JsonObject();
            page.add("list", rows);
            // A page marked as not the last leaves the list expecting more, which is what makes
            // scrolling to the end ask for page 2.
            page.addProperty("lastPage", false);
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            data.add("page", page);
            return StandInServer.Reply.of(com.android.baselibrary.service.bean.home.HistoryBean.class, data);
        });
        CallHistoryActivity screen = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.history_recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Polls at most 100 times, about 5 s of real sleep, and stops as soon as the first page is
        // in the adapter.
        for (int i = 0; i < 100 && rows.getData().isEmpty(); i++) {
            idle();
        }
        assertEquals(20, rows.getData().size());
        // the user scrolls to the end: the next page is asked for, and fails
        list.scrollToPosition(rows.getItemCount() - 1);
        // Waits until the refused page-2 request has reached the handler.
        for (int i = 0; i < 100 && secondPage.get() == 0; i++) {
            idle();
        }
        assertEquals(1, secondPage.get());
        // the end of the list stays in view for a while
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals(1, secondPage.get());
    }

    /** The history screen, opened by its link, lists one call: with name, a video call. */
    private static void assertOneRow(String name) throws Exception {
        // A bare activity to launch the link from; its shadow records the started intent instead
        // of starting the target.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openActivityByRouter(from, "imhuhu://userInfo/history_activity");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CallHistoryActivity.class.getName(), started.getComponent().getClassName());
        // The history screen is built from the intent the router produced, so the extras the link
        // carries are in place.
        CallHistoryActivity screen = Robolectric.buildActivity(CallHistoryActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.history_recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < 100 && rows.getData().isEmpty(); i++) {
            idle();
        }
        // Five events were reported in all, yet only one row may appear.
        assertEquals(1, rows.getData().size());
        // The list is measured and laid out by hand at 1080×1920 so it creates its child views;
        // without this, getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.history_name)).getText().toString());
        assertEquals("视频通话", ((TextView) list.getChildAt(0).findViewById(R.id.history_introduction)).getText().toString());
        // the picture beside the name, not above it
        assertTrue(((android.view.View) list.getChildAt(0).findViewById(R.id.history_name).getParent()).getLeft() >= list.getChildAt(0).findViewById(R.id.history_portrait).getRight());
    }

    private static void idle() throws InterruptedException {
        // Runs the main-looper tasks that fall due within the next 50 ms, then sleeps so
        // background threads can post their results for the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
