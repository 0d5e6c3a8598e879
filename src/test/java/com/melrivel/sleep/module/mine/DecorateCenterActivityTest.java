package com.melrivel.sleep.module.mine;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.main.presenter.MainPresenter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The decoration centre, opened by its link, lists the avatar frames the account owns;
 * "佩戴" wears one on the server and the list then shows it worn; the page scrolls to frames below
 * the screen; a VIP bubble is a VIP's to wear.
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
        // (the app's VIP flag outlives the test)
        UserStorage.getInstance().setVip(false);
        TestBackend.stop(server);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private static DecorateCenterActivity open() throws InterruptedException {
        // (a tap on 佩戴 within 800 ms of the clock after an earlier test's is dropped)
        Thread.sleep(1000);
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_decorate_center_activity");
        return Robolectric.buildActivity(DecorateCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView openFrames() throws InterruptedException {
        return open().findViewById(R.id.rv_border);
    }

    @Test
    public void wearsOwnedFrame() throws Exception {
        RecyclerView list = openFrames();
        // until a frame's row shows: before the server's answer the list holds its empty view
        for (int i = 0; i < 50 && (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.btn_keep) == null); i++) {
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

    /** The 佩戴 button of the row laid out at that position, if any. */
    private static TextView keepOf(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : (TextView) row.findViewById(R.id.btn_keep);
    }

    /** On a small phone's screen four frames reach below it: the page scrolls to the last, which is worn and taken off. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void scrollsToTheLastFrameToWearAndTakeItOff() throws Exception {
        ServerState.Decoration last = new ServerState.Decoration(10, "晨曦", "", "2999-01-01 00:00:00");
        server.state.byToken(UserStorage.getInstance().getUserToken()).decorations.get("border")
                .addAll(java.util.Arrays.asList(new ServerState.Decoration(9, "星河", "", "2999-01-01 00:00:00"), last));
        RecyclerView list = openFrames();
        for (int i = 0; i < 50 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() < 4; i++) idle();
        // the user scrolls down what scrolls, as far as it goes
        View page = list;
        while (!page.canScrollVertically(1) && page.getParent() instanceof View) page = (View) page.getParent();
        for (int i = 0; i < 10 && page.canScrollVertically(1); i++) {
            page.scrollBy(0, page.getHeight() / 2);
            idle();
        }
        TextView keep = keepOf(list, 3);
        Rect seen = new Rect();
        assertTrue("the last frame's 佩戴 is on the screen", keep != null && keep.getGlobalVisibleRect(seen) && seen.height() == keep.getHeight());

        keep.performClick();
        for (int i = 0; i < 50 && !"已佩戴".contentEquals(keepOf(list, 3).getText()); i++) idle();
        assertTrue(last.worn);
        assertEquals("已佩戴", keepOf(list, 3).getText().toString());
        // (a second tap within 800 ms of the clock is dropped)
        Thread.sleep(1000);
        keepOf(list, 3).performClick();
        for (int i = 0; i < 50 && last.worn; i++) idle();
        assertFalse(last.worn);
    }

    /** Under 私聊气泡's VIP专属气泡, a non-VIP's 佩戴 opens the VIP offer and sends nothing; a VIP's wears the bubble. */
    @Test
    public void onlyAVipWearsAVipBubble() throws Exception {
        ServerState.Account account = server.state.byToken(UserStorage.getInstance().getUserToken());
        ServerState.Decoration gold = new ServerState.Decoration(31, "金色", "", null);
        account.decorations.put("vip_bubble", new ArrayList<>(java.util.Collections.singletonList(gold)));
        DecorateCenterActivity activity = open();
        activity.findViewById(R.id.tab_chat).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_border_vip);
        for (int i = 0; i < 50 && (list == null || list.getChildCount() == 0); i++) {
            idle();
            list = activity.findViewById(R.id.rv_border_vip);
        }
        keepOf(list, 0).performClick();
        for (int i = 0; i < 10; i++) idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatVipDialog && ShadowDialog.getLatestDialog().isShowing());
        // (a request would have been refused: its toast says so)
        assertNull(ShadowToast.getLatestToast());
        assertFalse(gold.worn);

        // the server makes him a VIP, and the app learns it as its main screen asks
        account.vip = true;
        new MainPresenter().requestUpdateVipStatus();
        for (int i = 0; i < 50 && !UserStorage.getInstance().isVip(); i++) idle();
        Thread.sleep(1000);
        keepOf(list, 0).performClick();
        for (int i = 0; i < 50 && !gold.worn; i++) idle();
        assertTrue(gold.worn);
    }
}
