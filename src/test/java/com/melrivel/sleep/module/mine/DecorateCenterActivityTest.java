package com.melrivel.sleep.module.mine;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.decorate.DecorateCenterActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J44: the decoration centre, opened by its link, lists the avatar frames the account owns;
 * "佩戴" wears one on the server and the list then shows it worn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DecorateCenterActivityTest {

    private StandInServer server;
    private ServerState.Decoration frame;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000004");
        frame = new ServerState.Decoration(7, "星光", "", "2999-01-01 00:00:00");
        server.state.byToken(UserStorage.getInstance().getUserToken()).decorations
                .put("border", new ArrayList<>(java.util.Arrays.asList(frame,
                        new ServerState.Decoration(8, "月光", "", "2999-01-01 00:00:00"))));
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void wearsOwnedFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_decorate_center_activity");
        DecorateCenterActivity activity = Robolectric.buildActivity(DecorateCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_border);
        for (int i = 0; i < 50 && (list.getAdapter() == null || ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty() || list.getChildCount() == 0); i++) {
            idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        // each frame is a row of its own height: the second one shows below the first
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        TextView keep = list.getChildAt(0).findViewById(R.id.btn_keep);
        assertEquals("佩戴", keep.getText().toString());

        keep.performClick();
        for (int i = 0; i < 50 && !frame.worn; i++) idle();
        assertTrue(frame.worn);
    }
}
