/*
 * IM message type "app:SensitiveVoiceMsg", kept in the IM client's local store but not counted as
 * unread. Each constructor passes straight to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:SensitiveVoiceMsg", flag = MessageTag.ISPERSISTED)
public class SensitiveVoiceMessage extends JsonMessage {
    public static final Creator<SensitiveVoiceMessage> CREATOR = creator(SensitiveVoiceMessage.class);

    public SensitiveVoiceMessage() {
    }

    public SensitiveVoiceMessage(String content) {
        super(content);
    }

    public SensitiveVoiceMessage(byte[] data) {
        super(data);
    }
}
