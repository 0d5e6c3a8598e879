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
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat settings: once the account's data has loaded, the video switch turns taking video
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

    private static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The video switch's picture: none until the account's data has drawn it. */
    private static int switchPicture(ChatSetActivity activity) {
        ImageView view = activity.findViewById(R.id.switch_video);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videoSwitchTogglesOnServer() throws Exception {
        ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        // each tap once the screen has drawn the state it reads: the server's change comes first
        waitUntil(() -> switchPicture(activity) != 0);
        activity.findViewById(R.id.switch_video).performClick();
        waitUntil(() -> switchPicture(activity) == R.mipmap.zaixian);
        assertEquals(1, account.videoStatus);
        activity.findViewById(R.id.switch_video).performClick();
        waitUntil(() -> switchPicture(activity) == R.mipmap.lixian);
        assertEquals(0, account.videoStatus);
    }

    @Test
    public void textPriceDialogPricesPerMessage() throws Exception {
        ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        TextView price = activity.findViewById(R.id.message_price);
        waitUntil(() -> price.length() > 0);
        activity.findViewById(R.id.message_view).performClick();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) root.getChildAt(0);
        assertEquals("文字聊天价格", ((TextView) list.getChildAt(0)).getText().toString());
        String last = ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
        assertTrue(last, last.contains("金币/条"));
    }
}
