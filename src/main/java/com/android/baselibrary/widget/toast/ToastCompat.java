package com.android.baselibrary.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast made from a text resource, shown through ToastUtil so only one is on screen.
 */
public class ToastCompat {

    private final String mText;

    private ToastCompat(String text) {
        mText = text;
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return new ToastCompat(context.getString(resId));
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(String.valueOf(text));
    }

    public void show() {
        ToastUtil.showToast(mText);
    }
}
