/*
 * Turns push payloads into app actions. sendMessage reads a JSON string from Message.obj, checks
 * it against HMessageBaseBean and branches on msg_type. While the app runs in the background or
 * has no current activity, type 0 becomes a custom video-pair notification and type 2 forces an IM
 * re-login; in the foreground only type 2 is acted on. sendVideoPairNotification makes sure the
 * video_pair channel exists and builds a PendingIntent to HNotificationTransitActivity that
 * carries the bean and task id. It then picks a day or night RemoteViews layout and posts the
 * notification once Glide finishes loading the logo, through either the NotificationTarget or the
 * failure listener.
 */
package com.melrivel.sleep.push.manager.getui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.sleep.MyApplication;
import com.melrivel.sleep.R;
import com.melrivel.sleep.push.activity.HNotificationTransitActivity;
import com.melrivel.sleep.push.activity.bean.HMessageBaseBean;
import com.melrivel.sleep.push.activity.bean.HMessageVideoPairBean;

public class HNotificationManager {
    private static final String VIDEO_PAIR_CHANNEL_ID = "video_pair";
    private static final String VIDEO_PAIR_CHANNEL_NAME = "相亲通知";

    /**
     * getInstance creates this lazily under the class lock; the class holds no other state.
     */
    public static HNotificationManager instance;

    public static HNotificationManager getInstance(){
        synchronized (HNotificationManager.class){
            if(instance == null)
                instance = new HNotificationManager();
        }

        return instance;
    }

    /*类型区分*/
    public void sendMessage(Message message, String taskId) {
        // This ends up equal to isRunInBackground(); the first call only decides whether the
        // second one runs.
        boolean isActivityBackground = false;
        if (CallModuleObserve.getInstance().isRunInBackground()) {
            isActivityBackground = CallModuleObserve.getInstance().isRunInBackground();
        }
        Activity currentActiviyt = ActivityStackManager.getAppManager().currentActivity();
        // A null current activity counts as background, so video-pair notifications are shown
        // whenever no activity is on the stack.
        if (isActivityBackground || currentActiviyt == null) {
            // message.obj must hold a String; JSON that does not validate against HMessageBaseBean
            // is dropped without any action.
            String jsonString = (String) message.obj;

            if (StringUtils.isJSONValid(jsonString, HMessageBaseBean.class)) {
                HMessageBaseBean msgBean = new Gson().fromJson(jsonString, HMessageBaseBean.class);
                // For type 0 the payload is parsed twice: once as the base bean to read msg_type,
                // and again as the full video-pair bean. Types other than 0 and 2 do nothing.
                switch (msgBean.getMsg_type()) {
                    case 0: //视频配对
                        sendVideoPairNotification(new Gson().fromJson(jsonString, HMessageVideoPairBean.class),
                                taskId);
                        break;
                    case 2: // IM 长时间没有登录导致连接成功 此时客户端需要重新登录
                        AsyncBaseLogs.makeLog(getClass(), "IM-后台连接超时,强制登陆腾讯");
                        CallWorkService.getInstance().forceLoginTencent(UserStorage.getInstance().getRongYunUserId(),
                                UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
                        break;
                }
            }
        } else {
            String jsonString = (String) message.obj;

            if (StringUtils.isJSONValid(jsonString, HMessageBaseBean.class)) {
                HMessageBaseBean msgBean = new Gson().fromJson(jsonString, HMessageBaseBean.class);
                // In the foreground no notification is shown for type 0; only the type 2 re-login
                // runs.
                switch (msgBean.getMsg_type()) {
                    case 2: // IM 长时间没有登录导致连接成功 此时客户端需要重新登录
                        AsyncBaseLogs.makeLog(getClass(), "IM-前台连接超时,强制登陆腾讯");
                        CallWorkService.getInstance().forceLoginTencent(UserStorage.getInstance().getRongYunUserId(),
                                UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
                        break;
                }
            }
        }
    }

    /*视频配对通知*/
    private static void sendVideoPairNotification(final HMessageVideoPairBean bean, String taskId) {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // Channels exist only from Android O on. Creation is skipped when the channel already
        // exists, so edits to these settings do not reach devices where it was created earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(VIDEO_PAIR_CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(VIDEO_PAIR_CHANNEL_ID, VIDEO_PAIR_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                BaseApplication.getInstance(), VIDEO_PAIR_CHANNEL_ID);
        // Priority only matters before Android O; from then on the channel importance decides.
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);

        // The top activity is preferred as the intent context, with a fallback to the application
        // when the stack is empty.
        Context context = ActivityStackManager.getAppManager().currentActivity();
        if (context == null) {
            context = MyApplication.getInstance();
        }

        Intent resultIntent = new Intent(context, HNotificationTransitActivity.class);
        // isPush "0" and the bundle built below are what the transit activity receives when the
        // notification is tapped.
        resultIntent.putExtra("isPush", "0");

        Bundle bundle = new Bundle();
        // taskId is optional; when it is null the key is left out rather than stored as null.
        if (taskId != null) {
            bundle.putString("taskId", taskId);
        }
        bundle.putSerializable("data", bean);

        resultIntent.putExtras(bundle);

        // The request code is the notifyid, so each video-pair notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, bean.getNotifyid(),
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews msgContentView;
        // The system night mode chooses between the two custom layouts. Both layouts must define
        // n_video_title, n_video_content and n_video_image.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES){
            msgContentView = new RemoteViews(MyApplication.getInstance().getPackageName(),
                    R.layout.notification_video_pair_layout_9_night);
        } else {
            msgContentView = new RemoteViews(MyApplication.getInstance().getPackageName(),
                    R.layout.notification_video_pair_layout_9);
        }
        msgContentView.setTextViewText(R.id.n_video_title, bean.getTitle());
        msgContentView.setTextViewText(R.id.n_video_content, bean.getText());

        // The content title and text repeat the custom view's strings, so the standard template
        // also has text.
        mBuilder.setSmallIcon(R.drawable.notification_small_icon)
                .setCustomContentView(msgContentView)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                .setContentTitle(bean.getTitle()).setContentText(bean.getText()).setContentIntent(pendingIntent);


        Notification notification = mBuilder.build();
        notification.number = 0;

        // The target reuses notifyid as the notification id, the same value used as the
        // PendingIntent request code. A later bean with the same notifyid therefore replaces this
        // notification.
        NotificationTarget target = new NotificationTarget(MyApplication.getInstance(),
                R.id.n_video_image, msgContentView, notification, bean.getNotifyid());
        // Glide's into() must run on the main thread, so the load is posted to the main looper
        // whatever thread this method runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(MyApplication.getInstance()).asBitmap().load(bean.getLogo_url())
                        .placeholder(R.mipmap.touxiang2).error(R.mipmap.touxiang2)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o,
                                                        Target<Bitmap> target, boolean b) {
                                // When the load fails, the notification is posted without the
                                // logo. Returning true tells Glide the failure is handled, so the
                                // target gets no error callback.
                                manager.notify(bean.getNotifyid(), notification);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o,
                                                           Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // Returning false hands the bitmap to the NotificationTarget,
                                // which sets it into n_video_image and posts the notification.
                                return false;
                            }
                        }).dontAnimate().into(target);
            }
        });

    }
}
