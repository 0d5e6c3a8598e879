/*
 * Declares "app:InComeMsg", stored and counted toward unread like the other ISCOUNTED types, with
 * content and extra as its whole serialized body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:InComeMsg", flag = MessageTag.ISCOUNTED)
public class InComeMessage extends JsonMessage {
    public static final Creator<InComeMessage> CREATOR = creator(InComeMessage.class);

    public InComeMessage() {
    }

    public InComeMessage(String content) {
        super(content);
    }

    public InComeMessage(byte[] data) {
        super(data);
    }
}
