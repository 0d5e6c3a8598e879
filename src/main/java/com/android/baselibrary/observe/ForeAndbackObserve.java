package com.android.baselibrary.observe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in the background: no activity of it is started. It counts the activities
 * between onStart and onStop from the moment the application registers it (BaseApplication).
 */
public class ForeAndbackObserve implements Application.ActivityLifecycleCallbacks {

    private static ForeAndbackObserve instance;

    private int mStarted;

    public static synchronized ForeAndbackObserve getInstance() {
        if (instance == null) {
            instance = new ForeAndbackObserve();
        }
        return instance;
    }

    public static ForeAndbackObserve get() {
        return getInstance();
    }

    public void register(Application application) {
        // registered as the application starts: no screen of it is started yet
        mStarted = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isBackground() {
        return mStarted <= 0;
    }

    public boolean isRunInBackground() {
        return isBackground();
    }

    /** the activities started now (a listener registered later counts on from here) */
    public int getStartedCount() {
        return mStarted;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
