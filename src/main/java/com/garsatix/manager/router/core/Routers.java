/*
 * Turns a link into an Intent for the screen that matches it, and starts it. open calls resolve,
 * starts the screen either normally or for a result, and reports each outcome to the callback. The
 * application supplies that callback, and it is fetched again on every open, so it may change
 * between calls.
 */
package com.garsatix.manager.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens <scheme>://host/path?query links on the screen whose @Router names the link (RouterMapping).
 * Query parameters and :argument path parts reach the screen as string extras. The application's
 * RouterCallback (RouterCallbackProvider) may take a link over first (beforeOpen) and hears when
 * none fits (notFound), when opening failed (error) and when it opened (afterOpen).
 */
public class Routers {

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    public static boolean open(Context context, Uri uri) {
        // -1 means a plain start. Only a requestCode of 0 or more asks for a result.
        return open(context, uri, -1);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, Uri.parse(url), requestCode);
    }

    private static boolean open(Context context, Uri uri, int requestCode) {
        RouterCallback callback = getCallback(context);
        try {
            // true from beforeOpen means the callback has dealt with the link itself, so nothing
            // opens and the call returns false.
            if (callback != null && callback.beforeOpen(context, uri)) {
                return false;
            }
            Intent intent = resolve(context, uri);
            if (intent == null) {
                if (callback != null) {
                    callback.notFound(context, uri);
                }
                return false;
            }
            // A result can only be asked for from an Activity. From any other context a
            // requestCode is ignored and the screen starts normally.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    // Android requires this flag when an activity is started from a context that
                    // is not itself an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            if (callback != null) {
                callback.afterOpen(context, uri);
            }
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
    }

    /** the intent that opens uri's screen, or null when no screen carries it */
    public static Intent resolve(Context context, Uri uri) {
        Path target = Path.create(uri);
        for (RouterMapping.Mapping mapping : RouterMapping.mappings()) {
            if (Path.match(mapping.path, target)) {
                Bundle extras = new Bundle();
                // Both walks skip their first element and then move in step. They stop as soon as
                // either path runs out, so extra parts on the link itself are ignored.
                Path format = mapping.path.next();
                Path value = target.next();
                while (format != null && value != null) {
                    if (format.isArgument()) {
                        extras.putString(format.argument(), value.value());
                    }
                    format = format.next();
                    value = value.next();
                }
                // Query values are added after the path arguments, so a query parameter with the
                // same name as an argument replaces it in the Bundle. For a name that repeats in
                // the query, getQueryParameter keeps only the first value.
                for (String name : uri.getQueryParameterNames()) {
                    extras.putString(name, uri.getQueryParameter(name));
                }
                Intent intent = new Intent(context, mapping.activity);
                // The full link also travels as the Intent's data, so the screen can read parts of
                // it that were not turned into extras.
                intent.setData(uri);
                intent.putExtras(extras);
                return intent;
            }
        }
        return null;
    }

    private static RouterCallback getCallback(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof RouterCallbackProvider) {
            return ((RouterCallbackProvider) app).provideRouterCallback();
        }
        return null;
    }
}
