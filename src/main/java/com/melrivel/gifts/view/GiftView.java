/*
 * View contract a presenter can drive: pass a GiftBean to refresh the gift data, or ask for the
 * recharge view.
 */
package com.melrivel.gifts.view;

import com.android.baselibrary.bean.gifts.GiftBean;

public interface GiftView {

    void refreshGiftData(GiftBean giftBean);

    void gotoRechargeView();
}
