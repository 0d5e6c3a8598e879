/*
 * Calls LiveMatchManager.matchExclusiveStart with the application as context and no TestBackend
 * server or login, then runs the main looper once so posted work shows. The balance check must
 * leave a toast and start RechargeActivity instead of the room.
 */
package com.melrivel.match.livekit.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.recharge.page.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A regular user whose balance is short of the exclusive room's minute is told so and sent to
 * recharge instead of into the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveMatchManagerTest {

    @Test
    public void exclusiveRoomWithShortBalanceOpensRecharge() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is the context, so the started activity is read from the application's
        // shadow below.
        LiveMatchManager.matchExclusiveStart(app, false, "", "room_9_channel", "9", "girl_3", "head", "head");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}
