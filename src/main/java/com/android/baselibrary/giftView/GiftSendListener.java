package com.android.baselibrary.giftView;

/**
 * Receives the sender-side text after delivery. When no listener is set, a toast is shown instead.
 */
public interface GiftSendListener {

    /**
     * Called after a gift message has been sent
     * @param content
     */
    void sendGift(String content);
}
