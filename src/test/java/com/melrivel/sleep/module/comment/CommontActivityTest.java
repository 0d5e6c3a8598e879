package com.melrivel.sleep.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.comment.page.CommontActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20: after a call, the rating/report screen opened by its link shows the tags the server offers;
 * picking one and sending it is accepted and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommontActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000002");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void ratingAfterCallIsSent() throws Exception {
        ServerState.Account host = server.state.login("13900000002");
        host.type = ServerState.GIRL;
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openActivityByRouter(call, "imhuhu://comment/index_activity?targetId=" + host.imId());
        Intent started = shadowOf(call).getNextStartedActivity();
        assertEquals(CommontActivity.class.getName(), started.getComponent().getClassName());

        CommontActivity screen = Robolectric.buildActivity(CommontActivity.class, started).setup().get();
        TagFlowLayout tags = screen.findViewById(R.id.comment_flow_view);
        for (int i = 0; i < 100 && tags.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.comment_text_view)).setText("通话中不礼貌");
        screen.findViewById(R.id.commtent_button).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
