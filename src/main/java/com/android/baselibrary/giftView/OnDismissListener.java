package com.android.baselibrary.giftView;

/**
 * Called after rootView has left decorView; the argument is the GiftBottomView itself.
 */
public interface OnDismissListener {

    /**
     * Called after the view has been removed
     * @param dialog
     */
    void onDismiss(Object dialog);
}
