/*
 * Defines "app:BlackTipMsg", a JsonMessage kept in conversation history without adding to unread
 * counts; content and extra are its only fields.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:BlackTipMsg", flag = MessageTag.ISPERSISTED)
public class BlackTipMessage extends JsonMessage {
    public static final Creator<BlackTipMessage> CREATOR = creator(BlackTipMessage.class);

    public BlackTipMessage() {
    }

    public BlackTipMessage(String content) {
        super(content);
    }

    public BlackTipMessage(byte[] data) {
        super(data);
    }
}
