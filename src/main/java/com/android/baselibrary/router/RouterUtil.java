/*
 * Opens pages by route URL through Routers, with three variants. The first passes the URL straight
 * through. The second can require a login, checked against a shared UserStorage. The third opens
 * the page for a result that comes back with a request code.
 */
package com.android.baselibrary.router;

import android.app.Activity;
import android.content.Context;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.router.core.Routers;

import java.lang.ref.SoftReference;

/**
 * 路由工具类
 */

public class RouterUtil {
    /**
     * A single instance is created once in the static initializer and shared by every call.
     */
    static UserStorage mUserStorage;

    static {
        mUserStorage = new UserStorage();
    }

    public static void openActivityByRouter(Context context, String routerUrl) {
        SoftReference<Context> contextSoftReference = new SoftReference<>(context);
        Routers.open(contextSoftReference.get(), routerUrl);
    }

    /**
     * When param is true and no user is logged in, the method returns without opening anything and
     * gives no feedback. When param is false, the login check is skipped.
     */
    public static void openActivityByRouter(Context context, String routerUrl, boolean param) {
        SoftReference<Context> contextSoftReference = new SoftReference<>(context);
        if (param) {
            if (mUserStorage.isLogin()) {
                openActivityByRouter(contextSoftReference.get(), routerUrl);
            }
        } else {
            openActivityByRouter(contextSoftReference.get(), routerUrl);
        }
    }

    /*
    requestCode onActivityResult中回调
     */
    public static void openActivityByRouter(Activity context, String routerUrl, int requestCode) {
        // The requestCode is passed through unchanged so that the activity's onActivityResult can
        // recognise the reply.
        SoftReference<Activity> contextSoftReference = new SoftReference<Activity>(context);
        Routers.openForResult(contextSoftReference.get(), routerUrl, requestCode);
    }
}
