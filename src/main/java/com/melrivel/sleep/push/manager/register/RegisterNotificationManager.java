/*
 * Posts and removes a fixed reminder notification asking the user to finish registration.
 * createCallNotification makes sure the register_tip channel exists on Android O and later, then
 * builds a notification with a static custom layout whose tap opens the launch activity of the
 * com.melrivel.sleep package. It posts that notification under NOTIFICATION_ID, and
 * clearCallNotification cancels the same id. Posting again replaces the shown notification instead
 * of adding a second one.
 */
package com.melrivel.sleep.push.manager.register;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.melrivel.sleep.MyApplication;
import com.melrivel.sleep.R;

public class RegisterNotificationManager {
    public static RegisterNotificationManager instance;
    public static final String CHANNEL_NAME = "注册通知";
    public static final String CHANNEL_ID = "register_tip";
    /**
     * This value is the notification id for both notify and cancel, and also the PendingIntent
     * request code, so all three uses stay tied together.
     */
    private static int NOTIFICATION_ID = 10002;

    public static RegisterNotificationManager getInstance() {
        synchronized (RegisterNotificationManager.class) {
            if (instance == null)
                instance = new RegisterNotificationManager();
        }
        return instance;
    }

    public void createCallNotification() {
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;
        // The channel is created only once, so settings changed here are not applied where it
        // already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                BaseApplication.getInstance(), CHANNEL_ID);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        Activity currentActiviyt = ActivityStackManager.getAppManager().currentActivity();
        // This context is used only to reach the PackageManager; the PendingIntent itself is
        // created from the application.
        Context context = currentActiviyt == null ? MyApplication.getInstance() : currentActiviyt;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.melrivel.sleep");
        // With FLAG_UPDATE_CURRENT and a fixed request code, each call reuses one PendingIntent
        // and refreshes its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(),
                NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // No views in this layout are filled in here, so its content comes from the layout itself.
        // The title and text set below serve the standard template.
        RemoteViews msgContentView = new RemoteViews(
                MyApplication.getInstance().getPackageName(),
                R.layout.notification_register_layout);

        mBuilder.setSmallIcon(R.drawable.notification_small_icon)
                .setCustomContentView(msgContentView)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                .setContentTitle("你离脱单仅差一步").setContentText("3秒完成注册").setContentIntent(pendingIntent);


        Notification notification = mBuilder.build();
        // Because the id is fixed, repeated calls update the one notification instead of stacking
        // new ones.
        manager.notify(NOTIFICATION_ID, notification);
    }

    public void clearCallNotification(){
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null){
            // Cancelling an id that is not currently shown has no effect.
            manager.cancel(NOTIFICATION_ID);
        }

    }
}
