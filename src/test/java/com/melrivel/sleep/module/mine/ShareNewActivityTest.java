package com.melrivel.sleep.module.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Application;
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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43: on the invite screen, "复制链接" fetches the account's invite card and copies its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareNewActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000010");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void copiesInviteLink() throws Exception {
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        activity.findViewById(R.id.share_bottom_btn_5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 50 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        int id = server.state.byToken(UserStorage.getInstance().getUserToken()).id;
        assertEquals(server.baseUrl() + "invite?inviter=" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J43: the withdraw button opens the earnings card; the payout account is set, then the invite earnings are paid out. */
    @Test
    public void withdrawsInviteEarnings() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        me.inviteIncome = 12.5;
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        activity.findViewById(R.id.btn_withdraw).performClick();
        ShareFriendActivity card = Robolectric.buildActivity(ShareFriendActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(1000);
        card.findViewById(R.id.share_top_change).performClick();
        ChangeShareEarningActivity change = Robolectric.buildActivity(ChangeShareEarningActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        idle(1000);
        ((EditText) change.findViewById(R.id.earning_top_account)).setText("pay@example.com");
        ((EditText) change.findViewById(R.id.earning_top_name)).setText("张三");
        change.findViewById(R.id.earning_top_commit).performClick();
        idle(1000);
        assertEquals("pay@example.com", me.aliAccount);
        assertTrue(change.isFinishing());

        card.findViewById(R.id.share_top_withdraw).performClick();
        idle(1000);
        assertEquals(1, me.inviteWithdrawals.size());
        assertEquals("0.0元", ((TextView) card.findViewById(R.id.share_top_balance)).getText().toString());
    }

    /** J43: the invite page's link opens its withdraw tab; with the Alipay account typed in, the button saves it and pays out. */
    @Test
    public void invitePageWithdrawTab() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        me.inviteIncome = 5;
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://invitation/index_activity?type=1");
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        idle(1000);
        ((EditText) page.findViewById(R.id.alipaynumber_text)).setText("pay@example.com");
        ((EditText) page.findViewById(R.id.alipayname_text)).setText("李四");
        page.findViewById(R.id.earning_button).performClick();
        idle(1500);
        assertEquals("李四", me.aliName);
        assertEquals(1, me.inviteWithdrawals.size());
        assertEquals("0.0元", ((TextView) page.findViewById(R.id.earning_top_blance)).getText().toString());
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
