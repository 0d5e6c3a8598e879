/*
 * IM message type tagged "app:VisitMessage", which is not the class name. ISCOUNTED has the IM
 * client store it and count it as unread, and the body handling comes from JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:VisitMessage", flag = MessageTag.ISCOUNTED)
public class RecentVisitorMessage extends JsonMessage {
    public static final Creator<RecentVisitorMessage> CREATOR = creator(RecentVisitorMessage.class);

    public RecentVisitorMessage() {
    }

    public RecentVisitorMessage(String content) {
        super(content);
    }

    public RecentVisitorMessage(byte[] data) {
        super(data);
    }
}
