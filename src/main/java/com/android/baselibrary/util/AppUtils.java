package com.android.baselibrary.util;

import android.app.Activity;
import android.content.Context;

import com.android.baselibrary.activity.ActivityStackManager;

/**
 * Facts about the app's screens.
 */
public class AppUtils {

    /** whether the screen on top of the app is of the given class */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        Activity top = ActivityStackManager.getAppManager().currentActivity();
        return top != null && top.getClass() == cls;
    }
}
