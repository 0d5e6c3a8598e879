package com.melrivel.callkit.base.event;

import com.melrivel.gifts.message.GiftSendBean;

/**
 * Pairs a gift payload with text. Both fields stay null until they are set.
 */
public class CallGiftEvent {
    public static final String TAG = "GiftEvent";

    private GiftSendBean sendBean;
    private String content;

    public GiftSendBean getSendBean() {
        return sendBean;
    }

    public void setSendBean(GiftSendBean sendBean) {
        this.sendBean = sendBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
