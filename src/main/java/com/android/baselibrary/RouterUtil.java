/*
 * Static wrappers around Routers that open screens by URI: plainly, behind a login check, for a
 * result, or several at once. The login check uses a class-level UserStorage, and its isLogin
 * reads the saved login record on each call.
 */
package com.android.baselibrary;

import android.app.Activity;
import android.content.Context;

import com.garsatix.manager.router.core.Routers;

import java.util.List;

public class RouterUtil {
    /**
     * This is a separate instance from UserStorage.getInstance(); its constructor loads saved user
     * info and registers with EventBus. Login checks still see the current state because isLogin
     * reads storage each time.
     */
    static UserStorage mUserStorage = new UserStorage();

    /**
     * router跳转界面－－无参
     */
    public static void openActivityByRouter(Context context, String uri) {
        Routers.open(context, uri);
    }

    /**
     * When isLogin is true and no login is saved, the call does nothing: it neither navigates nor
     * redirects to a login screen.
     */
    public static void openActivityByRouter(Context context, String uri, boolean isLogin) {
        if (isLogin) {
            if (mUserStorage.isLogin()) {
                openActivityByRouter(context, uri);
            }
        } else {
            openActivityByRouter(context, uri);
        }
    }

    /**
     * router跳转界面-带参返回页面
     */
    public static void openActivityByRouter(Activity context, String uri, int requestCode) {
        // Needs an Activity rather than a Context, because the result comes back to that Activity
        // under requestCode.
        Routers.openForResult(context, uri, requestCode);
    }

    /**
     * router跳转多个界面
     */
    public static void openActivitysByRouter(Context context, List<String> uris) {
        Routers.doOpenActivitys(context, uris);
    }

}
