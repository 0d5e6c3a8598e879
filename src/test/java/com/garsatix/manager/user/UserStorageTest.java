/*
 * Stores a parsed host login, checks the type, token and uid it reports, then logs out while
 * listening on the event bus. The test counts the logout events and checks that the account is
 * gone.
 */
package com.garsatix.manager.user;

import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.google.gson.Gson;
import com.melrivel.common.entity.user.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stored login: a host (type 1) signs requests with the girl token and is known by the girl
 * id; logging out forgets the account and tells the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserStorageTest {

    /**
     * Holds every LogoutEvent delivered while this test object is registered.
     */
    private final List<LogoutEvent> logouts = new ArrayList<>();

    @Subscriber(tag = "LogoutEvent")
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    @Test
    public void hostLoginThenLogout() {
        // The JSON holds both a user block (id 5, u-token) and a girl block (id 9, g-token), so
        // the asserts below show that type 1 picks the girl's values.
        LoginBean host = new Gson().fromJson("{\"code\":200,\"data\":{\"type\":1,"
                + "\"user\":{\"id\":5,\"userToken\":\"u-token\"},\"girl\":{\"id\":9,\"girlToken\":\"g-token\"}}}", LoginBean.class);
        UserStorage storage = UserStorage.getInstance();
        storage.login(host);

        assertTrue(storage.isLogin());
        assertEquals(UserType.MARK_USER, storage.getUserType());
        assertEquals("g-token", storage.getToken());
        assertEquals(9, storage.getUid());

        // Registered only around logout, so the list counts only the events that logout posts.
        EventBus.getDefault().register(this);
        storage.logout(true, false);
        // Idling before unregister lets an event delivered on the main thread reach the subscriber
        // while it is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);

        assertFalse(storage.isLogin());
        assertEquals(1, logouts.size());
        // For logout(true, false), exactly one event is expected, and its getIsQuit is true.
        assertTrue(logouts.get(0).getIsQuit());
    }
}
