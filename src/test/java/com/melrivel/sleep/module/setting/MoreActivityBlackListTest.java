/*
 * Checks rows of the settings screen against a local test server: the black-list row and the list
 * it opens, the sex row and the network row. setUp logs in one account and puts a second account,
 * typed as a host, on its black list. Screens are built from the intent the previous screen
 * started. Server answers are awaited by polling idle until the account state or the adapter data
 * changes.
 */
package com.melrivel.sleep.module.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.chatim.friend.adapter.BlackApapter;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.BlackListActivity;
import com.melrivel.sleep.module.mine.page.NetWorkCheckActivity;
import com.melrivel.sleep.module.mine.page.SexEditActivity;
import com.melrivel.sleep.module.setting.page.MoreActivity;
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
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's black-list row opens the black list, which shows the blocked host by name;
 * "移除" unblocks her on the server. Its sex row changes a man's account to a woman's; its network
 * row names the connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreActivityBlackListTest {

    private StandInServer server;
    private ServerState.Account me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000007");
        ServerState.Account host = server.state.login("13800000008");
        host.type = ServerState.GIRL;
        // The single entry on the list; the first test looks up its name on the server through
        // this id.
        me.blacklist.add(host.id);
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * The 100 ms sleep gives the server thread time to answer; idleFor then runs the main-looper
     * callbacks that deliver the reply.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void blackListRowListsAndUnblocks() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.black_list_btn).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());

        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        RecyclerView list = black.findViewById(R.id.black_recycleview);
        // Until the page arrives the list shows its empty view as its one child.
        for (int i = 0; i < 50 && ((BlackApapter) list.getAdapter()).getData().isEmpty(); i++) {
            idle();
            // A RecyclerView creates its child views only when measured and laid out, so each
            // round lays it out at 1080 by 1920.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        // A last layout after the loop, so rows added by the final idle exist as children before
        // getChildAt(0) is read.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.focus_name);
        // The expected name is read from the server account behind the one black-listed id.
        assertEquals(server.state.byId(me.blacklist.iterator().next()).name, name.getText().toString());
        list.getChildAt(0).findViewById(R.id.black_button).performClick();
        // Polls until the server's list is empty, for at most 50 rounds.
        for (int i = 0; i < 50 && !me.blacklist.isEmpty(); i++) idle();
        assertTrue(me.blacklist.isEmpty());
    }

    /** back on the list from another page, the list is fetched afresh: a host unblocked meanwhile is gone */
    @Test
    public void blackListRefreshesOnReturn() throws Exception {
        ActivityController<BlackListActivity> black = Robolectric.buildActivity(BlackListActivity.class).setup();
        // This list object is read again after each idle, so a refresh shows here only if the
        // adapter updates this same list.
        List<?> rows = ((BlackApapter) ((RecyclerView) black.get().findViewById(R.id.black_recycleview)).getAdapter()).getData();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) idle();
        assertEquals(1, rows.size());
        // Unblocks on the server directly, with no UI action, so only a fresh fetch can remove the
        // row.
        me.blacklist.clear();
        // Takes the screen through leaving and coming back; the refetch has to come from this
        // lifecycle pass.
        black.pause().stop().restart().start().resume();
        for (int i = 0; i < 50 && !rows.isEmpty(); i++) idle();
        assertTrue(rows.isEmpty());
    }

    @Test
    public void sexRowChangesSex() throws Exception {
        // Marks the sex as already chosen and sets an age, so the test can check that the change
        // leaves the age at 25.
        me.sexChosen = true;
        me.age = 25;
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.sex_edit_btn).performClick();
        SexEditActivity sex = Robolectric.buildActivity(SexEditActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        sex.findViewById(R.id.sex_commit_btn).performClick();
        // Waits until the server account's type becomes GIRL.
        for (int i = 0; i < 50 && me.type != ServerState.GIRL; i++) idle();
        assertEquals(ServerState.GIRL, me.type);
        assertEquals(25, me.age);
    }

    @Test
    public void networkRowNamesTheConnection() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.network_check).performClick();
        NetWorkCheckActivity check = Robolectric.buildActivity(NetWorkCheckActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        // The check screen sets this text on creation, so no idle is needed before reading it.
        assertEquals("网络状态：已连接 移动数据", ((TextView) check.findViewById(R.id.network_state_text)).getText().toString());
    }
}
