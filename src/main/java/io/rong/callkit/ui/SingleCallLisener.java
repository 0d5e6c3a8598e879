/*
 * Callbacks through which the call views report taps to their owner.
 */
package io.rong.callkit.ui;

public interface SingleCallLisener {

    void singleRandomCancel();

    void singleOnHangup();

    void singleShowGift();

    void singleSkinCare();

    void onSurfaceView();

    void dismissGift();
}
