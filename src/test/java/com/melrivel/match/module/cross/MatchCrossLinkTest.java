package com.melrivel.match.module.cross;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.melrivel.match.R;
import com.melrivel.match.module.cross.fragment.MatchCrossInviteFragment;
import com.melrivel.match.module.cross.fragment.MatchCrossReceivedFragment;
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

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One matchmaker asks another room for a cross-room link from the invite list; the other
 * sees the ask in her received list (each row named by its room) and accepts it, and the two rooms
 * are linked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchCrossLinkTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Marks the account as a certified host in server state before logging in, so that either host
     * can create a room.
     */
    private void login(String phone) throws Exception {
        ServerState.Account host = server.state.login(phone);
        host.type = ServerState.GIRL;
        host.certified = true;
        TestBackend.login(server, phone);
    }

    private int openRoom(String phone) throws Exception {
        login(phone);
        // The room name takes the phone's characters from index 9 on: "13800000141" gives "41" and
        // so "房间41", the name the received list shows later.
        return MatchService.getInstance().girlCreateRoom("房间" + phone.substring(9), 0).blockingFirst().getData().getRoom().getId();
    }

    @Test
    public void askedRoomAcceptsTheLink() throws Exception {
        // B is opened first and A last, so A's host is the logged-in one while the invite list for
        // room A is shown and used.
        int roomB = openRoom("13800000142");
        int roomA = openRoom("13800000141");

        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MatchCrossInviteFragment invite = MatchCrossInviteFragment.newInstance(String.valueOf(roomA));
        BaseQuickAdapter<MatchCrossInfo, ?> asks = show(screen.get(), invite);
        Thread.sleep(1000); // the list buttons ignore a second tap within a second
        shownList(invite).getChildAt(0).findViewById(R.id.match_cross_apply_btn).performClick();
        // A countdown above zero on the first row shows the ask went through.
        waitFor(() -> asks.getData().get(0).getCountdown_ss() > 0);
        // the ask and the accept go by signalling to the other room's host, by her IM id
        assertEquals("girl_" + server.state.login("13800000142").id, asks.getData().get(0).getHost_id());

        // Switches the login to B's host so that the received list is fetched for her.
        login("13800000142");
        MatchCrossReceivedFragment received = MatchCrossReceivedFragment.newInstance(String.valueOf(roomB));
        // One-element array so the anonymous listener can hand the accepted info back to the test.
        MatchCrossInfo[] accepted = new MatchCrossInfo[1];
        received.setOnPKListener(new MatchCrossReceivedFragment.OnPKListener() {
            @Override
            public void onInviteSize(int size) {
            }

            @Override
            public void onAccept(MatchCrossInfo info) {
                accepted[0] = info;
            }
        });
        BaseQuickAdapter<MatchCrossInfo, ?> invitations = show(screen.get(), received);
        // The first invitation comes from room A.
        assertEquals(roomA, invitations.getData().get(0).getFrom_room_id());
        assertEquals("房间41", ((android.widget.TextView) shownList(received).getChildAt(0).findViewById(R.id.match_cross_room_view)).getText().toString());
        Thread.sleep(1000); // the list buttons ignore a second tap within a second
        shownList(received).getChildAt(0).findViewById(R.id.match_cross_accept_btn).performClick();
        waitFor(() -> accepted[0] != null);
        assertEquals("girl_" + server.state.login("13800000141").id, accepted[0].getHost_id());
        // Asks the server for room B's link state; its linked room must be A.
        assertEquals(roomA, MatchService.getInstance().pairRoomLinkInfo(String.valueOf(roomB), "").blockingFirst().getData().getLink_room_id());
        screen.pause().stop().destroy();
    }

    /**
     * commitNow adds the fragment synchronously so its view exists at once. show then waits until
     * the adapter holds data and lays the RecyclerView out at 1080×1920 so its rows are created
     * for the taps. The unchecked cast expects a BaseQuickAdapter of MatchCrossInfo.
     */
    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<MatchCrossInfo, ?> show(FragmentActivity activity, Fragment fragment) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        RecyclerView list = shownList(fragment);
        BaseQuickAdapter<MatchCrossInfo, ?> adapter = (BaseQuickAdapter<MatchCrossInfo, ?>) list.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return adapter;
    }

    /**
     * Both fragments keep their list under rv_pk_list; getView is null until the fragment is
     * added.
     */
    private static RecyclerView shownList(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_pk_list);
    }

    /**
     * Up to 100 rounds of 50 ms looper time plus 50 ms sleep, about 5 s in all, then fails.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 100 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            met = condition.call();
        }
        assertTrue(met);
    }
}
