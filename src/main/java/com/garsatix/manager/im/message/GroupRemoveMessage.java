/*
 * Registers "app:GroupRemoveMsg" with the persisted flag, so the SDK keeps it in history without
 * counting it; its payload is content and extra.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:GroupRemoveMsg", flag = MessageTag.ISPERSISTED)
public class GroupRemoveMessage extends JsonMessage {
    public static final Creator<GroupRemoveMessage> CREATOR = creator(GroupRemoveMessage.class);

    public GroupRemoveMessage() {
    }

    public GroupRemoveMessage(String content) {
        super(content);
    }

    public GroupRemoveMessage(byte[] data) {
        super(data);
    }
}
