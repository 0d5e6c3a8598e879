/*
 * Turns a push message into a custom-layout video-pair notification, but only while the app counts
 * as being in the background. sendMessage reads a JSON string from message.obj, checks it against
 * HMessageBaseBean, and for msg_type 0 parses an HMessageVideoPairBean and passes it to
 * sendVideoPairNotification. That method makes sure the "video_pair" channel exists on Android O
 * and later, then builds a notification whose tap opens HNotificationTransitActivity with the bean
 * and task id. The notification is posted through a Glide load of the logo into its RemoteViews.
 * The notification id and the pending-intent request code both come from getNotifyid, so a message
 * with the same id replaces the earlier one.
 */
package com.melrivel.sleep.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.sleep.MyApplication;
import com.melrivel.sleep.R;
import com.melrivel.sleep.push.activity.HNotificationTransitActivity;
import com.melrivel.sleep.push.bean.HMessageBaseBean;
import com.melrivel.sleep.push.bean.HMessageVideoPairBean;

public class HNotificationManager {

    /**
     * Created lazily by getInstance under the class lock; it is null until the first call.
     */
    public static HNotificationManager instance = null;

    /**
     * Users see the name in system settings, while the id binds notifications to the channel; a
     * new id creates a separate channel with default settings.
     */
    private final static String VIDEO_PAIR_CHANNEL_NAME = "相亲通知";
    private final static String VIDEO_PAIR_CHANNEL_ID = "video_pair";

    public static HNotificationManager getInstance() {
        synchronized (HNotificationManager.class) {
            if (instance == null) {
                instance = new HNotificationManager();
            }
            return instance;
        }
    }

    public void sendMessage(final Message message, String taskId) {
        // The app counts as in the background when the call module observer says so or when no
        // activity is tracked; foreground messages are dropped here.
        boolean isRunInBackground = false;
        if (CallModuleObserve.getInstance().isRunInBackground()) {
            isRunInBackground = CallModuleObserve.getInstance().isRunInBackground();
        }
        if (ActivityStackManager.getAppManager().currentActivity() == null) {
            isRunInBackground = true;
        }
        if (isRunInBackground) {
            // message.obj must be a String, or the cast throws ClassCastException.
            String data = (String) message.obj;
            // Invalid JSON is ignored without a log, and only msg_type 0 is handled; any other
            // type is also ignored.
            if (StringUtils.isJSONValid(data, HMessageBaseBean.class)) {
                HMessageBaseBean baseBean = new Gson().fromJson(data, HMessageBaseBean.class);
                switch (baseBean.getMsg_type()) {
                    case 0:
                        // 收到相亲通知
                        HMessageVideoPairBean videoPairBean = new Gson().fromJson(data, HMessageVideoPairBean.class);
                        sendVideoPairNotification(videoPairBean, taskId);
                        break;
                }
            }
        }
    }

    /**
     * 高级通知
     *
     * @param videoPairBean
     */
    private static void sendVideoPairNotification(final HMessageVideoPairBean videoPairBean, String taskId) {
        // Without a NotificationManager nothing is built or posted.
        final NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An existing channel is reused unchanged, and Android keeps a channel's settings
                // after creation, so editing the lights or vibration below only affects devices
                // that do not yet have it.
                NotificationChannel mNotificationChannel = mNotificationManager.getNotificationChannel(VIDEO_PAIR_CHANNEL_ID);
                if (mNotificationChannel == null) {
                    mNotificationChannel = new NotificationChannel(VIDEO_PAIR_CHANNEL_ID, VIDEO_PAIR_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mNotificationChannel.enableLights(false);
                    mNotificationChannel.enableVibration(true);
                    mNotificationManager.createNotificationChannel(mNotificationChannel);
                }
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseApplication.getInstance(), VIDEO_PAIR_CHANNEL_ID);
            // 将优先级设置成 0
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            // Uses the current activity when one exists and the application context otherwise; the
            // explicit component intent works with either.
            Context context = ActivityStackManager.getAppManager().currentActivity();
            if (context == null){
                context = MyApplication.getInstance();
            }
            Intent intent = new Intent(context, HNotificationTransitActivity.class);
            intent.putExtra("isPush", "0");

            Bundle bundle = new Bundle();
            // taskId is added only when non-null, so the receiver must handle its absence; the
            // bean always goes in as "data".
            if (taskId != null) {
                bundle.putString("taskId", taskId);
            }
            bundle.putSerializable("data", videoPairBean);
            intent.putExtras(bundle);
            // 此处指定了目标 Activity, 也可以替换成其它 Activity 入口
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, videoPairBean.getNotifyid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The layout gets its title and text now; the image slot is filled later by
            // notificationTarget.
            RemoteViews rv = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.notification_video_pair_layout_9);
            rv.setTextViewText(R.id.n_video_title,videoPairBean.getTitle());
            rv.setTextViewText(R.id.n_video_content,videoPairBean.getText());
            // Auto-cancel removes the notification when tapped, and DEFAULT_ALL enables the
            // default sound, vibration and lights, which is how it alerts below Android O where no
            // channel applies.
            mBuilder.setSmallIcon(R.drawable.notification_small_icon)
                    .setCustomContentView(rv)
                    .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(videoPairBean.getTitle())
                    .setContentText(videoPairBean.getText())
                    .setContentIntent(notifyPendingIntent);
            final Notification notification = mBuilder.build();
            // Sets the notification's count field to zero.
            notification.number = 0;
            // The notification appears when Glide delivers the bitmap into this target under
            // getNotifyid(), which also sets the image in rv, or without the image if the load fails.
            final NotificationTarget notificationTarget = new NotificationTarget(MyApplication.getInstance(), rv, R.id.n_video_image, notification, videoPairBean.getNotifyid());

            // Glide's into() must run on the main thread, and this method may be called from
            // another thread, so the load is posted to the main looper.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The same mipmap serves as placeholder and error image, and dontAnimate keeps
                    // the transition from being applied to the remote-view target.
                    Glide.with(MyApplication.getInstance()).load(videoPairBean.getLogo_url()).asBitmap().placeholder(R.mipmap.touxiang2).error(R.mipmap.touxiang2).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean b) {
                            // Returning true marks the failure as handled, so the target gets no
                            // error image; the notification is posted here without it.
                            mNotificationManager.notify(videoPairBean.getNotifyid(), notification);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            // Returning false passes the bitmap on to notificationTarget, which
                            // posts the notification; returning true would stop it from appearing
                            // when the load succeeds.
                            return false;
                        }
                    }).dontAnimate().into(notificationTarget);
                }
            });
        }
    }

}
