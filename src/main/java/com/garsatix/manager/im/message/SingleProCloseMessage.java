/*
 * IM message type "app:SingleProCloseMsg" with flag NONE, so the IM client neither stores it nor
 * counts it as unread. Body handling comes from JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:SingleProCloseMsg", flag = MessageTag.NONE)
public class SingleProCloseMessage extends JsonMessage {
    public static final Creator<SingleProCloseMessage> CREATOR = creator(SingleProCloseMessage.class);

    public SingleProCloseMessage() {
    }

    public SingleProCloseMessage(String content) {
        super(content);
    }

    public SingleProCloseMessage(byte[] data) {
        super(data);
    }
}
