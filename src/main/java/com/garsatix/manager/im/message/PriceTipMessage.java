/*
 * IM message type "app:PriceTipMsg". ISPERSISTED has the IM client store it without counting it as
 * unread, and the body handling comes from JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:PriceTipMsg", flag = MessageTag.ISPERSISTED)
public class PriceTipMessage extends JsonMessage {
    public static final Creator<PriceTipMessage> CREATOR = creator(PriceTipMessage.class);

    public PriceTipMessage() {
    }

    public PriceTipMessage(String content) {
        super(content);
    }

    public PriceTipMessage(byte[] data) {
        super(data);
    }
}
