/*
 * Declares "app:FriendMsg" with ISCOUNTED, so each one is stored and adds to the conversation's
 * unread count; its body is content plus extra.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:FriendMsg", flag = MessageTag.ISCOUNTED)
public class FriendMessage extends JsonMessage {
    public static final Creator<FriendMessage> CREATOR = creator(FriendMessage.class);

    public FriendMessage() {
    }

    public FriendMessage(String content) {
        super(content);
    }

    public FriendMessage(byte[] data) {
        super(data);
    }
}
