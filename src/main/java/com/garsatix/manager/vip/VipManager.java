/*
 * Keeps the one screen on which VIP offers are shown, without keeping it alive.
 */
package com.garsatix.manager.vip;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen VIP offers are shown on (the main screen).
 */
public class VipManager {

    private static VipManager instance;

    /**
     * A weak reference, so a screen that has been finished can be garbage collected. getActivity
     * then returns null.
     */
    private WeakReference<Activity> mActivity;

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }
}
