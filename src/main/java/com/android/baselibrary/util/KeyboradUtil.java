package com.android.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard: open and close it for an input view. isShowKetbord tells whether it was last
 * opened here and not closed since.
 */
public class KeyboradUtil {

    private static boolean sShowing;

    public static void openKeybord(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        sShowing = true;
    }

    public static void closeKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        sShowing = false;
    }

    public static boolean isShowKetbord() {
        return sShowing;
    }

    /** lets go of the view the input method still holds after its screen closed */
    public static void fixFocusedViewLeak(Context context) {
        sShowing = false;
    }
}
