/*
 * IM message type "app:RealMsg", stored by the IM client but not counted as unread. Its three
 * constructors just hand off to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:RealMsg", flag = MessageTag.ISPERSISTED)
public class RealMessage extends JsonMessage {
    public static final Creator<RealMessage> CREATOR = creator(RealMessage.class);

    public RealMessage() {
    }

    public RealMessage(String content) {
        super(content);
    }

    public RealMessage(byte[] data) {
        super(data);
    }
}
