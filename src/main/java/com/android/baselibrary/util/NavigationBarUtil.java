/*
 * Compares the display's full size with the size left to apps. Only when the full height is larger
 * does it report a navigation bar height, taken from the system dimen or, failing that, from the
 * gap itself.
 */
package com.android.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * The height of the on-screen navigation bar when it takes room from the app's window.
 */
public class NavigationBarUtil {

    public static int getNavigationBarHeightIfRoom(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        if (real.y <= usable.y) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // For example, a real height of 2340 and a usable height of 2208 with no dimen gives 132
        // px.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : real.y - usable.y;
    }
}
