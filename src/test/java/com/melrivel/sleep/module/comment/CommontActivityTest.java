/*
 * Drives the rating screen from end to end. A router link opened from a plain activity must start
 * CommontActivity, and the test then builds that activity from the captured intent. It waits for
 * the tags to load, taps the fifth star and one tag, types a text and submits. It then checks that
 * the screen finishes, the toast, and the single rating recorded on the host account in the server
 * state. The host is created through server.state directly, while the rated-by user comes from
 * TestBackend.login.
 */
package com.melrivel.sleep.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a call, the rating/report screen opened by its link shows the tags for rating a host;
 * the stars, a tag picked and the words sent are recorded with her, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommontActivityTest {

    private StandInServer server;
    private ServerState.Account user;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Kept so its id can be matched at the start of the recorded rating.
        user = TestBackend.login(server, "13800000002");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void ratingAfterCallIsSent() throws Exception {
        ServerState.Account host = server.state.login("13900000002");
        // The host is made a GIRL account before the link is opened, and its ratings list is read
        // back at the end.
        host.type = ServerState.GIRL;
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries the host's IM id as targetId; the router only issues an intent, which
        // the next line captures from the starting activity.
        RouterUtil.openActivityByRouter(call, "imhuhu://comment/index_activity?targetId=" + host.imId());
        Intent started = shadowOf(call).getNextStartedActivity();
        assertEquals(CommontActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent passes its data, including targetId, to the rating
        // screen.
        CommontActivity screen = Robolectric.buildActivity(CommontActivity.class, started).setup().get();
        TagFlowLayout tags = screen.findViewById(R.id.comment_flow_view);
        // Waits up to 100 rounds of 50 ms looper idling plus a 50 ms sleep (about 10 s) until the
        // tag layout has any child, since the tags come from the server asynchronously.
        for (int i = 0; i < 100 && tags.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // five stars: the good tags for a host
        ViewGroup stars = screen.findViewById(R.id.starView);
        // Index 4 is the fifth star, counted from 0.
        stars.getChildAt(4).performClick();
        View picked = null;
        // Each tag is a ViewGroup whose first child holds the text; the loop keeps the last tag
        // matching 很会聊天.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("很会聊天".equals(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString())) {
                picked = tags.getChildAt(i);
            }
        }
        TextView word = (TextView) ((ViewGroup) picked).getChildAt(0);
        // The colour is read before the click, so the assert below compares the picked state
        // against the unpicked one.
        int plain = word.getCurrentTextColor();
        picked.performClick();
        // a picked tag looks picked
        assertTrue(word.getCurrentTextColor() != plain);
        ((EditText) screen.findViewById(R.id.comment_text_view)).setText("聊得很开心");
        screen.findViewById(R.id.commtent_button).performClick();
        // Submitting answers asynchronously, so this polls up to about 10 s for the screen to
        // start finishing.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The expected entry begins with the user's id and carries 5 from the fifth star and the
        // typed words; singletonList also requires that exactly one rating was recorded.
        assertEquals(Collections.singletonList(user.id + " 1 5 3 聊得很开心"), host.ratings);
    }
}
