package com.melrivel.match.livekit.core;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
 * J25: the voice party room opens through its action on the multi-guest room page, with the room's
 * channel. J23: a regular user whose balance is short of the exclusive room's minute is told so and sent to
 * recharge instead of into the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveMatchManagerTest {

    @Test
    public void exclusiveRoomWithShortBalanceOpensRecharge() {
        Application app = RuntimeEnvironment.getApplication();
        LiveMatchManager.matchExclusiveStart(app, false, "", "room_9_channel", "9", "girl_3", "head", "head");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void partyRoomOpensOnTheMultiGuestRoomPage() {
        Application app = RuntimeEnvironment.getApplication();
        LiveMatchManager.matchPartyStart(app, false, "", "room_4_channel", "4", "girl_2", "head", "head");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.melrivel.match.action.match_party", next.getAction());
        assertEquals("room_4_channel", next.getStringExtra("channelName"));
        ResolveInfo page = app.getPackageManager().resolveActivity(next, 0);
        assertEquals("com.melrivel.match.matchcall.page.MatchCallActivity", page.activityInfo.name);
    }
}
