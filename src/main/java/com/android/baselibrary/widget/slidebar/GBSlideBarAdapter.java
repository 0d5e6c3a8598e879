/*
 * Supplies slide bar items: a count, and per position a label, state drawable and text color.
 */
package com.android.baselibrary.widget.slidebar;

import android.graphics.drawable.StateListDrawable;

public interface GBSlideBarAdapter {
    int getCount();
    String getText(int position);
    StateListDrawable getItem(int position);
    int getTextColor(int position);
}
