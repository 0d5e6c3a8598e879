/*
 * IM message type "app:RecentDynamicMsg". ISCOUNTED makes the IM client store it and count it as
 * unread, while JsonMessage supplies its body handling.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:RecentDynamicMsg", flag = MessageTag.ISCOUNTED)
public class RecentDynamicMessage extends JsonMessage {
    public static final Creator<RecentDynamicMessage> CREATOR = creator(RecentDynamicMessage.class);

    public RecentDynamicMessage() {
    }

    public RecentDynamicMessage(String content) {
        super(content);
    }

    public RecentDynamicMessage(byte[] data) {
        super(data);
    }
}
