package com.melrivel.gifts;

import android.app.Dialog;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BuildConfigUtil;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.sleep.module.mine.page.AboutActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J38 through the gift panel that the call and chat screens open (GiftManager over GiftBottomView):
 * the panel lists the server's gifts; sending one charges the balance and hands the sent gift on;
 * with too small a balance the not-enough-coins dialog leads to recharge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GiftManagerTest {

    private StandInServer server;
    private ServerState.Account user;
    private ServerState.Account host;
    private final Recorder screen = new Recorder();
    private GiftManager gifts;

    @Before
    public void setUp() throws Exception {
        RongIM.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        BuildConfigUtil.BASE_URL = server.baseUrl();
        NetService.instance = null;
        UserStorage.getInstance().clear();
        NetService net = NetService.getInstance();
        net.sendSms("13800000002").blockingFirst();
        LoginBean login = net.userphoneLogin("13800000002", server.state.smsCodeFor("13800000002")).blockingFirst();
        UserStorage.getInstance().login(login);
        user = server.state.byToken(login.getData().getUser().getUserToken());
        host = server.state.login("13900000002");
        host.type = ServerState.GIRL;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        gifts = new GiftManager(activity, host.imId());
        gifts.setGiftManagerSendListener(screen);
    }

    @After
    public void tearDown() {
        UserStorage.getInstance().clear();
        server.stop();
    }

    @Test
    public void sendingAGiftChargesTheBalance() throws Exception {
        user.balance = 1000;
        GiftBean.Data gift = openPanelAndPickFirstGift();
        gifts.sendToGift();
        waitFor(() -> screen.sent != null);
        assertEquals(String.valueOf(gift.getId()), screen.sent.getGiftId());
        assertEquals(host.imId(), screen.sent.getReceiverUid());
        assertEquals(1000 - gift.getPrice(), user.balance);
        assertEquals(1000 - gift.getPrice(), UserStorage.getInstance().getBlance());
    }

    @Test
    public void tooSmallABalanceOpensRecharge() throws Exception {
        user.balance = 0;
        openPanelAndPickFirstGift();
        gifts.sendToGift();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomMainDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.android.baselibrary.R.id.base_dialog_positive).performClick();
        assertTrue(screen.recharge);
        assertNull(screen.sent);
        assertEquals(0, user.balance);
    }

    private GiftBean.Data openPanelAndPickFirstGift() throws Exception {
        SPUtils.remove("sp_gift_object");
        gifts.showGiftView(0);
        waitFor(gifts::isShowing);
        GiftBean.Data gift = NetService.getInstance().getGiftListMore().blockingFirst().getData().get(0);
        gifts.selectedGiftBean(gift);
        return gift;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static class Recorder implements GiftManagerSendListener {
        volatile GiftSendBean sent;
        volatile boolean recharge;

        @Override
        public String fetchTargetId() {
            return null;
        }

        @Override
        public void gotoRecharge() {
            recharge = true;
        }

        @Override
        public boolean sendGift(String content, GiftSendBean sendBean) {
            return true;
        }

        @Override
        public void onSendGiftServerSuccess(String content, GiftSendBean sendBean) {
            sent = sendBean;
        }
    }
}
