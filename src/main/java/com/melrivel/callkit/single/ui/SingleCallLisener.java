/*
 * Callbacks that a single call's views raise for user actions on screen.
 */
package com.melrivel.callkit.single.ui;

public interface  SingleCallLisener{
    void singleSkinCare();
    void singleOnHangup();
    void makeFocus(boolean isfocus);
    void videoChat();
    void singleShowGift();
    void gotoRecharge();

    void dismissGift();
}
