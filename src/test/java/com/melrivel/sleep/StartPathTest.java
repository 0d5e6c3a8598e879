package com.melrivel.sleep;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.widget.dialog.HomeMatchRecommendDialog;
import com.android.baselibrary.widget.dialog.UpdateDialog;
import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.module.login.page.LoginCodeActivity;
import com.melrivel.sleep.module.login.page.LoginPrivacyActivity;
import com.melrivel.sleep.module.login.page.LoginSexActivity;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.main.ui.MainTabView;
import com.melrivel.sleep.push.manager.rong.message.IMAppContext;
import com.melrivel.sleep.splash.WelComeActivity;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path through the app's own screens and MyApplication: splash to login, agreeing
 * to the privacy terms starts the SDKs, one-tap (unavailable) goes on to SMS login, WeChat login (not installed) tells so, a
 * first login by SMS code through the sex and age screen to the main screen, the main
 * screen's five tabs, logging out back to login, the update check after start; the main
 * screen's dialogs for a room recommended and a host's invitation received over IM; a host whose
 * audit passed logs in to her approved home; leaving the main screen offers the waiting hosts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPathTest {

    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        TestBackend.stop(server);
        // the IM kit keeps what the app's start installed for the whole JVM: take it off for the next tests
    }

    private Intent next(long millis) throws InterruptedException {
        Intent intent = null;
        for (long t = 0; t < millis && intent == null; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void launchAgreeThenSmsLogin() throws Exception {
        Robolectric.buildActivity(WelComeActivity.class).setup();
        assertFalse(UserStorage.getInstance().isAgreePrivacy());
        Intent toLogin = next(3000);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        Intent toPrivacy = next(1000);
        assertEquals(LoginPrivacyActivity.class.getName(), toPrivacy.getComponent().getClassName());

        Activity privacy = Robolectric.buildActivity(LoginPrivacyActivity.class, toPrivacy).setup().get();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            privacy.findViewById(R.id.privacy_agree_btn).performClick();
            // the SDKs started only now (the IM set-up and the crash report SDK install crash handlers)
            assertNotNull(Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent toCode = next(1000);
        assertEquals(LoginCodeActivity.class.getName(), toCode.getComponent().getClassName());
    }

    @Test
    public void firstLoginBySmsCodeThenSexAndAge() throws Exception {
        UserStorage.getInstance().setAgreePrivacy(true);
        // agreed at an earlier start, so the application has started the SDKs itself, not an earlier test
        TestBackend.startSdks();
        // not made visible: the screen's keyboard listener lays it out again after every layout pass
        Activity code = Robolectric.buildActivity(LoginCodeActivity.class).create().start().resume().get();
        code.findViewById(R.id.weixin_login_bt).performClick(); // WeChat is not installed here
        assertEquals("您的当前手机没有安装微信或者更新微信", ShadowToast.getTextOfLatestToast());
        assertNull(next(300));
        ((EditText) code.findViewById(R.id.phone_edit_view)).setText("13800000032");
        code.findViewById(R.id.code_text_view).performClick();
        // a second tap within the first second sends no second SMS: the countdown runs once a second
        code.findViewById(R.id.code_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("58秒", ((TextView) code.findViewById(R.id.code_text_view)).getText().toString());
        // the code is typed once the phone has had its SMS
        for (int i = 0; i < 50 && server.state.smsCodeFor("13800000032") == null; i++) next(100);
        ((EditText) code.findViewById(R.id.code_edit_view)).setText(server.state.smsCodeFor("13800000032"));
        code.findViewById(R.id.code_login_btn).performClick();
        Intent toSex = next(2000);
        assertEquals(LoginSexActivity.class.getName(), toSex.getComponent().getClassName());

        Activity sex = Robolectric.buildActivity(LoginSexActivity.class, toSex).setup().get();
        sex.findViewById(R.id.sex_boy_image_view).performClick();
        sex.findViewById(R.id.login_age_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_login_button).performClick();
        sex.findViewById(R.id.sex_login_button).performClick();
        Intent toMain = next(2000);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        for (ServerState.Account account : server.state.accounts()) {
            assertTrue(!account.phone.equals("13800000032") || account.sexChosen && account.age > 0);
        }
    }

    /** a returning user (sex chosen before) logs in and the main screen opens */
    private MainActivity openMain(String phone) throws Exception {
        server.state.login(phone).sexChosen = true;
        TestBackend.login(server, phone);
        UserStorage.getInstance().setAgreePrivacy(true);
        TestBackend.startSdks();
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_LOGIN, true)).setup().windowFocusChanged(true);
        next(2000); // the first-time set-up (IM login) runs 1.5 s after the window has focus
        return mainScreen.get();
    }

    @Test
    public void mainTabsThenLogout() throws Exception {
        MainActivity main = openMain("13800000030");
        MainTabView tabs = main.findViewById(R.id.main_tab_view);
        assertEquals(5, tabs.getChildCount());
        for (int i = 4; i >= 0; i--) {
            ((android.view.ViewGroup) tabs.getChildAt(i)).getChildAt(0).performClick();
            // a device shows the tab in its next frame, before the tab's first answer comes back
            main.getSupportFragmentManager().executePendingTransactions();
            android.view.View root = main.getWindow().getDecorView();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            next(300);
            assertEquals(i, main.getCurrSel());
        }
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("HomeMarkMainFragment"));

        UserStorage.getInstance().systemLogout(false, false);
        Intent toLogin = next(2000);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(UserStorage.getInstance().isLogin());
    }

    /** messages the server sends through the IM kit open their dialogs on the main screen */
    @Test
    public void imRecommendAndInvitationOpenDialogs() throws Exception {
        ServerState.Account host = server.state.login("13800000034");
        openMain("13800000033");
        // IMAppContext is made once a JVM: put back the listeners an earlier test's stop took off
        IMAppContext.getInstance().initListener();
        String me = UserStorage.getInstance().getRongYunUserId();
        MatchRecommendMessage recommend = new MatchRecommendMessage("推荐");
        recommend.setExtra("{\"recommend_type\":0,\"name\":\"红娘\",\"channel_name\":\"pair_1\",\"room_id\":1,\"room_create_id\":" + host.id + "}");
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, recommend);
        next(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeMatchRecommendDialog);

        InComeMessage invitation = new InComeMessage("视频邀请");
        invitation.setExtra("{\"data\":{\"girl\":{\"id\":" + host.id + ",\"username\":\"小美\",\"videoPrice\":60}}}");
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, invitation);
        next(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeGirlIncomeDialog);
        // the invitation shows who invites and her price
        assertEquals("小美邀请你视频", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.android.baselibrary.R.id.base_dialog_title)).getText().toString());
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.android.baselibrary.R.id.base_dialog_message)).getText().toString().contains("60金币/分钟"));
    }

    /** The back key takes the main screen's exit flow: the first press asks again (the one-time VIP offer goes unanswered), the next closes the app. */
    @Test
    public void backKeyAsksAgainThenCloses() throws Exception {
        MainActivity main = openMain("13800000036");
        main.onBackPressed();
        next(1200);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        next(1500);
        assertTrue(main.isFinishing());
    }

    /**
     * The location permission, asked when the location starts, is answered: HLocationEvent tells the
     * main screen, which goes on to a new host's first check (camera and microphone).
     */
    @Test
    public void locationAnswerReachesTheMainScreen() throws Exception {
        ServerState.Account host = server.state.login("13800000039");
        host.type = ServerState.GIRL;
        MainActivity main = openMain("13800000039");
        com.garsatix.manager.location.HLocationManager.getInstance().startLocationService(main);
        assertEquals(com.garsatix.manager.location.HLocationManager.REQUEST_LOCATION, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(com.garsatix.manager.location.HLocationManager.REQUEST_LOCATION,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        next(300);
        assertEquals(34, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /** With teen mode on, the next start opens only the teen-mode screen. */
    @Test
    public void restartWithTeenModeOpensTeenModeScreen() throws Exception {
        TestBackend.login(server, "13800000037");
        final boolean[] opened = new boolean[1];
        com.garsatix.manager.adolescent.AdolescentManager.getInstance().openAdolescent("1234", UserStorage.getInstance().getToken(),
                new com.garsatix.manager.adolescent.AdolescentInterface.AdolescentCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        opened[0] = true;
                    }

                    @Override
                    public void onError(String tips) {
                    }
                });
        for (int i = 0; i < 30 && !opened[0]; i++) {
            next(100);
        }
        assertTrue(opened[0]);
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Intent shown = next(3000);
        assertEquals(com.melrivel.sleep.module.setting.page.AdolescentActivity.class.getName(), shown.getComponent().getClassName());
    }

    /** A web page's <scheme>:// link (ACTION_VIEW) reaches the router through the manifest: the VIP screen. */
    @Test
    public void webLinkOpensItsScreenThroughTheRouter() throws Exception {
        TestBackend.login(server, "13800000038");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("imhuhu://mine/vip_activity"));
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull(handler);
        Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), link).setup();
        Intent opened = next(1000);
        assertEquals(com.melrivel.sleep.module.mine.page.VipActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * A link that starts the app while logged in (no screen of it open) leaves its page as usable
     * as the main screen does: the host's page calls her (视频, allowed), as the IM is connected.
     */
    @Test
    public void loggedInLinkWithTheAppClosedOpensAPageThatCalls() throws Exception {
        ServerState.Account host = server.state.login("13800000043");
        host.type = ServerState.GIRL;
        TestBackend.login(server, "13800000044").balance = 100;
        UserStorage.getInstance().setAgreePrivacy(true);
        TestBackend.startSdks();
        // the app is not open when the link is tapped
        com.android.baselibrary.activity.ActivityStackManager.getAppManager().finishAllActivity();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("imhuhu://userInfo/girl_detail_activity?id=" + host.id));
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), link).setup();
        Activity page = Robolectric.buildActivity(com.melrivel.sleep.module.user.detail.UserOrGirlDetailActivity.class, next(1000)).setup().get();
        page.findViewById(R.id.girl_detail_bottom_view_2).performClick();
        for (int i = 0; i < 30 && shadowOf(page).getLastRequestedPermission() == null; i++) next(100);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent call = next(1000);
        assertEquals("com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO", call == null ? null : call.getAction());
    }

    /** The server's recommendation of a waiting host, taken up (视频聊) and the camera allowed once, opens her room's channel at her price */
    @Test
    public void recommendedWaitingHostOpensHerRoom() throws Exception {
        ServerState.Account host = server.state.login("13800000035");
        host.type = ServerState.GIRL;
        host.videoStatus = 1;
        host.videoPrice = 30;
        MainActivity main = openMain("13800000036");
        IMAppContext.getInstance().initListener();
        MatchRecommendMessage recommend = new MatchRecommendMessage("推荐");
        recommend.setExtra(new com.google.gson.Gson().toJson(com.garsatix.manager.net.NetService.getInstance()
                .getHomeLeftRecommendGirl().blockingFirst().getData().getRecommend_list().get(0)));
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, UserStorage.getInstance().getRongYunUserId(), recommend);
        next(300);
        // the recommendation comes through the IM service: its dialog may take longer, and another of the
        // main screen's dialogs may open after it
        android.app.Dialog invitation = null;
        for (int i = 0; i < 50 && invitation == null; i++) {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                invitation = dialog.isShowing() && dialog.findViewById(R.id.match_invitation_commit) != null ? dialog : invitation;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        invitation.findViewById(R.id.match_invitation_commit).performClick();
        // the first 允许 carries the entry on
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent room = next(1000);
        com.melrivel.common.entity.home.UserListDataBean her = (com.melrivel.common.entity.home.UserListDataBean) room.getSerializableExtra("SingleVideoProActivity");
        assertEquals("wait_room_" + host.id, her.getWaitChannel());
        assertEquals(30, her.getVideoPrice());
    }

    @Test
    public void approvedHostLogsInToHerApprovedHome() throws Exception {
        ServerState.Account host = server.state.login("13800000033");
        host.type = ServerState.GIRL;
        host.auditStatus = 1;
        MainActivity main = openMain("13800000033");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeNomalMainFragment")
                instanceof com.melrivel.sleep.module.home.fragment.user.HomeNomalMainFragment);
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.video_add_room_view).getVisibility());
    }

    /** Leaving the main screen (its title bar's back) offers the hosts waiting for a video call */
    @Test
    public void leavingOffersTheWaitingHosts() throws Exception {
        ServerState.Account host = server.state.login("13800000035");
        host.type = ServerState.GIRL;
        host.videoStatus = 1;
        host.name = "小美";
        host.age = 25;
        host.city = "上海";
        MainActivity main = openMain("13800000036");
        main.onTitleButtonClicked(com.android.baselibrary.widget.title.TitleBuilder.TitleButton.LEFT); // the VIP offer's turn
        next(1200);
        main.onTitleButtonClicked(com.android.baselibrary.widget.title.TitleBuilder.TitleButton.LEFT);
        next(1000);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.android.baselibrary.widget.dialog.HomeLeftMatchRecommendListDialog);
        assertTrue(dialog.isShowing());
        assertEquals("小美", ((android.widget.TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("上海|25岁", ((android.widget.TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("狠心离开", ((android.widget.TextView) dialog.findViewById(R.id.tv_next)).getText().toString());
        // the top cross, 退出, leaves the app
        assertEquals("退出", dialog.findViewById(R.id.iv_close).getContentDescription());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckAfterStart() throws Exception {
        server.state.releaseVersion = "99.0";
        server.state.releaseLog = "修复问题";
        openMain("13800000031");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        next(3500); // the check runs 3 s after the first-time set-up
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
