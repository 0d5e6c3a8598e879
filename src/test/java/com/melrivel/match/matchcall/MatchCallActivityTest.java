package com.melrivel.match.matchcall;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.CallTestPeer;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.manager.CallLoginManager;
import com.melrivel.calllib.utils.CallUtils;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.match.R;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.module.card.dialog.MatchDataControlDialog;
import com.melrivel.match.module.guard.pair.page.MatchGuardActivity;
import com.melrivel.match.module.videos.ui.MatchVideoView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user opens a matchmaker's video room from its entry (MatchManager); the room page joins
 * the room's channel and shows the matchmaker's video, who is live in it. The party room's entry
 * (LiveMatchManager.matchPartyStart, the main screen's) opens on the same page, host and guest seated.
 * The host opens her room's list of men from the empty seat and asks the user in it onto the mic.
 * An operator's room banner with the turntable's link opens the turntable over the room. The
 * matchmaker's card in the room opens her guard ranking, with the user who gave her coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchCallActivityTest {

    private StandInServer server;
    private RtcEngine hostEngine;
    private ServerState.Account host;
    private ServerState.Account user;
    private ActivityController<MatchCallActivity> screen;
    private String channel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        UserStorage.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        TestBackend.stopInRoom(server);
    }

    private ServerState.Account login(String phone) throws Exception {
        return TestBackend.login(server, phone);
    }

    /** On a phone's screen (at 320x470dp the seats leave less room above the bottom bar than 申请上麦 takes). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void userJoinsVideoRoomAndSeesMatchmaker() throws Exception {
        MatchCallActivity page = openRoom(false).get();
        // the chat and user card panels wait for their buttons; the seats and the bottom bar's
        // buttons lie inside the screen, under nothing
        assertEquals(View.GONE, ((View) page.findViewById(R.id.fl_rong_chat).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) page.findViewById(R.id.match_user_detail).getParent()).getVisibility());
        View screenRoot = page.getWindow().getDecorView();
        for (int id : new int[] {R.id.match_back_btn, R.id.match_video_content_view, R.id.man_video_content_view,
                R.id.girl_video_content_view, R.id.match_apply_btn, R.id.match_bottom_gift_btn, R.id.match_bottom_share_btn}) {
            View view = page.findViewById(id);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(page.getResources().getResourceEntryName(id), view.getGlobalVisibleRect(shown)
                    && shown.height() == view.getHeight() && shown.bottom <= screenRoot.getHeight());
        }
        // the room's 申请上麦 lies above the bottom bar, not under it
        int[] apply = new int[2], bar = new int[2];
        page.findViewById(R.id.match_apply_btn).getLocationOnScreen(apply);
        page.findViewById(R.id.match_bottom_root_view).getLocationOnScreen(bar);
        assertTrue(apply[1] + page.findViewById(R.id.match_apply_btn).getHeight() <= bar[1]);
        screen.pause().stop().destroy();
    }

    @Test
    public void partyRoomOpensWithHostAndGuestOnTheirSeats() throws Exception {
        MatchCallActivity page = openRoom(true).get();
        ServerState.Account guest = server.state.login("13800000113");
        guest.type = ServerState.GIRL;
        RtcEngine guestEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "guest", new IRtcEngineEventHandler() {
        });
        guestEngine.setChannelProfile(1);
        guestEngine.setClientRole(1);
        guestEngine.enableVideo();
        guestEngine.joinChannel(null, channel, "", Integer.parseInt(CallUtils.transfromVideoId(guest.imId())));
        ViewGroup guestSeat = ((MatchVideoView) page.findViewById(R.id.girl_video_content_view)).videoContext();
        waitFor(() -> guestSeat.getChildCount() > 0 && guestSeat.getChildAt(0) instanceof SurfaceView);
        screen.pause().stop().destroy();
    }

    @Test
    public void hostAsksTheUserInHerRoomOntoTheMic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String roomId = matchmakersRoomWithAGuest();
        // the user who came in hears the room's channel
        String[] heard = new String[1];
        RtmClient userSignal = RtmClient.createInstance(app, "user", null);
        userSignal.login(null, user.imId(), null);
        userSignal.createChannel(channel, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int memberCount) {
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                heard[0] = message.getText();
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
            }
        }).join(null);
        waitFor(() -> CallWorkService.getInstance().getCallSession().isJoinMessageChannel());
        // her bottom bar, with all her buttons, leaves 说点什么… the room its words take
        TextView say = screen.get().findViewById(R.id.match_bottom_btn);
        assertTrue(say.getWidth() >= say.getPaint().measureText("说点什么…") + say.getTotalPaddingLeft());
        // 说点什么… shows her typing bar, and what she sends there reaches the room
        say.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        TextView words = screen.get().findViewById(R.id.match_edit_view);
        assertTrue(words.isShown());
        words.setText("大家好");
        screen.get().findViewById(R.id.match_send_btn).performClick();
        waitFor(() -> heard[0] != null && heard[0].contains("大家好"));
        screen.get().findViewById(R.id.man_video_content_view).findViewById(R.id.match_default_content_view).performClick();
        RecyclerView[] men = new RecyclerView[1];
        // his row, not the list's empty view that shows until the room's answer comes
        waitFor(() -> {
            Dialog list = ShadowDialog.getLatestDialog();
            men[0] = list == null ? null : list.findViewById(R.id.match_room_recycler);
            if (men[0] == null) return false;
            men[0].measure(1080, 1920);
            men[0].layout(0, 0, 1080, 1920);
            return men[0].getAdapter() != null && men[0].getAdapter().getItemCount() == 1 && men[0].findViewById(R.id.match_pay_btn) != null;
        });
        men[0].getChildAt(0).findViewById(R.id.match_pay_btn).performClick();
        waitFor(() -> heard[0] != null && heard[0].contains("\"type\":5") && heard[0].contains("\"extra\":\"" + user.id + "\""));
        userSignal.logout(null);
        screen.pause().stop().destroy();
    }

    /**
     * The user card: the matchmaker opens a guest's card in her room and sets his marital status in
     * its data dialog; the server keeps it and the card shows it when opened again.
     */
    @Test
    public void matchmakerSetsAGuestsDataFromHisCard() throws Exception {
        matchmakersRoomWithAGuest();
        MatchDataControlDialog card = openDataCard(screen.get(), "未设置");
        // the card's kick-out control, the view that listens, shows its word
        ViewGroup kick = card.findViewById(R.id.match_control_1);
        assertTrue(kick.isShown());
        assertEquals("踢出", ((TextView) kick.getChildAt(0)).getText().toString());
        // the app lets a tap through only 500 ms after the last one (800 for the card): tap until it is up
        Dialog[] picker = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.mine_data_btn) != null) {
                    picker[0] = shown;
                }
            }
            if (picker[0] == null) {
                Thread.sleep(600);
                card.findViewById(R.id.match_condition_marrey_view).performClick();
            }
            return picker[0] != null;
        });
        picker[0].findViewById(R.id.mine_data_btn).performClick();
        waitFor(() -> Integer.valueOf(0).equals(user.pairBaseInfo.get("marital")));
        card.dismiss();
        openDataCard(screen.get(), ServerState.MARITAL[0]);
        screen.pause().stop().destroy();
    }

    /** A certified matchmaker's video room, made on the server; its channel kept. */
    private MatchCreatBean matchmakersRoom() throws Exception {
        host = server.state.login("13800000111");
        host.type = ServerState.GIRL;
        host.certified = true;
        login("13800000111");
        MatchCreatBean room = MatchService.getInstance().girlCreateRoom("相亲角", 0).blockingFirst();
        channel = room.getData().getChannel_name();
        return room;
    }

    /** The matchmaker's video room, opened by her, with the user who came into it; its room id. */
    private String matchmakersRoomWithAGuest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MatchCreatBean room = matchmakersRoom();
        String roomId = String.valueOf(room.getData().getRoom().getId());
        UserStorage.getInstance().clear();
        user = login("13800000112");
        MatchService.getInstance().addOnLineHistory(roomId).blockingFirst();
        UserStorage.getInstance().clear();
        login("13800000111");
        RongIM.init(app);
        RongIMClient.connect(host.imId() + ".t", null);
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(host.imId(), host.token, UserStorage.getInstance().getUserType());
        waitFor(() -> CallLoginManager.getInstance().isLogin());
        MatchManager.matchMakerStart(app, true, "相亲角", channel, roomId, host.imId(), host.name, host.headImg);
        screen = Robolectric.buildActivity(MatchCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return roomId;
    }

    /**
     * The guest's card's 踢出 opens the kick sheet (its cancel reads 取消); kicked by its row 1小时,
     * the guest who taps the room again is refused with the server's words over the whole room and
     * never joins it; kicked for 本次 (that row's block_type 0), he may come back.
     */
    @Test
    public void matchmakerKicksAGuestOutForAnHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String roomId = matchmakersRoomWithAGuest();
        waitFor(() -> CallWorkService.getInstance().getCallSession().isJoinMessageChannel()); // her room is up
        MatchDataControlDialog card = openDataCard(screen.get(), "未设置");
        Thread.sleep(900); // the sheet opens only 800 ms after the last tap
        card.findViewById(R.id.match_control_1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) sheet.findViewById(R.id.tv_cancel)).getText().toString());
        sheet.findViewById(R.id.ll_kitout_hour).performClick();
        // the phone goes to the guest (her room stays open), who taps her room again
        screen.pause().stop().destroy();
        CallWorkService.getInstance().leaveChannel(true);
        CallWorkService.getInstance().logout();
        UserStorage.getInstance().clear();
        login("13800000112");
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        waitFor(() -> CallLoginManager.getInstance().isLogin());
        MatchManager.matchMakerStart(app, false, "相亲角", channel, roomId, host.imId(), host.name, host.headImg);
        screen = Robolectric.buildActivity(MatchCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MatchCallActivity page = screen.get();
        waitFor(() -> page.findViewById(R.id.match_empty_text_view) != null
                && "您已被踢出房间".equals(((TextView) page.findViewById(R.id.match_empty_text_view)).getText().toString()));
        // the refusal covers the whole room, its 申请上麦 too
        View refusal = (View) page.findViewById(R.id.match_empty_text_view).getParent().getParent();
        assertEquals(page.findViewById(R.id.match_root_view).getHeight(), refusal.getHeight());
        assertFalse(CallWorkService.getInstance().getCallSession().isJoinMessageChannel());
        screen.pause().stop().destroy();
        // kicked for 本次 instead, the room lets him in again
        login("13800000111");
        MatchService.getInstance().pairKitOut(roomId, String.valueOf(user.id), 0, 0).blockingFirst();
        login("13800000112");
        assertEquals(StandInServer.SUCCESS, MatchService.getInstance().roomInfo(roomId, "").blockingFirst().getCode());
    }

    /** The guest's card (as the room's gift panel opens it), once its marital row shows value. */
    private MatchDataControlDialog openDataCard(MatchCallActivity page, String value) throws Exception {
        MatchDataControlDialog[] card = new MatchDataControlDialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof MatchDataControlDialog && shown.isShowing()) {
                    card[0] = (MatchDataControlDialog) shown;
                }
            }
            if (card[0] == null) {
                Thread.sleep(900);
                page.onShowDataCard(user.imId(), user.name, "");
                return false;
            }
            TextView marital = card[0].findViewById(R.id.match_condition_marrey_view).findViewById(R.id.match_condition_value);
            return value.equals(marital.getText().toString());
        });
        return card[0];
    }

    @Test
    public void roomBannerOpensTheTurntable() throws Exception {
        server.state.roomBanners.add(new String[]{"1", "", RouterConstants.PRIZE_DRAW, RouterConstants.PRIZE_DRAW});
        MatchCallActivity page = openRoom(false).get();
        ViewPager banners = page.findViewById(R.id.auto_scroll_viewpager);
        waitFor(() -> banners.getChildCount() > 0);
        // the banner leaves the matchmaker's seat's 点赞 uncovered
        android.graphics.Rect banner = new android.graphics.Rect(), like = new android.graphics.Rect();
        page.findViewById(R.id.view_banner).getGlobalVisibleRect(banner);
        assertTrue(page.findViewById(R.id.match_video_content_view).findViewById(R.id.match_zan_view).getGlobalVisibleRect(like));
        assertTrue(banner + " " + like, !android.graphics.Rect.intersects(banner, like));
        // the turntable stays hidden over the room until the banner is tapped
        assertEquals(View.GONE, page.findViewById(R.id.root_turn_module_view).getVisibility());
        banners.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.root_turn_module_view).getVisibility());
        View wheel = page.findViewById(R.id.turn_wheel_view);
        waitFor(() -> wheel.getWidth() > 0 && wheel.getHeight() > 0);
        // once the prizes come, the wheel names each in its sector
        String prize = server.state.gifts.values().iterator().next().name;
        waitFor(() -> {
            android.graphics.Canvas canvas = new android.graphics.Canvas();
            ((ViewGroup) wheel).getChildAt(0).draw(canvas);
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                if (prize.equals(shadowOf(canvas).getDrawnTextEvent(i).text)) {
                    return true;
                }
            }
            return false;
        });
        screen.pause().stop().destroy();
    }

    /** The turntable with no tickets: GO opens the card for more; 10次 → 赠送 sends its gift to the matchmaker at the price shown, for ten tickets. */
    @Test
    public void turntableWithNoTicketsSendsItsGiftForTickets() throws Exception {
        server.state.roomBanners.add(new String[]{"1", "", RouterConstants.PRIZE_DRAW, RouterConstants.PRIZE_DRAW});
        MatchCallActivity page = openRoom(false).get();
        user.balance = 150;
        ViewPager banners = page.findViewById(R.id.auto_scroll_viewpager);
        waitFor(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        ViewGroup wheel = page.findViewById(R.id.turn_wheel_view);
        View card = page.findViewById(R.id.turn_more_dialog);
        waitFor(() -> wheel.getChildAt(1).performClick() && card.getVisibility() == View.VISIBLE);
        card.findViewById(R.id.ll_draw_ten).performClick();
        int price = server.state.gifts.values().iterator().next().price * 10;
        assertEquals(price + "币", ((TextView) card.findViewById(R.id.tv_price_ten)).getText().toString());
        card.findViewById(R.id.iv_send_gift).performClick();
        TextView tickets = page.findViewById(R.id.turn_count_view);
        waitFor(() -> "10抽奖券".equals(tickets.getText().toString()));
        assertEquals(150 - price, user.balance);
        assertEquals(price, host.income);
        screen.pause().stop().destroy();
    }

    @Test
    public void matchmakersCardOpensHerGuardRanking() throws Exception {
        MatchCallActivity page = openRoom(false).get();
        server.state.giftsSent.add(new int[]{user.id, host.id, 300, 0});
        page.findViewById(R.id.match_video_content_view).findViewById(R.id.match_name_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.match_guard_view) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.match_guard_view).performClick();
        Intent guard = shadowOf(page).getNextStartedActivity();
        MatchGuardActivity ranking = Robolectric.buildActivity(MatchGuardActivity.class, guard).setup().get();
        RecyclerView list = ranking.findViewById(R.id.guard_recycler_view);
        // the header row, then the user
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        screen.pause().stop().destroy();
    }

    /** Her card opens, and the app goes on, when the server's answer on her VIP comes without its data. */
    @Test
    public void matchmakersCardOpensWhenHerVipAnswerHasNoData() throws Exception {
        MatchCallActivity page = openRoom(false).get();
        AtomicBoolean asked = vipAnswersNoData();
        assertNull(crashWhile(() -> {
            page.findViewById(R.id.match_video_content_view).findViewById(R.id.match_name_view).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.match_guard_view) != null);
            waitFor(asked::get);
        }));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
    }

    /** The same for a guest's card that the matchmaker opens in her room. */
    @Test
    public void guestsCardOpensWhenHisVipAnswerHasNoData() throws Exception {
        matchmakersRoomWithAGuest();
        AtomicBoolean asked = vipAnswersNoData();
        assertNull(crashWhile(() -> {
            openDataCard(screen.get(), "未设置");
            waitFor(asked::get);
        }));
    }

    private AtomicBoolean vipAnswersNoData() {
        AtomicBoolean asked = new AtomicBoolean();
        server.add("getUserVipStatus", true, call -> {
            asked.set(true);
            return StandInServer.Reply.of(VipStatusBean.class, null);
        });
        return asked;
    }

    interface Steps {
        void run() throws Exception;
    }

    /** an error the main thread does not catch while the steps run and the answers reach the screen, which ends the app on a phone */
    private Throwable crashWhile(Steps steps) throws Exception {
        Throwable[] crash = new Throwable[1];
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            steps.run();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        return crash[0];
    }

    /** In a room, the room's gift button opens the panel; the gift goes to the matchmaker, charged, and plays. */
    @Test
    public void giftFromTheRoomGoesToTheMatchmaker() throws Exception {
        MatchCallActivity page = openRoom(false).get();
        user.balance = 1000;
        SPUtils.remove("SP_MATCH_GIFT_OBJECT");
        // a finger on the word 礼物 of the bottom bar reaches the gift button under it
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        page.findViewById(R.id.match_bottom_root_view).findViewsWithText(words, "礼物", View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        words.get(0).getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + words.get(0).getWidth() / 2f, at[1] + words.get(0).getHeight() / 2f, 0));
        }
        waitFor(() -> page.findViewById(R.id.match_gift_commit_btn) != null);
        page.findViewById(R.id.match_gift_commit_btn).performClick();
        waitFor(() -> ((GiftRootLayout) page.findViewById(R.id.gift_root)).getChildCount() == 1);
        // the room's panel sends ten at a time
        int cost = 10 * server.state.gifts.values().iterator().next().price;
        assertEquals(1000 - cost, user.balance);
        assertEquals(cost, host.income);
        screen.pause().stop().destroy();
    }

    /**
     * A user who applied, was invited by the matchmaker and agreed is on her mic; 返回 asks
     * 是否退出相亲？ first, with 取消 and 确定 side by side under it at a finger's size.
     */
    @Test
    public void userOnTheMicPressingBackIsAskedFirst() throws Exception {
        MatchCallActivity page = onTheMic();
        Dialog leave = ShadowDialog.getLatestDialog();
        TextView question = leave.findViewById(R.id.match_nomal_title);
        assertEquals("是否退出相亲？", question.getText().toString());
        View no = leave.findViewById(R.id.match_nomal_cancel_btn), yes = leave.findViewById(R.id.match_nomal_commit_btn);
        int[] asked = new int[2], cancel = new int[2], commit = new int[2];
        question.getLocationOnScreen(asked);
        no.getLocationOnScreen(cancel);
        yes.getLocationOnScreen(commit);
        assertTrue(asked[1] + question.getHeight() <= cancel[1]);
        assertEquals(cancel[1], commit[1]);
        assertTrue(cancel[0] + no.getWidth() <= commit[0]);
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue(no.getHeight() >= 44 * dp && yes.getHeight() >= 44 * dp);
        screen.pause().stop().destroy();
    }

    /** After 确定 on 是否退出相亲？ he is off the mic, and the matchmaker, who holds no apply of his, invites him no more. */
    @Test
    public void userWhoLeftTheMicIsNotInvitedAgain() throws Exception {
        MatchCallActivity page = onTheMic();
        Thread.sleep(900); // a card can open only 800 ms after the question, as when a finger taps 确定
        ShadowDialog.getLatestDialog().findViewById(R.id.match_nomal_commit_btn).performClick();
        TextView seat = page.findViewById(R.id.man_video_content_view).findViewById(R.id.match_name_text_view);
        waitFor(() -> !user.name.equals(seat.getText().toString()));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(last.isShowing() && last.findViewById(R.id.match_wheat_commit_btn) != null);
        screen.pause().stop().destroy();
    }

    /**
     * In the matchmaker's room (she in it, allowing requests for her mic) he applies, takes her
     * invitation and is on her mic; then presses 返回.
     */
    private MatchCallActivity onTheMic() throws Exception {
        MatchCallActivity page = openRoom(false).get();
        // he has the coins the mic costs
        UserStorage.getInstance().saveBlance(100);
        CallTestPeer matchmaker = new CallTestPeer(RuntimeEnvironment.getApplication(), host.imId());
        matchmaker.answerMicRequests = true;
        matchmaker.token = host.token;
        matchmaker.joinRoom(channel);
        page.findViewById(R.id.match_apply_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.match_wheat_commit_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.match_wheat_commit_btn).performClick();
        // his seat shows him once he is on the mic
        TextView seat = page.findViewById(R.id.man_video_content_view).findViewById(R.id.match_name_text_view);
        waitFor(() -> user.name.equals(seat.getText().toString()));
        Thread.sleep(900); // the question opens only 800 ms after the last dialog
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * A user off the mic presses 返回; the room's recommendations list the other open video
     * room, never his own, and a tap on it takes him into that room.
     */
    @Test
    public void backListsTheOtherRoomAndATapEntersIt() throws Exception {
        String otherChannel = otherRoom("13800000114", "缘分屋").getData().getChannel_name();
        MatchCallActivity page = openRoom(false).get();
        Thread.sleep(900); // the dialog opens only 800 ms after the last one
        page.onBackPressed();
        RecyclerView[] rooms = new RecyclerView[1];
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            rooms[0] = shown == null ? null : shown.findViewById(R.id.rv_room);
            return rooms[0] != null && rooms[0].getChildCount() == 1;
        });
        View row = rooms[0].getChildAt(0);
        assertEquals("缘分屋", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MatchCallActivity.class, next[0]).setup();
        waitFor(() -> otherChannel.equals(CallWorkService.getInstance().getCallSession().getChannelName())
                && CallWorkService.getInstance().getCallSession().isJoinMessageChannel());
        screen.pause().stop().destroy();
    }

    /**
     * 15 s into a video room, the change-room card shows the guest on the mic of another room
     * (not the newest, empty one), and its going row takes the user into that room.
     */
    @Test
    public void changeRoomCardShowsAnotherRoomsGuestAndGoesThere() throws Exception {
        MatchCreatBean guestsRoom = otherRoom("13800000114", "缘分屋");
        String guestsRoomId = String.valueOf(guestsRoom.getData().getRoom().getId());
        ServerState.Account guest = login("13800000115");
        guest.name = "小林";
        guest.age = 27;
        // he applied in that room and, invited, took its mic
        MatchService.getInstance().userApply(guestsRoomId).blockingFirst();
        MatchService.getInstance().useragreeOnVedio(guestsRoomId, "1", 1).blockingFirst();
        otherRoom("13800000116", "空房间");
        openRoom(false);
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        Dialog[] card = new Dialog[1];
        waitFor(() -> (card[0] = ShadowDialog.getLatestDialog()) != null && card[0].isShowing()
                && card[0].findViewById(R.id.match_invitation_name) != null);
        assertEquals("小林", ((TextView) card[0].findViewById(R.id.match_invitation_name)).getText().toString());
        assertEquals("年龄:27", ((TextView) card[0].findViewById(R.id.match_invitation_age)).getText().toString());
        card[0].findViewById(R.id.match_invitation_commit).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MatchCallActivity.class, next[0]).setup();
        waitFor(() -> guestsRoom.getData().getChannel_name().equals(CallWorkService.getInstance().getCallSession().getChannelName()));
        screen.pause().stop().destroy();
    }

    /** Another certified matchmaker's video room, opened on the server. */
    private MatchCreatBean otherRoom(String phone, String name) throws Exception {
        ServerState.Account other = server.state.login(phone);
        other.type = ServerState.GIRL;
        other.certified = true;
        login(phone);
        return MatchService.getInstance().girlCreateRoom(name, 0).blockingFirst();
    }

    /**
     * A user opens a matchmaker's video room from its entry (MatchManager, or the party room's) on the
     * page the entry's action resolves to, and sees her video.
     */
    private ActivityController<MatchCallActivity> openRoom(boolean party) throws Exception {
        MatchCreatBean room = matchmakersRoom();
        hostEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "host", new IRtcEngineEventHandler() {
        });
        hostEngine.setChannelProfile(1);
        hostEngine.setClientRole(1);
        hostEngine.enableVideo();
        hostEngine.joinChannel(null, channel, "", Integer.parseInt(CallUtils.transfromVideoId(host.imId())));

        UserStorage.getInstance().clear();
        user = login("13800000112");
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect(user.imId() + ".t", null);
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        waitFor(() -> CallLoginManager.getInstance().isLogin());

        Application app = RuntimeEnvironment.getApplication();
        String roomId = String.valueOf(room.getData().getRoom().getId());
        if (party) {
            LiveMatchManager.matchPartyStart(app, false, "相亲角", channel, roomId, host.imId(), host.name, host.headImg);
        } else {
            MatchManager.matchMakerStart(app, false, "相亲角", channel, roomId, host.imId(), host.name, host.headImg);
        }
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchCallActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        screen = Robolectric.buildActivity(MatchCallActivity.class, open).setup();
        MatchCallActivity page = screen.get();
        ViewGroup matchmakerSeat = ((MatchVideoView) page.findViewById(R.id.match_video_content_view)).videoContext();
        waitFor(() -> matchmakerSeat.getChildCount() > 0 && matchmakerSeat.getChildAt(0) instanceof SurfaceView);
        return screen;
    }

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
