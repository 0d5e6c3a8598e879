package com.melrivel.match.matchlist;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.fragment.MatchVideoFragment;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video room list's search finds a host by name; her row opens the room user's detail page,
 * which shows her profile (her name in the list below the header).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchUserDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The searching user is the app's logged-in session for the whole test.
        TestBackend.login(server, "13800000131");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void detailPageShowsTheHost() throws Exception {
        // Only the server-side record is edited; she is never logged into the app, so she is found
        // only through the search reply.
        ServerState.Account host = server.state.login("13800000132");
        host.type = ServerState.GIRL;
        host.name = "小红娘";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchVideoFragment list = new MatchVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        EditText search = list.getView().findViewById(R.id.et_search);
        search.setText("小红娘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list.getView().findViewById(R.id.search_recycler_view);
        // the search answer's rows: until it comes the list holds its empty view, one item that opens nothing
        for (int i = 0; i < 100 && ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Lets the result rows lay out, so child 0 has real bounds.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        View row = found.getChildAt(0);
        // getLeft and getTop are relative to the RecyclerView, and the events below are sent to it
        // directly, so the centre is in its coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        found.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which the list treats as a
        // tap on the row.
        found.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling posted to the main looper, which starts the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started Intent; the page is built from it by hand below.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchUserDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MatchUserDetailActivity> screen = Robolectric.buildActivity(MatchUserDetailActivity.class, open).setup();
        // her name in the page's list, below the header with her picture and id
        TextView name = null;
        // The view is looked up again each round, because the row with her name only exists once
        // the profile reply has bound it. isShown also requires every ancestor to be visible.
        for (int i = 0; i < 100 && (name == null || !name.isShown() || !"小红娘".contentEquals(name.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            name = screen.get().findViewById(R.id.user_detail_recycler_view).findViewById(R.id.detail_name_text);
        }
        assertEquals("小红娘", name.getText().toString());
        assertTrue(name.isShown());
        screen.pause().stop().destroy();
    }
}
