package com.android.baselibrary.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.baselibrary.BaseApplication;

/**
 * App-wide toasts. One toast is kept, so a new message replaces the one on screen; calls from any
 * thread are shown on the main thread.
 */
public class ToastUtil {

    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** at a place on the screen: gravity as in Gravity (e.g. Gravity.CENTER) */
    public static void showToast(String msg, int gravity) {
        show(msg, Toast.LENGTH_SHORT, gravity);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /** a message that must be seen (server refusals): shown long */
    public static void showImpactToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void dismissToast() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void show(String msg, int duration) {
        show(msg, duration, -1);
    }

    private static void show(final String msg, final int duration, final int gravity) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(BaseApplication.getInstance().getContext(), msg, duration);
                if (gravity != -1) {
                    sToast.setGravity(gravity, 0, 0);
                }
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
