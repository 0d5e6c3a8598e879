/*
 * Registers the phone with the Heytap (OPPO) push service on behalf of the Rong push framework. It
 * reports the outcome back to PushManager. register first initialises the Heytap manager and stops
 * with an unsupported error if the phone lacks the service; otherwise it registers asynchronously
 * and returns. A zero result in onRegister stores the token, broadcasts it inside the app package
 * and hands it to PushManager. On Android O and later, register also creates a notification
 * channel without waiting for the callback.
 */
package com.melrivel.sleep.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.garsatix.manager.user.UserStorage;

import io.rong.push.PushErrorCode;
import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;
import io.rong.push.platform.IPush;
import io.rong.push.pushconfig.PushConfig;

public class RongOppoPush implements IPush {
    private final String TAG = RongOppoPush.class.getSimpleName();

    /**
     * 注册
     */
    @Override
    public void register(final Context context, PushConfig config) {
        // Initialisation has to come before isSupportPush and register below.
        HeytapPushManager.init(context, true);
        if(!HeytapPushManager.isSupportPush()){
            RLog.e(TAG,"the phone is not support oppo push!");
            // The error goes to PushManager under the request_token operation, and the return
            // skips registration and channel creation.
            PushManager.getInstance().onErrorResponse(context, PushType.OPPO,"request_token", PushErrorCode.NOT_SUPPORT_BY_OFFICIAL_PUSH.getCode());
            return;
        }
        RLog.d(TAG, "Oppo push start to register");
        // The call only issues the request; its result arrives later in onRegister. The SDK gets
        // the application context, while the callback keeps using the context passed in.
        HeytapPushManager.register(context.getApplicationContext(), config.getOppoAppKey(),config.getOppoAppSecret(), new ICallBackResultService() {
            @Override
            public void onRegister(int rCode, String registerId) {
                RLog.d(TAG,"Oppo Push onRegister responseCode "+String.valueOf(rCode)+",registerID:"+registerId);
                // Zero means success. The token is saved even when empty, but the broadcast needs
                // both a non-empty token and a stored client id. For example, client id "" with
                // token "abc" saves "abc", skips the broadcast and still passes "abc" to
                // onReceiveToken.
                if (rCode == 0) {
                    AsyncBaseLogs.makeELog("onRegister--->"+ UserStorage.getInstance().getClientid() +"===="+registerId);
                    UserStorage.getInstance().setOppoToken(registerId);
                    if (!TextUtils.isEmpty(registerId) && !TextUtils.isEmpty(UserStorage.getInstance().getClientid())) {
                        // setPackage limits delivery to receivers in the app's own package; the
                        // token travels in the registerID extra.
                        Intent rongIntent = new Intent("com.melrivel.sleep.rong.oppo");
                        rongIntent.setPackage("com.melrivel.sleep");
                        rongIntent.putExtra("registerID", registerId);
                        context.sendBroadcast(rongIntent);
                    }
                    PushManager.getInstance().onReceiveToken(context, PushType.OPPO, registerId);
                } else {
                    // Failure codes are forwarded unchanged and nothing is stored.
                    PushManager.getInstance().onErrorResponse(context, PushType.OPPO,"request_token", rCode);
                }
            }

            @Override
            public void onUnRegister(int rCode) {
                RLog.d(TAG,"OPPO Push onUnRegister - responseCode:"+rCode);
            }

            @Override
            public void onSetPushTime(int rCode, String poush_time) {
                RLog.d(TAG,"OPPO Push onSetPushTime - responseCode:"+rCode+",pushTime:"+poush_time);
            }

            @Override
            public void onGetPushStatus(int rCode, int status) {
                RLog.d(TAG,"OPPO Push onGetPushStatus - responseCode:"+rCode+",status:"+status);
            }

            @Override
            public void onGetNotificationStatus(int rCode, int status) {
                RLog.d(TAG,"OPPO Push onGetNotificationStatus - responseCode:"+rCode+",status:"+status);
            }
        });

        // NotificationChannel exists only from API 26. The channel name is looked up by resource
        // name in the app package. Creating a channel with an existing id updates it rather than
        // adding another, so calling register again does no harm here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager)context. getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                Resources resources = context.getResources();
                int notification_channel_name_id = resources.getIdentifier("rc_notification_channel_name", "string", context.getPackageName());
                String notification_channel_name = resources.getString(notification_channel_name_id);
                NotificationChannel notificationChannel = new NotificationChannel("rc_notification_id", notification_channel_name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
