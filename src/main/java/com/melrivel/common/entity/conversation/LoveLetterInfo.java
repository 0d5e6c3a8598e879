package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public class LoveLetterInfo {

    private GiftItemBean gift;

    private String letter;

    public GiftItemBean getGift() {
        return gift;
    }

    public String getLetter() {
        return letter;
    }
}
