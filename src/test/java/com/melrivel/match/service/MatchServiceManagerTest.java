/*
 * Checks MatchServiceManager's screen listener under Robolectric. A room activity is put on
 * ActivityStackManager and the manager gets a notification title and the listener. Screen-off and
 * screen-on broadcasts are then sent, and the started and stopped services are read from the
 * shadow application. The service is built from the recorded intent so its foreground notification
 * can be read.
 */
package com.melrivel.match.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * While a host's room is open, the screen turning off starts the keep-alive service in the
 * foreground with the room's title, and turning it on again (app in front) stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchServiceManagerTest {

    @Test
    public void screenOffKeepsTheRoomAliveUntilScreenOn() {
        Application app = RuntimeEnvironment.getApplication();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Added so the app has this room open; removed at the end so the shared stack is left as
        // found.
        ActivityStackManager.getAppManager().addActivity(room);
        MatchServiceManager manager = new MatchServiceManager();
        manager.setNotificationTitle("相亲房");
        manager.setScreenLisenter(room);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the receiver that setScreenLisenter
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MatchPlayerService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built from that intent and run
        // through create and one start command to post its notification.
        MatchPlayerService service = Robolectric.buildService(MatchPlayerService.class, started).create().startCommand(0, 1).get();
        assertEquals("相亲房", shadowOf(shadowOf(service).getLastForegroundNotification())
                .getContentText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen-on broadcast must stop the same service class that screen-off started.
        assertEquals(MatchPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ActivityStackManager.getAppManager().removeActivity(room);
    }
}
