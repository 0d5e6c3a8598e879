/*
 * Walks the account-deletion flow. The first screen's button is pressed before and after 15 s of
 * main-looper time, and the intent it then starts builds the last screen, whose button signs the
 * account out. setUp starts the server, initialises the IM user cache and logs in before any
 * screen is built.
 */
package com.melrivel.sleep.module.setting;

import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.page.AccountCancelActivity;
import com.melrivel.sleep.module.setting.page.AccountEndActivity;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account deletion: the request button works only after the 15 s reading time, then opens
 * the last step, whose button signs the account out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountCancelActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // what the app's IM start (IMAppContext.init) sets up
        IMUserCacheManager.init();
        TestBackend.login(server, "13800000006");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void deletionAfterReadingSignsOut() {
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        cancel.findViewById(R.id.account_commit_btn).performClick();
        // With no reading time elapsed, the click starts no activity.
        assertNull(shadowOf(cancel).getNextStartedActivity());

        // Advances only the paused main looper by 15 s; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        cancel.findViewById(R.id.account_commit_btn).performClick();
        Intent next = shadowOf(cancel).getNextStartedActivity();
        assertEquals(AccountEndActivity.class.getName(), next.getComponent().getClassName());

        // Still signed in here, so the sign-out asserted below comes from the last step's button.
        assertTrue(UserStorage.getInstance().isLogin());
        AccountEndActivity end = Robolectric.buildActivity(AccountEndActivity.class, next).setup().get();
        end.findViewById(R.id.account_btn).performClick();
        // Runs the work the click posted to the main thread before the login state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserStorage.getInstance().isLogin());
    }
}
