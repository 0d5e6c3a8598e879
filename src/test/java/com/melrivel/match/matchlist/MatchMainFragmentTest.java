package com.melrivel.match.matchlist;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.adapter.MatchAdapter;
import com.melrivel.match.matchlist.fragment.MatchMainFragment;
import com.melrivel.match.matchlist.fragment.MatchAudioFragment;
import com.melrivel.match.matchlist.fragment.MatchVideoFragment;
import com.melrivel.match.matchlist.ui.create.MatchCreatDialog;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.main.presenter.MainPresenter;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On tab 1 a matchmaker opens a video room from the add button (name dialog), which starts the
 * room page with the room's channel; the video list then shows the room. A user's video list
 * shows the open rooms of the hosts he follows at its top, and the names he searched for again. A
 * user's first tap on a voice room, the microphone then allowed, enters it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchMainFragmentTest {

    /**
     * A new backend for each test, made in setUp; the tests edit its accounts through
     * server.state.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The server-side account is edited before TestBackend.login makes it the app's session,
        // so the app sees her as a certified GIRL named 红娘. The expected texts "红娘的视频房", "红娘的专属房"
        // and "红娘" all come from that name.
        ServerState.Account host = server.state.login("13800000101");
        host.type = ServerState.GIRL;
        host.certified = true;
        host.name = "红娘";
        TestBackend.login(server, "13800000101");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no screen stops on a permission prompt; the voice room test denies
        // RECORD_AUDIO again on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        TestBackend.stopInRoom(server);
    }

    @Test
    public void matchmakerOpensVideoRoomAndListShowsIt() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // added below gets a laid-out view.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        MatchMainFragment fragment = MatchMainFragment.newInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View mask = fragment.getView().findViewById(R.id.match_list_mask_view);
        // the list's mask shows only while a room is being made
        assertEquals(View.GONE, mask.getVisibility());
        // the names the main screen asks for her rooms: each fits the dialog, the exclusive one its own
        MainPresenter names = new MainPresenter();
        // false asks for the video room name and true for the exclusive one; both are stored in
        // UserStorage, which is what the wait below polls.
        names.requestGetVideoRoomName(false);
        names.requestGetVideoRoomName(true);
        waitFor(() -> !UserStorage.getInstance().getMatchVideoName().isEmpty() && !UserStorage.getInstance().getMatchExclusiveName().isEmpty());
        assertEquals("红娘的专属房", UserStorage.getInstance().getMatchExclusiveName());
        fragment.getView().findViewById(R.id.match_add_room_view).performClick();
        // The dialog is shown only after the click is handled, so it is polled for among
        // ShadowDialog's shown dialogs.
        waitFor(() -> created() != null);
        MatchCreatDialog create = created();
        assertEquals("红娘的视频房", ((EditText) create.findViewById(R.id.match_create_edit_view)).getText().toString());
        Thread.sleep(600); // the buttons ignore a second tap within half a second
        create.findViewById(R.id.match_create_btn).performClick();

        // A one-slot array lets the lambda keep the Intent. getNextStartedActivity takes the
        // Intent off the queue, so it has to be stored by the same call that tests it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.melrivel.match.action.match_video", started[0].getAction());
        // The channel is "pair_" followed by the room's id; this test expects its room, the first
        // one made on the fresh server, to have id 1.
        assertEquals("pair_1", started[0].getStringExtra("channelName"));
        // The mask is back to GONE once creation has finished and the room page has been started.
        assertEquals(View.GONE, mask.getVisibility());

        // A second fragment added on top of the first loads the video room list from the backend.
        MatchVideoFragment list = new MatchVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        android.support.v7.widget.RecyclerView rooms = list.getView().findViewById(R.id.match_recycler_view);
        waitFor(() -> rooms.getAdapter() != null && !((MatchAdapter) rooms.getAdapter()).getData().isEmpty());
        List<?> data = ((MatchAdapter) rooms.getAdapter()).getData();
        assertEquals("红娘的视频房", ((MatchRoomInfo) data.get(0)).getName());
        screen.pause().stop().destroy();
    }

    @Test
    public void followedRoomAndSearchedNameComeBack() throws Exception {
        // The room is made while the host is still the logged-in user; blockingFirst waits for the
        // reply before the session switches.
        com.garsatix.manager.net.net_3_4.MatchService.getInstance().girlCreateRoom("相亲角", 0).blockingFirst();
        // The current token still belongs to the host, so byToken gives her server id.
        int hostId = server.state.byToken(com.garsatix.manager.user.UserStorage.getInstance().getUserToken()).id;
        // TestBackend.login returns the user's account, and adding her id to its follows makes him
        // follow her before the list is loaded.
        TestBackend.login(server, "13800000102").follows.add(hostId);
        // not made visible: the followed rooms' breathing animation would run the looper for good
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create().start().resume();
        MatchVideoFragment list = showVideoList(screen.get());
        android.support.v7.widget.RecyclerView rooms = list.getView().findViewById(R.id.match_recycler_view);
        // The followed rooms sit in the adapter's header, which is reached through the private
        // mHeaderLayout field.
        java.lang.reflect.Field header = com.android.baselibrary.recycleradapter.BaseQuickAdapter.class.getDeclaredField("mHeaderLayout");
        header.setAccessible(true);
        android.support.v7.widget.RecyclerView followed = ((android.view.View) header.get(rooms.getAdapter())).findViewById(R.id.match_video_top_recycler);
        waitFor(() -> followed.getAdapter().getItemCount() > 0);
        assertEquals("红娘", ((com.melrivel.match.matchlist.adapter.MatchVideoListTopAdapter) followed.getAdapter()).getData().get(0).getHostName());

        EditText search = list.getView().findViewById(R.id.et_search);
        search.setText("红娘");
        // The search action is sent as the keyboard's search key would send it, which starts the
        // search and records the name.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Gives the search and the saving of its name time to finish before the list is replaced.
        Thread.sleep(500);
        // A fresh fragment replaces the old one, so the history row has to come from what was
        // stored, not from the old fragment's views.
        android.view.ViewGroup history = showVideoList(screen.get()).getView().findViewById(R.id.flow_view);
        waitFor(() -> history.getChildCount() > 0);
        assertEquals("红娘", ((android.widget.TextView) history.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void userTapsRoomRowOnItsNameAndEntersTheRoom() throws Exception {
        com.garsatix.manager.net.net_3_4.MatchService.getInstance().girlCreateRoom("相亲角", 0).blockingFirst();
        TestBackend.login(server, "13800000102");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MatchVideoFragment list = showVideoList(screen.get());
        // Lets the rows finish laying out before their bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // the row shows the matchmaker's name inside the list's band, where a finger taps it
        android.widget.TextView name = list.getView().findViewById(R.id.match_list_text_view);
        assertEquals("红娘", name.getText().toString());
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // The name must be visible over its whole height, so that a touch at its centre lands on
        // it and not on a clipped edge.
        assertTrue(name.getGlobalVisibleRect(onScreen) && onScreen.height() == name.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and up go to the root view at screen coordinates, so they travel through the
            // view tree as a finger's tap would.
            name.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, onScreen.exactCenterX(), onScreen.exactCenterY(), 0));
        }
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.melrivel.match.action.match_video", started[0].getAction());
        assertEquals("pair_1", started[0].getStringExtra("channelName"));
        screen.pause().stop().destroy();
    }

    @Test
    public void userEntersVoiceRoomOnFirstTapOnceMicrophoneAllowed() throws Exception {
        com.garsatix.manager.net.net_3_4.MatchService.getInstance().girlCreateVoiceRoom("语音角").blockingFirst();
        TestBackend.login(server, "13800000103");
        // With the microphone denied, the first tap has to ask for it before the room can be
        // entered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MatchAudioFragment list = new MatchAudioFragment();
        screen.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        android.support.v7.widget.RecyclerView rooms = list.getView().findViewById(R.id.match_audio_recycler_view);
        // Waits until at least one row is attached, since the tap goes to child 0.
        waitFor(() -> rooms.getAdapter() != null && rooms.getChildCount() > 0);
        android.graphics.Rect onScreen = new android.graphics.Rect();
        rooms.getChildAt(0).getGlobalVisibleRect(onScreen);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            rooms.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, onScreen.exactCenterX(), onScreen.exactCenterY(), 0));
        }
        // the system asks for the microphone once, and the user allows it
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // The shadow application is updated first, so any later permission check also sees the
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array is all zeros, which is PERMISSION_GRANTED for each permission asked.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.melrivel.match.action.match_audio", started[0].getAction());
        screen.pause().stop().destroy();
    }

    /** A fresh video list on the screen, once its rooms have come. */
    private static MatchVideoFragment showVideoList(FragmentActivity activity) throws Exception {
        MatchVideoFragment list = new MatchVideoFragment();
        // replace rather than add, so that any earlier list fragment is removed and only one
        // match_recycler_view remains.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        android.support.v7.widget.RecyclerView rooms = list.getView().findViewById(R.id.match_recycler_view);
        waitFor(() -> rooms.getAdapter() != null && !((MatchAdapter) rooms.getAdapter()).getData().isEmpty());
        return list;
    }

    /**
     * Returns the first MatchCreatDialog that is still showing, or null while none is.
     */
    private static MatchCreatDialog created() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MatchCreatDialog && dialog.isShowing()) {
                return (MatchCreatDialog) dialog;
            }
        }
        return null;
    }

    /**
     * The condition is checked once before any idling, so a condition already met costs nothing.
     * Otherwise up to 100 rounds run, each advancing the main looper 50 ms and sleeping 50 ms of
     * real time. The final assert fails the test on timeout.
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
