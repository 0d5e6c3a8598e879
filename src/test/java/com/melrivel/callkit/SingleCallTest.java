package com.melrivel.callkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.callkit.callenum.CallRandomOutGoingType;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.videopro.SingleVideoProActivity;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.provider.CallEndMessageItemProvider;
import com.melrivel.callkit.single.CallClient;
import com.melrivel.callkit.single.SingleCallActivity;
import com.melrivel.callkit.single.SingleInComeActivity;
import com.melrivel.callkit.single.SingleRandomCallActivity;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.CallUserProfile;
import com.melrivel.calllib.bean.ExtraBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.manager.CallLoginManager;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.module.comment.page.CommontActivity;
import com.melrivel.sleep.module.conversation.page.ConversationActivity;
import com.melrivel.sleep.module.main.MainJumpManager;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.callkit.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one calls through the call layer the call screens drive (CallKit, CallClient,
 * CallWorkService, CallPresenter, CallTimeManager) against the stand-in server, with the host's
 * device played by a second signalling client and media engine in the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SingleCallTest {

    private StandInServer server;
    private ServerState.Account user;
    private ServerState.Account host;
    private CallTestPeer peer;
    /** The app's screen on top while a call comes in. */
    private Activity foreground;

    @Before
    public void setUp() throws Exception {
        // An engine release still running from an earlier screen would take this test's engines.
        waitFor(() -> !CallWorkService.getInstance().isDestroy());
        server = TestBackend.start();
        user = TestBackend.login(server, "13800000001");
        user.balance = 100;
        host = server.state.login("13900000001");
        host.type = ServerState.GIRL;
        peer = new CallTestPeer(RuntimeEnvironment.getApplication(), host.imId());

        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.registerMessageTemplate(new CallEndMessageItemProvider());
        RongIMClient.connect(user.imId() + ".t", null);
        CallLoginManager.getInstance().loginCallOut(true);
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        waitFor(() -> CallLoginManager.getInstance().isLogin());
        // As the application starts it: calls reach the screen through CallProxy.
        CallModuleObserve.getInstance().onCreate();
    }

    @After
    public void tearDown() {
        CallWorkService.getInstance().leaveChannel(true);
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().logout();
        peer.leaveMedia();
        peer.rtm.logout(null);
        if (foreground != null) {
            ActivityStackManager.getAppManager().removeActivity(foreground);
        }
        TestBackend.stop(server);
    }

    /**
     * The chat's video button, once the camera and microphone are allowed, opens the call screen; it places the
     * call, the host accepts, both join, the topic shows, the minute is billed, a gift is sent, hang-up ends both;
     * with two minutes' coins left the top-up tip shows; the call's row in the chat then opens the rating
     * screen.
     */
    @Test
    public void placedCallIsBilledByTheMinuteAndHangUpEndsBothSides() throws Exception {
        peer.answerInvitations = true;
        user.balance = 60;
        server.state.callTopics.add("最近去哪里旅行了？");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        chat.get().findViewById(R.id.video_btn).performClick();
        waitFor(() -> shadowOf(chat.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent intent = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals("com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO", intent.getAction());
        // The ring tone plays from the app's raw resource; the host's media player knows its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<SingleCallActivity> controller = Robolectric.buildActivity(SingleCallActivity.class, intent).setup();
        SingleCallActivity screen = controller.get();

        waitFor(() -> peer.remoteJoined != 0 && CallCommon.CallStatus.CONNECTED == statusOf(user.imId()));
        CallSession session = CallWorkService.getInstance().getCallSession();
        assertEquals(peer.joinedChannel, session.getChannelName());
        // the video call shows the topic the server suggests
        waitFor(() -> {
            TextView topic = screen.findViewById(R.id.topic_text_view);
            return topic != null && topic.getText().toString().endsWith("最近去哪里旅行了？");
        });

        // The screen's timer bills the first minute a few seconds in.
        waitFor(() -> UserStorage.getInstance().getBlance() == 60 - host.videoPrice);
        assertEquals(60 - host.videoPrice, user.balance);
        assertEquals(host.videoPrice, host.income);
        // two minutes' coins left: the tip asks to top up, with its button
        waitFor(() -> screen.findViewById(R.id.rechange_view_bt) != null && screen.findViewById(R.id.rechange_view_bt).isShown());
        assertEquals("去充值", ((TextView) screen.findViewById(R.id.rechange_view_bt)).getText().toString());

        // In the call, its gift button opens the panel; the gift sent is charged and plays on the call.
        SPUtils.remove("sp_gift_object");
        screen.findViewById(R.id.video_user_liwu).performClick();
        waitFor(() -> screen.findViewById(R.id.gift_commit_btn) != null);
        screen.findViewById(R.id.gift_commit_btn).performClick();
        int price = server.state.gifts.values().iterator().next().price;
        waitFor(() -> ((GiftRootLayout) screen.findViewById(R.id.gift_root)).getChildCount() == 1);
        assertEquals(60 - host.videoPrice - price, user.balance);

        screen.onHangupBtnClick(null);
        waitFor(() -> peer.remoteLeft != 0 && screen.isFinishing());
        controller.pause().stop().destroy();

        // The rating screen opens from the call's row in the chat: tapping it asks to rate her.
        ListView rows = chat.get().findViewById(R.id.rc_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        ((ViewGroup) row.findViewById(R.id.rc_item_content)).getChildAt(0).performClick();
        Intent rating = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(CommontActivity.class.getName(), rating.getComponent().getClassName());
        chat.pause().stop().destroy();
    }

    private static CallCommon.CallStatus statusOf(String userId) {
        CallUserProfile profile = CallWorkService.getInstance().getCallSession().getUserProfile(userId);
        return profile == null ? null : profile.getCallStatus();
    }

    /**
     * The host calls in; the call screen comes up over the app and answering joins both; the minute is billed
     * to her at her price (not to the host called before); a refusal reaches her.
     */
    @Test
    public void incomingCallIsAnsweredOrRefused() throws Exception {
        host.videoPrice = 25;
        ServerState.Account calledBefore = server.state.login("13900000002");
        calledBefore.type = ServerState.GIRL;
        calledBefore.videoPrice = 50;
        SPUtils.put("TARGET_ID", calledBefore.imId()); // as his earlier call to her left it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getAppManager().addActivity(main);
        foreground = main;
        ExtraBean extra = new ExtraBean();
        extra.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());

        peer.call(user.imId(), "video_in_1", new Gson().toJson(extra));
        Intent[] incoming = new Intent[1];
        waitFor(() -> (incoming[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO", incoming[0].getAction());
        assertEquals("ACTION_INCOMING_CALL", incoming[0].getStringExtra("callAction"));
        assertEquals(CallCommon.CallStatus.INCOMING, statusOf(user.imId()));
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, incoming[0]).setup();
        // Answering within 300 ms of the screen's launch counts as a double tap (one clock for both) and is dropped.
        Thread.sleep(300);
        screen.get().onReceiveBtnClick(null);
        waitFor(() -> peer.accepted && peer.remoteJoined != 0);
        assertEquals("video_in_1", peer.joinedChannel);
        waitFor(() -> host.income == 25);
        assertEquals(75, user.balance);
        assertEquals(0, calledBefore.income);
        screen.get().onHangupBtnClick(null);
        waitFor(() -> screen.get().isFinishing() && CallWorkService.getInstance().getCallSession().getTargetId() == null);
        screen.pause().stop().destroy();

        peer.call(user.imId(), "video_in_2", new Gson().toJson(extra));
        waitFor(() -> "video_in_2".equals(CallWorkService.getInstance().getCallSession().getChannelName()));
        CallClient.getInstance().refusedCall("video_in_2");
        waitFor(() -> peer.refusal != null);
        assertTrue(peer.refusal.contains("REFUSE"));
    }

    /**
     * An answer tapped right as the ringing screen comes up is dropped as a double tap (the screen's
     * launch and the answer share one clock); answering again a moment later still answers the call.
     */
    @Test
    public void incomingCallAnsweredTooSoonCanBeAnsweredAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getAppManager().addActivity(main);
        foreground = main;
        ExtraBean extra = new ExtraBean();
        extra.setChannelType(CallCommon.CallChannelType.CHANNEL_VIDEO.getType());

        peer.call(user.imId(), "video_in_3", new Gson().toJson(extra));
        Intent[] incoming = new Intent[1];
        waitFor(() -> (incoming[0] = shadowOf(main).getNextStartedActivity()) != null);
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, incoming[0]).setup();
        // the launch's mark on the clock (CallModule.pushVoIPActivity), as if the screen had just come up
        com.android.baselibrary.AppCommon.isFastDoubleClick(800);
        screen.get().findViewById(R.id.single_nomal_voip_call_answer_btn).performClick();
        Thread.sleep(400);
        screen.get().findViewById(R.id.single_nomal_voip_call_answer_btn).performClick();
        waitFor(() -> peer.accepted && peer.remoteJoined != 0);
        assertEquals("video_in_3", peer.joinedChannel);
        screen.get().onHangupBtnClick(null);
        waitFor(() -> screen.get().isFinishing() && CallWorkService.getInstance().getCallSession().getTargetId() == null);
        screen.pause().stop().destroy();
    }

    /**
     * A host's call-in: the incoming-call timer's tick gets a host from the server and her ringing screen
     * comes up over the app; answering asks for what the call needs and, allowed, calls her: the call connects.
     */
    @Test
    public void hostsCallInIsAnswered() throws Exception {
        peer.answerInvitations = true;
        Intent[] incoming = {hostCallsIn()};
        assertEquals("com.melrivel.intent.action.voip.SLEEP_COME_VIDEO", incoming[0].getAction());
        assertEquals(host.imId(), incoming[0].getStringExtra("targetId"));
        ActivityController<SingleInComeActivity> screen = Robolectric.buildActivity(SingleInComeActivity.class, incoming[0]).setup();
        screen.get().findViewById(R.id.in_call_answer_btn).performClick();
        waitFor(() -> shadowOf(screen.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor(() -> peer.invitation != null && peer.remoteJoined != 0);
        screen.get().onHangupBtnClick(null);
        waitFor(() -> peer.remoteLeft != 0);
        screen.pause().stop().destroy();
    }

    /**
     * Answering after the camera and microphone were refused for good offers the settings (去设置/取消);
     * the call rings on.
     */
    @Test
    public void callInAfterALastingRefusalOffersTheSettings() throws Exception {
        ActivityController<SingleInComeActivity> screen = Robolectric.buildActivity(SingleInComeActivity.class, hostCallsIn()).setup();
        screen.get().findViewById(R.id.in_call_answer_btn).performClick();
        waitFor(() -> shadowOf(screen.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // refused, and not to be asked again
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1, -1});
        screen.get().findViewById(R.id.in_call_answer_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PermissonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("去设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive)).getText().toString());
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * Refusing a host's call-in ends the session as the screen closes (her phone was never called), so
     * rooms and the next call-in are not turned away while it goes.
     */
    @Test
    public void refusedCallInEndsTheSession() throws Exception {
        Intent[] incoming = {hostCallsIn()};
        ActivityController<SingleInComeActivity> screen = Robolectric.buildActivity(SingleInComeActivity.class, incoming[0]).setup();
        screen.get().findViewById(R.id.in_call_hang_up).performClick();
        assertTrue(screen.get().isFinishing());
        assertFalse(CallCheckUtil.hasCallSession());
        assertEquals(null, peer.invitation);
        screen.pause().stop().destroy();
    }

    /**
     * The main screen's random call (its permission answered, MainJumpManager) opens the random-call screen,
     * which gets a host from the server, and the call connects.
     */
    @Test
    @Config(instrumentedPackages = {"pl.droidsonroids.gif"}, shadows = ShadowGifInfoHandle.class)
    public void randomCallGetsAHostFromTheServer() throws Exception {
        peer.answerInvitations = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MainJumpManager.getInstance().jumpByActivity(home);
        MainJumpManager.getInstance().pushToRandomCall();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEVIDEO", intent.getAction());
        ActivityController<SingleRandomCallActivity> controller = Robolectric.buildActivity(SingleRandomCallActivity.class, intent).setup();
        SingleRandomCallActivity screen = controller.get();

        waitFor(() -> screen.mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_ACEPT && peer.remoteJoined != 0);
        assertEquals(host.imId(), CallWorkService.getInstance().getCallSession().getTargetId());
        assertEquals(CallCommon.CallChannelType.CHANNEL_RANDOM_VIDEO.getType(),
                new Gson().fromJson(peer.invitation.getContent(), ExtraBean.class).getChannelType());
        screen.onHangupBtnClick(null);
        waitFor(() -> peer.remoteLeft != 0);
        controller.pause().stop().destroy();
    }

    /**
     * From a host's card, video chat joins her waiting room and shows her video; calling her
     * asks her in the room; she accepts, the call runs and its first minute is billed; hanging up
     * tells her.
     */
    @Test
    public void videoChatCallsTheHostInHerRoom() throws Exception {
        host.videoStatus = 1;
        UserListDataBean card = NetService.getInstance().getWaitVideoGirlList(1).blockingFirst().getData().getList().get(0);
        peer.openRoom(card.getWaitChannel());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(home, card, new CallPermissonCallBack() {
        });
        ActivityController<SingleVideoProActivity> controller = Robolectric.buildActivity(SingleVideoProActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View call = controller.get().findViewById(R.id.video_pro_call_btn);
        // She sees no one while he only watches.
        waitFor(() -> call.getVisibility() == View.VISIBLE);
        assertEquals(0, peer.remoteJoined);
        // the page has joined her room's message channel, where the call request goes
        waitFor(() -> CallWorkService.getInstance().getCallSession().isJoinMessageChannel());
        // and has read his coins (a call he can't pay for opens the top-up instead)
        waitFor(() -> UserStorage.getInstance().getBlance() == 100);

        call.performClick();
        waitFor(() -> !peer.roomMessages.isEmpty());
        CallMsgCmdBean request = new Gson().fromJson(peer.roomMessages.get(0), CallMsgCmdBean.class);
        assertEquals(200, request.getType());
        assertEquals(host.imId(), request.getTargetId());
        CallMsgCmdBean accept = new CallMsgCmdBean();
        accept.setType(201);
        accept.setUserId(host.imId());
        accept.setTargetId(user.imId());
        peer.sendToRoom(new Gson().toJson(accept));
        SingleVideoProActivity page = controller.get();
        waitFor(() -> page.findViewById(R.id.video_pro_call_bar).getVisibility() == View.VISIBLE && peer.remoteJoined != 0
                && UserStorage.getInstance().getBlance() == 100 - host.videoPrice);
        assertEquals(host.videoPrice, host.income);
        page.findViewById(R.id.video_pro_hangup).performClick();
        waitFor(() -> peer.roomMessages.size() > 1);
        assertEquals(203, new Gson().fromJson(peer.roomMessages.get(1), CallMsgCmdBean.class).getType());
        controller.pause().stop().destroy();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The main looper's clock follows the wall clock, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A host's call comes in while the app is in front (the timer calls this 13 s after the app starts); the screen it starts. */
    private Intent hostCallsIn() throws Exception {
        UserStorage.getInstance().getUser().setIsChoicSex(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getAppManager().addActivity(main);
        foreground = main;
        CallModule.getInstance().sendInComingVideo();
        Intent[] incoming = new Intent[1];
        waitFor(() -> (incoming[0] = shadowOf(main).getNextStartedActivity()) != null);
        return incoming[0];
    }
}
