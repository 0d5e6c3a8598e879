/*
 * Declares "app:MakerReplyMsg", a counted JsonMessage that is saved in history and raises unread,
 * serialized as content and extra only.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MakerReplyMsg", flag = MessageTag.ISCOUNTED)
public class MakerReplyMessage extends JsonMessage {
    public static final Creator<MakerReplyMessage> CREATOR = creator(MakerReplyMessage.class);

    public MakerReplyMessage() {
    }

    public MakerReplyMessage(String content) {
        super(content);
    }

    public MakerReplyMessage(byte[] data) {
        super(data);
    }
}
