/*
 * IM message type "app:UnReplySeventyTwoMsg", stored by the IM client but not counted as unread.
 * The constructors only forward to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:UnReplySeventyTwoMsg", flag = MessageTag.ISPERSISTED)
public class UnReplySeventyTwoMessage extends JsonMessage {
    public static final Creator<UnReplySeventyTwoMessage> CREATOR = creator(UnReplySeventyTwoMessage.class);

    public UnReplySeventyTwoMessage() {
    }

    public UnReplySeventyTwoMessage(String content) {
        super(content);
    }

    public UnReplySeventyTwoMessage(byte[] data) {
        super(data);
    }
}
