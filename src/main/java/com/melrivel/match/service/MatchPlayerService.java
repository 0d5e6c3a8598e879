/*
 * Runs as a short-lived foreground service that shows a minimal notification. Each start posts the
 * notification through startForeground, then a background thread waits five seconds and sends the
 * start id to a Handler, which stops the service only if no newer start has arrived. Stopping
 * removes the notification in onDestroy.
 */
package com.melrivel.match.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.StringUtils;
import com.melrivel.match.R;

public class MatchPlayerService extends Service {

    public static final String CHANNEL_ID = "com.melrivel.match.service.MatchPlayerService";
    public static final String CHANNEL_NAME = "其他通知";
    private MyHandler handler;

    public MatchPlayerService() {

    }

    /**
     * Binding always throws, so the service can only be used through startService or
     * startForegroundService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so the no-argument Handler binds to
        // the main looper and stopSelf runs there.
        handler = new MyHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String title = "正在相亲直播...";
        // The default title is kept when the intent is null, has no extras, or its title extra is
        // empty.
        if (intent != null && intent.getExtras() != null) {
            String iTitle = intent.getExtras().getString("title");
            if (StringUtils.isNotEmpty(iTitle)) {
                title = iTitle;
            }
        }
        createNotificationChannel(title);

        //5秒后通过handler停止本次启动的服务
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    // The start id travels as msg.what; stopSelf(int) ignores ids older than the
                    // latest start, so with starts 1 at 0 s and 2 at 3 s, the stop at 5 s is
                    // ignored and the one at 8 s stops the service.
                    handler.sendEmptyMessage(startId);
                }
            }
        }.start();

        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel(String title) {
        //点击通知跳转到当前Activity
        Intent notificationIntent = new Intent(getApplicationContext(), ActivityStackManager.getAppManager().currentActivity().getClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        // A fixed id means each start replaces the same notification rather than adding another.
        int notifyId = 1;

        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        mBuilder
                .setContentTitle("呼呼")
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setNumber(0)
                .setSound(null)
                .setLights(0, 0, 0)
                .setTicker(title)
                .setWhen(System.currentTimeMillis()).setVibrate(new long[]{0})
                .setSmallIcon(R.mipmap.notification_small_icon);

        Notification notification = mBuilder.build();

        // Must run on every start, since startForegroundService on Android O and later requires
        // the service to call startForeground promptly.
        startForeground(notifyId, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除通知
        stopForeground(true);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭指定的服务
            stopSelf(msg.what);
        }
    }
}
