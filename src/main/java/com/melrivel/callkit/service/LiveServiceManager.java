package com.melrivel.callkit.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrivel.match.service.MatchPlayerService;

/**
 * Keeps the app running in the foreground (with its notification) while a live call or the
 * resident mode needs it: the foreground player service with the given title.
 */
public class LiveServiceManager {

    private int notifyId = 1;
    private String notificationTitle;

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotificationTitle(String title) {
        this.notificationTitle = title;
    }

    public void startService(Context context) {
        Intent intent = new Intent(context, MatchPlayerService.class);
        if (notificationTitle != null) {
            intent.putExtra("title", notificationTitle);
        }
        intent.putExtra("notifyId", notifyId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void stopSerivce(Context context) {
        try {
            context.stopService(new Intent(context, MatchPlayerService.class));
        } catch (Exception e) {
        }
    }
}
