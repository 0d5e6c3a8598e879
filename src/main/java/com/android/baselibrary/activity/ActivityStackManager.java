/*
 * Keeps a process-wide record of open activities in two lists: a main stack whose last entry is
 * the newest screen, and a separate list for one-to-one call screens. Screens are registered with
 * addActivity or addSingleCallActivity. They leave a list either through the finish methods, which
 * remove and finish, or through removeActivity, which only removes. Both lists are created lazily
 * on the first add, so every query first checks them for null. Callers reach the one shared
 * instance through getAppManager.
 */
package com.android.baselibrary.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description : Activity栈管理
 */

public class ActivityStackManager {
    /**
     * Created on the first getAppManager call and reused by every later call.
     */
    private static ActivityStackManager instance;
    /**
     * Index 0 is the oldest screen and the last index is the top; stays null until the first
     * addActivity.
     */
    private CopyOnWriteArrayList<Activity> activityStack;
    /**
     * Only the single-call methods and removeActivity touch this list; finishAllActivity and
     * finishNotMainActivity leave it alone.
     */
    private CopyOnWriteArrayList<Activity> singleCallStack;

    public static ActivityStackManager getAppManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Hands out the live list itself, which is null before any activity was added.
     */
    public CopyOnWriteArrayList<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 添加Activity到栈
     *
     * @param activity Activity
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new CopyOnWriteArrayList<>();
        }
        // Appending makes the activity the new top; adding the same activity twice stores two
        // entries, and a later remove drops only the first one.
        activityStack.add(activity);
    }

    /**
     * 添加单个Activity到栈
     *
     * @param activity Activity
     */
    public void addSingleCallActivity(Activity activity) {
        if (singleCallStack == null) {
            singleCallStack = new CopyOnWriteArrayList<>();
        }
        singleCallStack.add(activity);
    }

    /** whether a one-to-one call screen is open */
    public boolean hasSingleActivity() {
        return singleCallStack != null && singleCallStack.size() > 0;
    }

    /**
     * 当前Activity
     *
     * @return Activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            // For a stack [Main, A, B] this returns B; an empty or null stack gives null.
            activity = activityStack.get(activityStack.size() - 1);
        }
        return activity;
    }

    /**
     * 前一个 Activity（ 即上一个界面 ）
     *
     * @return Activity
     */
    public Activity beforeActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 1) {
            // For [Main, A, B] this returns A; with fewer than two entries it returns null.
            activity = activityStack.get(activityStack.size() - 2);
        }
        return activity;
    }

    /**
     * 结束当前Activity（栈中 Activity 为最后一个）
     */
    public void finishActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            finishActivity(activityStack.get(activityStack.size() - 1));
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null && activityStack.size() > 0) {
                // Only the main stack is updated here, so a screen that is also in singleCallStack
                // stays listed there.
                if (activityStack.contains(activity)) {
                    activityStack.remove(activity);
                }
            }
            // The activity is finished even when it was never tracked.
            activity.finish();
        }
    }

    /**
     * Takes an activity off the stack (both the normal and the one-to-one call stack) without
     * finishing it; screens that add themselves in onCreate call this from onDestroy.
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        if (singleCallStack != null) {
            singleCallStack.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity Activity
     */
    public void finishSingleActivity(Activity activity) {
        if (activity != null) {
            if (singleCallStack != null && singleCallStack.size() > 0) {
                if (singleCallStack.contains(activity)) {
                    singleCallStack.remove(activity);
                }
            }
            activity.finish();
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            // The size is read once, and the list is cleared only after the loop, so the indices
            // stay valid while each screen is finished.
            int mListSize = activityStack.size();
            for (int i = 0; i < mListSize; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 结束所有单例 Activity
     */
    public void finishSingleAllActivity() {
        if (singleCallStack != null && singleCallStack.size() > 0) {
            int mListSize = singleCallStack.size();
            for (int i = 0; i < mListSize; i++) {
                if (singleCallStack.get(i) != null) {
                    singleCallStack.get(i).finish();
                }
            }
            // Clearing drops every entry at once instead of waiting for each screen to remove
            // itself.
            singleCallStack.clear();
        }
    }

    /**
     * 结束栈顶的多个 Activity，之后清空栈
     *
     * @param finishNum 结束数量
     */
    public void finishAllActivityNum(int finishNum) {
        // With 5 entries and finishNum 2, the loop runs i = 3..4 and finishes the top two. The
        // clear then also drops the three lower entries from tracking without finishing them.
        int mListSize = activityStack.size() - finishNum;
        int size = activityStack.size();
        for (int i = mListSize; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
                Log.v("【activity】", activityStack.get(i).getLocalClassName());
            }
        }
        activityStack.clear();
    }

    /**
     * 退出所有 Activity
     *
     * @param context Activity
     */
    public void appExit(Context context) {
        try {
            // Screens are finished first, then the package is restarted and the VM exits; any
            // exception along the way is swallowed.
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception ignored) {
        }
    }

    public int activityStackSize() {

        return activityStack == null ? 0 : activityStack.size();
    }


    /** finishes every screen but the first (the main screen), which stays open and tracked */
    public void finishNotMainActivity() {
        if (activityStack == null || activityStack.size() <= 1) {
            return;
        }
        // Keeps the main screen by identity rather than by type, so only the exact instance at
        // index 0 survives.
        Activity main = activityStack.get(0);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so later changes to the list cannot
        // disturb the loop.
        for (Activity activity : activityStack) {
            if (activity != main) {
                activity.finish();
            }
        }
        // Clearing and re-adding the main screen turns [Main, A, B] into [Main] once A and B are
        // finished.
        activityStack.clear();
        activityStack.add(main);
    }
}
