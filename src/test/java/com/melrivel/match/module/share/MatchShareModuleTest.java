package com.melrivel.match.module.share;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.event.WeixinShareEvent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's share sheet shares the room's link to WeChat (missing here, so the user is told);
 * once WeChat reports a share, the share is sent to the server and the room hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchShareModuleTest {

    private StandInServer server;
    /**
     * Set by the listener given to setMatchShareModule and read by waitFor's polls.
     */
    private boolean rewarded;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000161");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void shareGoesToWeChatAndIsRewarded() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(room);
        room.setContentView(root);
        MatchShareModule share = new MatchShareModule(room, root, CallEnums.CallModeType.MATCH_MODEL);
        share.setMatchShareModule(() -> rewarded = true);
        share.showShare();
        // Looked up from the window's decor view rather than from root.
        View friend = room.getWindow().getDecorView().findViewById(R.id.match_friend_share_view);
        friend.performClick();
        // No WeChat client exists under Robolectric, so the tap must end in this toast.
        waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // Posted under the tag "WeixinShareEvent", as WeChat's share report would be; the reward
        // follows only after this.
        EventBus.getDefault().post(new WeixinShareEvent(), "WeixinShareEvent");
        waitFor(() -> rewarded);
        share.onRecycle();
    }

    /**
     * Polls up to 100 times, each step 50 ms of looper time plus 50 ms sleep, about 5 s, then
     * fails.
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
