/*
 * IM message type "app:VipMsg", stored and counted as unread by the IM client. The constructors
 * forward to JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:VipMsg", flag = MessageTag.ISCOUNTED)
public class VipMessage extends JsonMessage {
    public static final Creator<VipMessage> CREATOR = creator(VipMessage.class);

    public VipMessage() {
    }

    public VipMessage(String content) {
        super(content);
    }

    public VipMessage(byte[] data) {
        super(data);
    }
}
