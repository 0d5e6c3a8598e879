/*
 * Receives loaded gift data to display, and asks to open the recharge screen.
 */
package com.android.baselibrary.giftView.view;

import com.android.baselibrary.giftView.bean.GiftBean;

public interface GiftView {
    void refreshGiftData(GiftBean giftBean);
    void gotoRechargeView();
}
