/*
 * One entry of a gift list: the gift id, the price, and the blind flag.
 */
package com.android.baselibrary.bean.gifts.item;

public class GiftItemBean {

    private boolean blind;

    private int giftId;

    private int price;

    public boolean isBlind() {
        return blind;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getPrice() {
        return price;
    }
}
