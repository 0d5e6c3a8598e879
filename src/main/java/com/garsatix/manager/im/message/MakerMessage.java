/*
 * Defines "app:MakerMsg" as a JsonMessage that the SDK stores and counts as unread, with content
 * and extra as its fields.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MakerMsg", flag = MessageTag.ISCOUNTED)
public class MakerMessage extends JsonMessage {
    public static final Creator<MakerMessage> CREATOR = creator(MakerMessage.class);

    public MakerMessage() {
    }

    public MakerMessage(String content) {
        super(content);
    }

    public MakerMessage(byte[] data) {
        super(data);
    }
}
