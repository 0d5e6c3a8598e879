package com.melrivel.match.matchexclusive;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.callkit.CallTestPeer;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user opens a matchmaker's exclusive room from its entry (MatchManager) and goes onto the mic:
 * his seat shows the minute's price that the room charges, the matchmaker's video price, and with a
 * girl guest of another price on the mic his minute takes that price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchExclusiveActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // what an earlier test's call or room may have left: its channel, call mode and engine
        tearDown();
        server = TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** the room {@link #openRoom} made */
    private int roomId;

    @After
    public void tearDown() {
        if (server != null) {
            TestBackend.stopInRoom(server);
        }
    }

    @Test
    public void guestSeatShowsThePriceCharged() throws Exception {
        ActivityController<MatchExclusiveActivity> screen = openRoom("13800000161", "13800000162", 100);
        TextView price = screen.get().findViewById(R.id.man_video_content_view).findViewById(R.id.match_exclusive_price);
        Application app = RuntimeEnvironment.getApplication();
        // the room's info has come once its name shows (the entry gave none)
        TextView title = screen.get().findViewById(R.id.match_title_view);
        for (int i = 0; i < 100 && !"专属角".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("专属角", title.getText().toString());
        // and the screen has joined the room's media channel (its token comes by another request)
        for (int i = 0; i < 100 && !CallWorkService.getInstance().getCallSession().isJoinMediaChannel(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // the matchmaker takes him onto the mic: his client turns broadcaster
        CallWorkService.getInstance().setClientRole(1);
        for (int i = 0; i < 100 && !"30金币/分钟".contentEquals(price.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("30金币/分钟", price.getText().toString());
        // a girl guest whose own price is 45 comes onto the mic, and his first minute is charged
        ServerState.Account girl = server.state.login("13800000163");
        girl.type = ServerState.GIRL;
        girl.videoPrice = 45;
        girl.name = "小美";
        CallTestPeer guest = new CallTestPeer(app, girl.imId());
        guest.joinRoom("pair_" + roomId);
        guest.joinMedia("pair_" + roomId);
        TextView girlName = screen.get().findViewById(R.id.girl_video_content_view).findViewById(R.id.match_name_text_view);
        for (int i = 0; i < 100 && !"小美".contentEquals(girlName.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        screen.get().callUserFirstCost(3);
        TextView balance = screen.get().findViewById(R.id.match_exclusive_balance);
        for (int i = 0; i < 100 && !"我的金币:70".contentEquals(balance.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("我的金币:70", balance.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void coinsRunningOutOnTheMicSettleHisMinutesOnce() throws Exception {
        // each settlement of his time on the mic that the screen sends
        AtomicInteger settled = new AtomicInteger();
        server.add("leftVedioPay", true, call -> {
            settled.incrementAndGet();
            return StandInServer.Reply.of(BaseBean.class, null);
        });
        ActivityController<MatchExclusiveActivity> screen = openRoom("13800000164", "13800000165", 40);
        TextView price = screen.get().findViewById(R.id.man_video_content_view).findViewById(R.id.match_exclusive_price);
        for (int i = 0; i < 100 && !CallWorkService.getInstance().getCallSession().isJoinMediaChannel(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // the matchmaker takes him onto the mic
        CallWorkService.getInstance().setClientRole(1);
        for (int i = 0; i < 100 && !"30金币/分钟".contentEquals(price.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // his first minute is paid (10 coins left), the next one he cannot pay: the session ends
        screen.get().callUserFirstCost(1);
        TextView balance = screen.get().findViewById(R.id.match_exclusive_balance);
        for (int i = 0; i < 100 && !"我的金币:10".contentEquals(balance.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        screen.get().callUserMoreCost(2);
        for (int i = 0; i < 100 && !screen.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(screen.get().isFinishing());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, settled.get());
        screen.pause().stop().destroy();
    }

    /**
     * His exclusive room's screen as its link opens it: the host (30 coins a minute) and her room made, he logged
     * in with that balance, his IM and signalling clients connected. The room's id is kept in {@link #roomId}.
     */
    private ActivityController<MatchExclusiveActivity> openRoom(String hostPhone, String userPhone, int balance) throws Exception {
        ServerState.Account host = server.state.login(hostPhone);
        host.type = ServerState.GIRL;
        host.certified = true;
        host.videoPrice = 30;
        TestBackend.login(server, hostPhone);
        roomId = MatchService.getInstance().girlCreateRoom("专属角", 1).blockingFirst().getData().getRoom().getId();
        server.state.login(userPhone).balance = balance;
        ServerState.Account user = TestBackend.login(server, userPhone);
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect(user.imId() + ".t", null);
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        Application app = RuntimeEnvironment.getApplication();
        MatchManager.matchExclusiveStart(app, false, "", "pair_" + roomId, String.valueOf(roomId), host.imId(), host.name, host.headImg);
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            open = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<MatchExclusiveActivity> screen = Robolectric.buildActivity(MatchExclusiveActivity.class, open).setup();
        return screen;
    }
}
