// Stand-in for the IM UI kit's notification helper (io.rong.imkit.utils.NotificationUtil).
// Written from the callers.
package io.rong.imkit.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

public class NotificationUtil {

    public static void clearNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** The phone's ringer mode (AudioManager.RINGER_MODE_*). */
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }
}
