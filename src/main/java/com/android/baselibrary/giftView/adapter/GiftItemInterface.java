/*
 * Callback through which GiftAdapter reports the gift a user tapped.
 */
package com.android.baselibrary.giftView.adapter;

import com.android.baselibrary.giftView.bean.GiftBean;

public interface GiftItemInterface {
    void selectedItem(GiftBean.Data data);
}
