/*
 * IM message type "app:SensitiveImageMsg", kept in the IM client's local store but not counted as
 * unread. Each constructor passes straight to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:SensitiveImageMsg", flag = MessageTag.ISPERSISTED)
public class SensitiveImageMessage extends JsonMessage {
    public static final Creator<SensitiveImageMessage> CREATOR = creator(SensitiveImageMessage.class);

    public SensitiveImageMessage() {
    }

    public SensitiveImageMessage(String content) {
        super(content);
    }

    public SensitiveImageMessage(byte[] data) {
        super(data);
    }
}
