/*
 * Callbacks through which the gift sheet reports quantity, selection, recharge and send taps.
 */
package com.melrivel.gifts.ui.nomal;

import com.android.baselibrary.bean.gifts.GiftBean;

public interface GiftBottomViewLisener {
    void selectedCount(int count);
    void selectedGiftBean(GiftBean.Data item);
    void gotoRecharge();
    void sendToGift();
    void onShowDataCard();
}
