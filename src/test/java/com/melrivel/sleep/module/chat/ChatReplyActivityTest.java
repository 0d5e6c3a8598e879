/*
 * Checks with Robolectric that tapping the reply switch on ChatReplyActivity is kept by the server
 * that TestBackend starts, so a second, freshly built activity shows the same icon. setUp starts
 * the server and logs in before each test, and tearDown stops it. switchShown polls the button's
 * drawable so that icon changes arriving later are seen.
 */
package com.melrivel.sleep.module.chat;

import android.os.Looper;
import android.widget.ImageView;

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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart replies switched on stay on: the server keeps the switch, and the page opened again
 * shows it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatReplyActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test, so a switch saved in one test cannot carry into
        // another.
        server = TestBackend.start();
        TestBackend.login(server, "13800000003");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Polls up to 50 rounds (about 5 s). Each round sleeps 100 ms so background work can progress,
     * then advances the main looper 100 ms so posted callbacks run. It stops as soon as the
     * drawable's source resource equals expected and returns the last value seen, so a failed
     * assert reports the icon actually shown.
     */
    private static int switchShown(ChatReplyActivity activity, int expected) throws InterruptedException {
        ImageView button = activity.findViewById(R.id.btn_reply);
        int shown = 0;
        for (int i = 0; i < 50 && shown != expected; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // A button with no drawable yet counts as 0, which never equals a real resource id, so
            // polling goes on.
            shown = button.getDrawable() == null ? 0 : shadowOf(button.getDrawable()).getCreatedFromResId();
        }
        return shown;
    }

    @Test
    public void switchingRepliesOnIsKept() throws Exception {
        ChatReplyActivity first = Robolectric.buildActivity(ChatReplyActivity.class).setup().get();
        // Before any tap the switch shows lixian.
        assertEquals(R.mipmap.lixian, switchShown(first, R.mipmap.lixian));

        first.findViewById(R.id.btn_reply).performClick();
        assertEquals(R.mipmap.zaixian, switchShown(first, R.mipmap.zaixian));

        // A separate activity instance keeps no state from the first, so zaixian here can only
        // come from what the server stored.
        ChatReplyActivity again = Robolectric.buildActivity(ChatReplyActivity.class).setup().get();
        assertEquals(R.mipmap.zaixian, switchShown(again, R.mipmap.zaixian));
    }
}
