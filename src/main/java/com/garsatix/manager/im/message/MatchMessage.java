/*
 * Declares "app:MatchMsg", a JsonMessage the SDK stores and counts as unread, with content and
 * extra as its only body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MatchMsg", flag = MessageTag.ISCOUNTED)
public class MatchMessage extends JsonMessage {
    public static final Creator<MatchMessage> CREATOR = creator(MatchMessage.class);

    public MatchMessage() {
    }

    public MatchMessage(String content) {
        super(content);
    }

    public MatchMessage(byte[] data) {
        super(data);
    }
}
