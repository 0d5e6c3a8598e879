package com.android.baselibrary.widget.empty;

/**
 * Hears a tap on the error state of an EmptyDefaultView (load again).
 */
public interface IEmptyDefaultView {
    void onErrorClickRefresh();
}
