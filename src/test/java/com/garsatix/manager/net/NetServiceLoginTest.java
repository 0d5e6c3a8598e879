package com.garsatix.manager.net;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The login path through the app's own NetService against the stand-in server: an SMS code, a
 * login with it that gives a session token the app's requests then carry; a wrong code, a wrong
 * signature and a replaced token are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetServiceLoginTest {

    private static final String PHONE = "13800000000";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // The stale login left by smsCodeLoginGivesToken would sign the next test's requests.
        TestBackend.stop(server);
    }

    @Test
    public void smsCodeLoginGivesToken() throws Exception {
        NetService net = NetService.getInstance();
        assertEquals(200, net.sendSms(PHONE).blockingFirst().getCode());
        String code = server.state.smsCodeFor(PHONE);
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertEquals(400, net.userphoneLogin(PHONE, wrong).blockingFirst().getCode());

        LoginBean login = net.userphoneLogin(PHONE, code).blockingFirst();
        assertEquals(200, login.getCode());
        String token = login.getData().getUser().getUserToken();
        assertNotNull(token);
        assertEquals(PHONE, server.state.byToken(token).phone);
        // The code is used up.
        assertEquals(400, net.userphoneLogin(PHONE, code).blockingFirst().getCode());

        // Stored, the token signs the app's own requests; once a newer login replaces it, the
        // server answers 1800 (the app logs out).
        UserStorage.getInstance().login(login);
        assertEquals(200, net.getUserMydata().blockingFirst().getCode());
        server.state.login(PHONE);
        assertEquals(1800, net.getUserMydata().blockingFirst().getCode());
    }

    @Test
    public void wrongSignatureIsRefused() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("create_time", String.valueOf(System.currentTimeMillis()));
        fields.put("appid", "YOUR_APP_ID");
        fields.put("phone", PHONE);
        fields.put("sig", "not-the-signature");
        NetApi api = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);
        BaseBean reply = api.sendSms(fields).blockingFirst();
        assertEquals(1802, reply.getCode());
        assertNull(server.state.smsCodeFor(PHONE));
    }
}
