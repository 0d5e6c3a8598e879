package com.melrivel.sleep.module.setting;

import android.os.Looper;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.page.ChatSetActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J49 (chat settings): once the account's data has loaded, the video switch turns taking video
 * calls on for the account on the server, and a second tap turns it off again; the text price row
 * opens the text price's dialog, priced per message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatSetActivityTest {

    private StandInServer server;
    private ServerState.Account account;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        account = TestBackend.login(server, "13800000005");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** Waits until the server has the status and the screen has its answer (the switch's picture). */
    private void waitFor(ChatSetActivity activity, int status) throws InterruptedException {
        ImageView button = activity.findViewById(R.id.switch_video);
        int picture = status == 1 ? R.mipmap.zaixian : R.mipmap.lixian;
        for (int i = 0; i < 50 && (account.videoStatus != status
                || button.getDrawable() == null
                || shadowOf(button.getDrawable()).getCreatedFromResId() != picture); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void videoSwitchTogglesOnServer() throws Exception {
        ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        activity.findViewById(R.id.switch_video).performClick();
        waitFor(activity, 1);
        assertEquals(1, account.videoStatus);
        activity.findViewById(R.id.switch_video).performClick();
        waitFor(activity, 0);
        assertEquals(0, account.videoStatus);
    }

    @Test
    public void textPriceDialogPricesPerMessage() throws Exception {
        ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        activity.findViewById(R.id.message_view).performClick();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) root.getChildAt(0);
        assertEquals("文字聊天价格", ((TextView) list.getChildAt(0)).getText().toString());
        String last = ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
        assertTrue(last, last.contains("金币/条"));
    }
}
