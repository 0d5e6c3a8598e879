/*
 * Registers "app:GroupAlertMsg", a JsonMessage persisted in history but not counted as unread,
 * carrying only the content and extra strings.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:GroupAlertMsg", flag = MessageTag.ISPERSISTED)
public class GroupAlertMessage extends JsonMessage {
    public static final Creator<GroupAlertMessage> CREATOR = creator(GroupAlertMessage.class);

    public GroupAlertMessage() {
    }

    public GroupAlertMessage(String content) {
        super(content);
    }

    public GroupAlertMessage(byte[] data) {
        super(data);
    }
}
