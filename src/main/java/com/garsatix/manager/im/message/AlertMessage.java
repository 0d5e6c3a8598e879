/*
 * Declares the "app:AlertMsg" type: a JsonMessage stored in history but not counted as unread,
 * carrying only content and extra.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:AlertMsg", flag = MessageTag.ISPERSISTED)
public class AlertMessage extends JsonMessage {
    public static final Creator<AlertMessage> CREATOR = creator(AlertMessage.class);

    public AlertMessage() {
    }

    public AlertMessage(String content) {
        super(content);
    }

    public AlertMessage(byte[] data) {
        super(data);
    }
}
