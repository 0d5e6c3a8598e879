/*
 * Runs FriendActivity in Robolectric's paused looper mode, where main-looper tasks run only when
 * the test idles or advances the looper. setUp creates a named GIRL host and a logged-in user who
 * follows her. One test waits for the follows list to show her name. The other adds the user to
 * her group, syncs the group list through GroupManager before the page opens, and reads the groups
 * tab. tearDown destroys the activity only if a test built it.
 */
package com.melrivel.sleep.module.friend;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.im.datamanager.group.GroupManager;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.friend.page.FriendActivity;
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
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends page (the chat tab's friends button) shows the hosts the user follows and his groups. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FriendActivityTest {

    private StandInServer server;
    private ActivityController<FriendActivity> screen;
    private ServerState.Account host, user;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000061");
        host.type = ServerState.GIRL;
        host.name = "小美";
        user = TestBackend.login(server, "13800000062");
        // follows holds account ids; the host is added before the page is built, so the server's
        // follows list includes her.
        user.follows.add(host.id);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TestBackend.stop(server);
    }

    @Test
    public void followsListShowsOnThePage() throws Exception {
        screen = Robolectric.buildActivity(FriendActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.focus_recycleview);
        // his follows' rows, not the list's loading view
        for (int i = 0; i < 50 && list.findViewById(R.id.focus_name) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The host is the only follow, so the first child is her row, and it must be laid out with
        // a height.
        View row = list.getChildAt(0);
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals("小美", ((TextView) row.findViewById(R.id.focus_name)).getText().toString());
    }

    @Test
    public void groupsTabShowsHisGroup() throws Exception {
        // The user is added as a member of the host's group in the server state before any sync.
        server.state.groupOf(host).members.add(user.id);
        // The SDKs are started before the group fetch.
        TestBackend.startSdks();
        GroupManager.getInstance().fetchGroupList();
        // the groups tab reads the phone's group table once: the screen opens after the sync
        for (int i = 0; i < 50 && GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        screen = Robolectric.buildActivity(FriendActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // Runs every pending main-looper task, so the page selected at index 2 is created before
        // its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.get().findViewById(R.id.group_recycler);
        // The group rows load asynchronously; this polls up to about 5 s for a group name view.
        for (int i = 0; i < 50 && list.findViewById(R.id.group_list_name) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The expected name is the host's name followed by 的群.
        assertEquals("小美的群", ((TextView) list.findViewById(R.id.group_list_name)).getText().toString());
    }
}
