/*
 * Robolectric tests for the invite screens, run against a server that TestBackend starts fresh for
 * each test and logs into as one phone number. Each test first sets fields on the server's Account
 * object, which is how it fixes what the server will answer. It then builds the screen and polls:
 * it sleeps in real time, then advances the paused main looper so the network answers posted to it
 * get handled. Assertions read both the views and the account fields, so they check what the
 * screen shows and what the server recorded. A screen started by a click is built from the intent
 * getNextStartedActivity returns.
 */
package com.melrivel.sleep.module.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.ChangeShareEarningActivity;
import com.melrivel.sleep.module.mine.invitation.ShareActivity;
import com.melrivel.sleep.module.mine.invitation.ShareFriendActivity;
import com.melrivel.sleep.module.mine.invitation.ShareNewActivity;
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

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite screen shows the invite card; "复制链接" fetches the account's share card and copies its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareNewActivityTest {

    /**
     * Each test gets a new server from setUp, and tearDown stops it, so every test starts from the
     * state of a new server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The login has to happen before any activity is built, because the tests look up their
        // account by the token that UserStorage holds after it.
        TestBackend.login(server, "13800000010");
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test's assertion fails, so a failing test still stops its
        // server.
        TestBackend.stop(server);
    }

    @Test
    public void copiesInviteLink() throws Exception {
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        // The click only starts the share-card request, and the clipboard is filled once that
        // answer arrives, so the loop below waits for a clip.
        activity.findViewById(R.id.share_bottom_btn_5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The loop runs at most 50 rounds of 100 ms, about 5 s, and leaves early once a clip
        // exists; if no clip ever appears, the getPrimaryClip call below fails instead.
        for (int i = 0; i < 50 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(100);
            // The sleep gives the network thread real time to answer, and idleFor then runs the
            // main-looper tasks posted in the meantime, since a paused looper runs nothing on its
            // own.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The expected link is derived from the id the server gave this token: for id 7 it is
        // baseUrl() followed by invite?inviter=7.
        int id = server.state.byToken(UserStorage.getInstance().getUserToken()).id;
        assertEquals(server.baseUrl() + "invite?inviter=" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The withdraw button opens the earnings card; the payout account is changed, then the invite earnings are paid out. */
    @Test
    public void withdrawsInviteEarnings() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        // An income of 12.5 is shown on the card as "12.5元", which is what the wait below looks
        // for.
        me.inviteIncome = 12.5;
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        activity.findViewById(R.id.btn_withdraw).performClick();
        // Building ShareFriendActivity from the exact intent the withdraw click started passes
        // along whatever extras that click put on it.
        ShareFriendActivity card = Robolectric.buildActivity(ShareFriendActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView balance = card.findViewById(R.id.share_top_balance);
        // Once the text reads "12.5元", the card's request has been answered; otherwise the loop
        // gives up after about 5 s.
        for (int i = 0; i < 50 && !"12.5元".contentEquals(balance.getText()); i++) idle(100);
        // set meanwhile elsewhere: the change screen's answer shows it, over the card's and over
        // anything typed before the answer came
        me.aliAccount = "old@example.com";
        me.aliName = "李四";
        card.findViewById(R.id.share_top_change).performClick();
        // The intent is kept because receiveResult below needs this same intent to route the
        // result back to the card.
        Intent open = shadowOf(card).getNextStartedActivity();
        ChangeShareEarningActivity change = Robolectric.buildActivity(ChangeShareEarningActivity.class, open).setup().get();
        EditText account = change.findViewById(R.id.earning_top_account);
        // The test types only after the field has been filled, so the late answer cannot replace
        // the typed values.
        for (int i = 0; i < 50 && account.length() == 0; i++) idle(100);
        account.setText("pay@example.com");
        ((EditText) change.findViewById(R.id.earning_top_name)).setText("张三");
        // The change screen finishes only after the server accepts the new account and name, so
        // isFinishing serves as the wait condition.
        change.findViewById(R.id.earning_top_commit).performClick();
        for (int i = 0; i < 50 && !change.isFinishing(); i++) idle(100);
        assertEquals("pay@example.com", me.aliAccount);
        assertTrue(change.isFinishing());
        // the card shows the changed account at once
        shadowOf(card).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The shown account keeps the typed account's first three and last eight characters around
        // four asterisks, followed by the name.
        assertEquals("支付宝：pay****mple.com 张三", ((TextView) card.findViewById(R.id.share_top_account)).getText().toString());

        // The withdraw pays out the whole balance, so the wait ends when the card reads "0.0元".
        card.findViewById(R.id.share_top_withdraw).performClick();
        for (int i = 0; i < 50 && !"0.0元".contentEquals(balance.getText()); i++) idle(100);
        // Exactly one withdrawal entry shows that the single click was recorded once.
        assertEquals(1, me.inviteWithdrawals.size());
        assertEquals("0.0元", balance.getText().toString());
    }

    /** The invite page shows the invite income and the friends invited that the server holds. */
    @Test
    public void showsInviteIncomeAndFriends() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        me.inviteIncome = 0.5;
        // login returns the server's account for a number, and adding two of them gives the count
        // of 2 asserted below.
        me.invitees.add(server.state.login("13800000011"));
        me.invitees.add(server.state.login("13800000012"));
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        TextView income = activity.findViewById(R.id.user_profit);
        // The income field stays empty until the page's answer arrives, so its first text marks
        // that the answer has been shown.
        for (int i = 0; i < 50 && income.length() == 0; i++) idle(100);
        assertEquals("邀请收益：0.5元", ((TextView) activity.findViewById(R.id.user_profit)).getText().toString());
        assertEquals("已邀请2人", ((TextView) activity.findViewById(R.id.user_friend)).getText().toString());
        // This account has no payout account set, so the detail line shows the unset text.
        assertEquals("未设置提现账号", ((TextView) activity.findViewById(R.id.tv_share_detail1)).getText().toString());
    }

    /** The invited friends' tab of the details shows the day each friend was invited. */
    @Test
    public void friendShowsInviteDay() throws Exception {
        ServerState.Account friend = server.state.login("13800000011");
        // The time is parsed in the default time zone and, as the assertion expects, formatted
        // back with the same pattern, so the round trip gives the same text in any zone.
        friend.invitedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 10:00:00").getTime();
        server.state.byToken(UserStorage.getInstance().getUserToken()).invitees.add(friend);
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        activity.findViewById(R.id.btn_detail).performClick();
        ShareFriendActivity card = Robolectric.buildActivity(ShareFriendActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View root = card.getWindow().getDecorView();
        // tv_time lives in a list row, and a row exists only after the list is laid out with its
        // data, so each round measures, lays out and idles; 20 rounds give about 2 s.
        for (int i = 0; i < 20 && card.findViewById(R.id.tv_time) == null; i++) {
            root.measure(1080, 1920);
            root.layout(0, 0, 1080, 1920);
            idle(100);
        }
        assertEquals("2024-05-01 10:00:00", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
    }

    /** The invite page's link opens its withdraw tab, without the invite tab's share bar; with the Alipay account typed in, the button saves it and pays out. */
    @Test
    public void invitePageWithdrawTab() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        me.inviteIncome = 5;
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open starts the page from the application, so the started intent is taken from
        // the application's shadow; type=1 selects the withdraw tab, as the test's doc says.
        Routers.open(app, "imhuhu://invitation/index_activity?type=1");
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        // the invite tab's share bar does not cover the withdraw tab
        assertEquals(View.GONE, page.findViewById(R.id.share_bottom_view).getVisibility());
        // the tab's answer fills the fields in: typed once the balance shows
        TextView balance = page.findViewById(R.id.earning_top_blance);
        // The balance is filled by the tab's answer; typing only after that keeps the answer from
        // overwriting the two fields.
        for (int i = 0; i < 50 && balance.length() == 0; i++) idle(100);
        ((EditText) page.findViewById(R.id.alipaynumber_text)).setText("pay@example.com");
        ((EditText) page.findViewById(R.id.alipayname_text)).setText("李四");
        // One click both saves the typed account and pays out, so both the saved name and the
        // withdrawal are checked on the server.
        page.findViewById(R.id.earning_button).performClick();
        for (int i = 0; i < 50 && !"0.0元".contentEquals(balance.getText()); i++) idle(100);
        assertEquals("李四", me.aliName);
        assertEquals(1, me.inviteWithdrawals.size());
        assertEquals("0.0元", balance.getText().toString());
    }

    /**
     * idle(ms) works in 100 ms steps and rounds down, so idle(100) runs one round and idle(50)
     * runs none; each round sleeps and then advances the looper by the same time.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
