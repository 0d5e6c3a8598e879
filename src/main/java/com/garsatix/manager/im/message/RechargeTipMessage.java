/*
 * IM message type "app:RechargeTipMsg". ISPERSISTED means the IM client stores it but leaves the
 * unread count alone, and JsonMessage handles the body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:RechargeTipMsg", flag = MessageTag.ISPERSISTED)
public class RechargeTipMessage extends JsonMessage {
    public static final Creator<RechargeTipMessage> CREATOR = creator(RechargeTipMessage.class);

    public RechargeTipMessage() {
    }

    public RechargeTipMessage(String content) {
        super(content);
    }

    public RechargeTipMessage(byte[] data) {
        super(data);
    }
}
