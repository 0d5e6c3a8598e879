/*
 * Callback that receives the index of the selected slide bar position.
 */
package com.android.baselibrary.widget.slidebar;

public interface GBSlideBarListener{
    void onPositionSelected(int position);
}
