/*
 * IM message type "app:SensitiveTipMsg", kept in the IM client's local store but not counted as
 * unread. Each constructor passes straight to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:SensitiveTipMsg", flag = MessageTag.ISPERSISTED)
public class SensitiveTipMessage extends JsonMessage {
    public static final Creator<SensitiveTipMessage> CREATOR = creator(SensitiveTipMessage.class);

    public SensitiveTipMessage() {
    }

    public SensitiveTipMessage(String content) {
        super(content);
    }

    public SensitiveTipMessage(byte[] data) {
        super(data);
    }
}
