/*
 * A process-wide singleton that fronts the incoming-call timer of CallModule, turns activity start
 * and stop counts into foreground and background events, and tracks the screen state from system
 * broadcasts. The timer methods hand straight on to CallModule.getInstance().
 * startVideoProBackObserve registers lifecycle callbacks once per application instance and seeds
 * its counter from ForeAndbackObserve, so screens started before registration are counted.
 * setScreenLockLisenter unregisters the previous receiver before registering a new one. The
 * receiver callbacks write screenType, and getScreenType reads it.
 */
package com.melrivel.callkit.observe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.util.EventBusUtil;
import com.melrivel.callkit.CallModule;
import com.melrivel.callkit.CallKit;
import com.melrivel.callkit.base.broad.CallLockScreenListener;
import com.melrivel.callkit.base.broad.CallScreenBroadcastReceiver;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.CallLockScreenEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * What the app observes for calls: the incoming-call timer of CallModule, whether the app is in
 * the background (BackGroundEvent / ForeGroundEvent), and the screen lock (CallLockScreenEvent).
 * getScreenType: 0 screen off, 1 screen on and locked, 2 unlocked.
 */
public class CallModuleObserve {

    /**
     * Created lazily by getInstance, which is synchronized so that two first calls racing each
     * other still make a single instance.
     */
    private static CallModuleObserve instance;

    /**
     * Activities between onStart and onStop as seen by the callbacks; 0 means the app is in the
     * background. Example: seeded at 1, opening a second screen makes 2, and when both stop the
     * count falls to 0 and BackGroundEvent is posted.
     */
    private int startedActivities = 0;
    /** the application the screens are observed in (registered once in it) */
    private Application observed;
    /**
     * Starts at 2 (unlocked) and keeps that value until the first screen broadcast arrives.
     */
    private int screenType = 2;
    /**
     * The receiver and the context it was registered with are kept as a pair, so that only that
     * same context can unregister it.
     */
    private CallScreenBroadcastReceiver screenReceiver;
    private Context screenContext;

    public static synchronized CallModuleObserve getInstance() {
        if (instance == null) {
            instance = new CallModuleObserve();
        }
        return instance;
    }

    public void onCreate() {
        CallModule.getInstance().onCreate();
    }

    public void setContext(Context context) {
        CallModule.getInstance().setContext(context);
    }

    public void startObserveByLogining() {
        CallModule.getInstance().restartInComeTimer();
    }

    public void startInComeTimer() {
        CallModule.getInstance().startTimer();
    }

    public void stopInComeTimer() {
        CallModule.getInstance().stopTimer();
    }

    public void stopAndReleaseTimer() {
        CallModule.getInstance().stopAndReleaseTimer();
    }

    public boolean isRunInBackground() {
        return CallModule.getInstance().isRunInBackground();
    }

    /**
     * The host tapped a recommended girl on the home pop-up: she calls in (type 0 video, 1 the
     * private/audio line), the way the incoming-call timer brings her in.
     */
    public void startInComeCallByHome(ActiveGirlBean activeGirlBean, int type) {
        // Any missing level of the bean's nesting returns at once, and the timer is left as it
        // was.
        if (activeGirlBean == null || activeGirlBean.getData() == null || activeGirlBean.getData().getGirl() == null) {
            return;
        }
        // The incoming-call timer is stopped before this call starts, so the timer does not bring
        // in another call while this one is starting.
        stopInComeTimer();
        ActiveGirlBean.Girl girl = activeGirlBean.getData().getGirl();
        // The peer id is "girl_" followed by the girl's id, so id 42 gives "girl_42"; the call is
        // started from whichever activity is on top of the stack.
        CallKit.startSinglePushInComeCall(ActivityStackManager.getAppManager().currentActivity(),
                "girl_" + girl.getId(), girl.getUsername(), girl.getHeadImg());
    }

    /**
     * Posts BackGroundEvent when the last started activity stops and ForeGroundEvent when one
     * starts again. Registered once, while screens may already be started: it counts on from them.
     */
    public void startVideoProBackObserve() {
        // Compares by identity; a repeat call in the same application returns here, so the
        // callbacks are registered once and each event is posted once.
        if (observed == BaseApplication.getInstance()) {
            return;
        }
        observed = BaseApplication.getInstance();
        // Without this seed, a screen already started at registration would stop at 0 - 1 = -1,
        // and BackGroundEvent would never be posted.
        startedActivities = ForeAndbackObserve.get().getStartedCount();
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // Only the step from 0 to 1 posts the event; starting a second screen while one is
                // visible posts nothing.
                if (startedActivities == 1) {
                    EventBusUtil.postEventByEventBus(new ForeGroundEvent(), "ForeGroundEvent");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Only the step from 1 to 0 posts; when one screen hands over to another, the new
                // one starts before the old one stops, so the count never reaches 0.
                if (startedActivities == 0) {
                    EventBusUtil.postEventByEventBus(new BackGroundEvent(), "BackGroundEvent");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public int getScreenType() {
        return screenType;
    }

    /**
     * Listens to the screen while the given screen lives; a screen turning off posts
     * CallLockScreenEvent.
     */
    public void setScreenLockLisenter(Context context) {
        // Unregisters the receiver from the previous context first, so a second call does not
        // leave two receivers registered; on the first call screenContext is null, so this does
        // nothing.
        removeScreenLockLisenter(screenContext);
        screenContext = context;
        screenReceiver = new CallScreenBroadcastReceiver(new CallLockScreenListener() {
            @Override
            public void onScreenOn() {
                // The screen is on but the keyguard may still be up; ACTION_USER_PRESENT arrives
                // after unlocking and moves the value to 2.
                screenType = 1;
            }

            @Override
            public void onScreenOff() {
                screenType = 0;
                // Posted on every screen-off broadcast, not only on the first one.
                EventBusUtil.postEventByEventBus(new CallLockScreenEvent(), "CallLockScreenEvent");
            }

            @Override
            public void onUserPresent() {
                screenType = 2;
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the caller's context, so removeScreenLockLisenter must later be called
        // with this same context.
        context.registerReceiver(screenReceiver, filter);
    }

    public void removeScreenLockLisenter(Context context) {
        // A null context, any other context, or no receiver does nothing, so one screen cannot
        // unregister a receiver that another screen registered.
        if (context != null && context == screenContext && screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
            screenContext = null;
        }
    }
}
