/*
 * Callback that receives the gift entry a user has selected.
 */
package com.melrivel.gifts.adapter;

import com.android.baselibrary.bean.gifts.GiftBean;

public interface GiftItemInterface {
    public void selectedItem(GiftBean.Data data);
}
