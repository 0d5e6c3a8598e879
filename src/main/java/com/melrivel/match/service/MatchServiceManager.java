/*
 * Starts MatchPlayerService when the app goes to the background or the screen turns off, and stops
 * it when the app returns or the screen turns on while in the foreground. isStartService blocks
 * repeated starts and isRunInBackground decides whether screen-on may stop the service.
 * setScreenLisenter must run before screen events can arrive, and removeScreenLisenter must be
 * called with the same context to unregister.
 */
package com.melrivel.match.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.melrivel.callkit.base.broad.CallLockScreenListener;
import com.melrivel.callkit.base.broad.CallScreenBroadcastReceiver;

public class MatchServiceManager {

    private CallScreenBroadcastReceiver mMatchScreenBroadcastReceiver;
    private CallLockScreenListener mMatchLockScreenListener;
    /**
     * True once a start is requested and reset only by the foreground and screen-on stop paths.
     */
    private boolean isStartService = false;
    private boolean isRunInBackground = false;
    private String notificationTitle;

    public void setNotificationTitle(String title) {
        notificationTitle = title;
    }

    public void setScreenLisenter(final Context context) {
        if (context != null) {
            mMatchLockScreenListener = new CallLockScreenListener() {
                @Override
                public void onScreenOn() {
                    Log.e("onScreenOn", "开锁");
                    // Trace: in the foreground, screen off starts the service and screen on stops
                    // it; after appInBackGround, screen on leaves it running because
                    // isRunInBackground is still true.
                    if (context != null && !isRunInBackground) {
                        Log.e("ForegroundService", "应用在前台锁屏关闭服务");
                        isStartService = false;
                        stopSerivce(context);
                    }
                }

                @Override
                public void onScreenOff() {
                    Log.e("onScreenOff", "锁屏");
                    if (context != null && !isStartService) {
                        Log.e("ForegroundService", "应用锁屏开启服务");
                        isStartService = true;
                        startService(context);
                    }
                }

                @Override
                public void onUserPresent() {
                    Log.e("onUserPresent", "解锁");
                }
            };

            mMatchScreenBroadcastReceiver = new CallScreenBroadcastReceiver(mMatchLockScreenListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Screen on and off broadcasts reach only receivers registered at runtime, so
            // registration has to happen here through registerReceiver.
            context.registerReceiver(mMatchScreenBroadcastReceiver, filter);
        }
    }

    /**
     * 开启服务
     *
     * @param context
     */
    private void startService(Context context) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, MatchPlayerService.class);
            // A null title adds no extra, so MatchPlayerService falls back to its default title.
            if (notificationTitle != null) {
                intent.putExtra("title", notificationTitle);
            }
            // From Android O a background app must use startForegroundService, and the service
            // then calls startForeground itself.
            context.startForegroundService(intent);
        } else {
            Intent intent = new Intent(context, MatchPlayerService.class);
            if (notificationTitle != null) {
                intent.putExtra("title", notificationTitle);
            }
            context.startService(intent);
        }
    }

    /**
     * 关闭服务
     *
     * @param context
     */
    public void stopSerivce(Context context) {
        try {
            Intent intent = new Intent(context, MatchPlayerService.class);
            // Any exception from stopService is swallowed, and stopping a service that is not
            // running does nothing.
            context.stopService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * app切换到前台
     *
     * @param context
     */
    public void appInForeGround(Context context) {
        // Does nothing unless appInBackGround ran since the last foreground switch.
        if (isRunInBackground) {
            isStartService = false;
            isRunInBackground = false;
            stopSerivce(context);
            Log.e("ForegroundService", "应用从后台回到前台关闭服务");
        }
    }

    /**
     * app切换到后台
     *
     * @param context
     */
    public void appInBackGround(Context context) {
        isRunInBackground = true;
        if (!isStartService) {
            Log.e("ForegroundService", "应用进入后台开启服务");
            isStartService = true;
            startService(context);
        }
    }

    public void removeScreenLisenter(Context context) {
        mMatchLockScreenListener = null;
        if (mMatchScreenBroadcastReceiver != null) {
            context.unregisterReceiver(mMatchScreenBroadcastReceiver);
        }
    }
}
