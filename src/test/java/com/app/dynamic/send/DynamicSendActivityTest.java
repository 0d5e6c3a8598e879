/*
 * Each test gets a fresh local backend (TestBackend) with one account logged in, drives the real
 * screens under Robolectric's paused main looper, and checks both the screens and the backend's
 * state. Posting and loading run off the main thread, so results are awaited by polling: sleeping
 * in real time, then idling the main looper so posted callbacks run. publish and waitFor are the
 * shared steps.
 */
package com.app.dynamic.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.index.DynamicMainFragment;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的动态"'s publish button opens the send screen; text, with or without a picked picture, is
 * sent in the background, the moment is on the server and the lists show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicSendActivityTest {

    private StandInServer server;

    /**
     * A fresh server per test means the moments list starts empty, and the blank-post test can
     * expect it to stay so.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000022");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** On a fresh install the first post (text and a picture), then a text-only one: both reach the server, the feed and My moments. */
    @Test
    public void postsMomentWithPictureThenTextOnly() throws Exception {
        // The logged-in account, resolved by the token the app stored, is used to check who owns
        // the posted moments.
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicMainFragment feed = DynamicMainFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view and adapter exist before the
        // lookups below; the feed is open before either post.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        DynamicSendActivity send = publish(mine);

        ((EditText) send.findViewById(R.id.dynamic_send_content)).setText("今天天气好");
        send.findViewById(R.id.dynamic_send_add).performClick();
        File photo = File.createTempFile("moment", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picker screen is not run: the file is put straight into the picker's selection, and
        // the send screen is told the pick succeeded.
        AndroidImagePicker.getInstance().addSelectedImageItem(new ImageItem(photo.getPath(), photo.getName(), 0, 5));
        send.onActivityResult(104, Activity.RESULT_OK, null);
        send.findViewById(R.id.base_title_right_text).performClick();
        // The send screen closes as soon as send is tapped and the upload finishes afterwards,
        // which is why the list is awaited.
        assertTrue(send.isFinishing());
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) mine.findViewById(R.id.dynamic_recycler_view)).getAdapter();
        waitFor(adapter, 1);

        send = publish(mine);
        ((EditText) send.findViewById(R.id.dynamic_send_content)).setText("晚安");
        send.findViewById(R.id.base_title_right_text).performClick();
        waitFor(adapter, 2);
        // The server keeps the newest moment first: index 0 is the text-only second post, and
        // index 1 is the first post with its one picture.
        assertEquals(2, server.state.moments.size());
        assertEquals(me, server.state.moments.get(0).owner);
        assertEquals("晚安", server.state.moments.get(0).info);
        assertEquals(0, server.state.moments.get(0).imgs.size());
        assertEquals(1, server.state.moments.get(1).imgs.size());
        assertEquals("晚安", adapter.getData().get(0).getInfo());
        assertEquals("今天天气好", adapter.getData().get(1).getInfo());
        // The feed, opened before either post, also ends up with both, newest first.
        DynamicAdapter feedAdapter = (DynamicAdapter) ((RecyclerView) feed.getView().findViewById(R.id.dynamic_recycler_view)).getAdapter();
        waitFor(feedAdapter, 2);
        assertEquals("晚安", feedAdapter.getData().get(0).getInfo());
    }

    /** The feed's 热门 lists the hot moments (the stand-in's: the most liked first); 最新 goes back. */
    @Test
    public void feedSwitchesToHotMoments() throws Exception {
        ServerState.Account other = server.state.login("13800000023");
        // Another account posts twice: the older moment gets one like and the newer gets none, so
        // the newest and most-liked orders differ.
        server.state.postMoment(other, "被赞的", new java.util.ArrayList<String>()).likes.add(other.id);
        server.state.postMoment(other, "最新的", new java.util.ArrayList<String>());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicMainFragment feed = DynamicMainFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) feed.getView().findViewById(R.id.dynamic_recycler_view)).getAdapter();
        waitFor(adapter, 2);
        assertEquals("最新的", adapter.getData().get(0).getInfo());
        android.widget.TextView hot = feed.getView().findViewById(R.id.base_title_right_text);
        // The title's right text names the other list and switches to 最新 after the tap.
        assertEquals("热门", hot.getText().toString());
        hot.performClick();
        // Polls for up to about 5 s until the liked moment is first; the list may be empty while
        // it reloads, so get(0) is guarded.
        for (int i = 0; i < 50 && !"被赞的".equals(adapter.getData().isEmpty() ? null : adapter.getData().get(0).getInfo()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("被赞的", adapter.getData().get(0).getInfo());
        assertEquals(2, adapter.getData().size());
        assertEquals("最新", hot.getText().toString());
    }

    /** A blank post is refused with the screen's own message and nothing is sent. */
    @Test
    public void refusesBlankPost() throws Exception {
        DynamicSendActivity send = publish(Robolectric.buildActivity(MineDynamicActivity.class).setup().get());
        ((EditText) send.findViewById(R.id.dynamic_send_content)).setText("  ");
        send.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请写点什么", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertTrue(server.state.moments.isEmpty());
    }

    /** My moments' publish button opens the send screen. */
    private static DynamicSendActivity publish(MineDynamicActivity mine) {
        mine.findViewById(R.id.ll_publish).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The intent the button started is reused to build the send screen, so it gets whatever
        // extras My moments put in.
        assertNotNull("the publish button opens the send screen", open);
        return Robolectric.buildActivity(DynamicSendActivity.class, open).setup().get();
    }

    private static void waitFor(DynamicAdapter adapter, int size) throws InterruptedException {
        // Runs at most 50 rounds of 100 ms. The final assert needs exactly size items, so it fails
        // both on a timeout and when more items than expected arrived.
        for (int i = 0; i < 50 && adapter.getData().size() < size; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(size, adapter.getData().size());
    }
}
