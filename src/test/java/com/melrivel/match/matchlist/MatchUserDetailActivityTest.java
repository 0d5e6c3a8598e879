package com.melrivel.match.matchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.match.R;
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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32: a room user's detail page, opened by its link (as the room search list does), shows the
 * host's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchUserDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000131");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void detailPageShowsTheHost() throws Exception {
        ServerState.Account host = server.state.login("13800000132");
        host.type = ServerState.GIRL;
        host.name = "小红娘";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openActivityByRouter(list, "imhuhu://userInfo/user_detail_match_activity?id=girl_" + host.id);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchUserDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MatchUserDetailActivity> screen = Robolectric.buildActivity(MatchUserDetailActivity.class, open).setup();
        TextView title = screen.get().findViewById(R.id.detail_title_text);
        for (int i = 0; i < 100 && !"小红娘".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("小红娘", title.getText().toString());
        screen.pause().stop().destroy();
    }
}
