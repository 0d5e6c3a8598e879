/*
 * IM message type "app:TemplateMsg". ISCOUNTED has the IM client store it and count it as unread,
 * and JsonMessage handles the body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:TemplateMsg", flag = MessageTag.ISCOUNTED)
public class TemplateMessage extends JsonMessage {
    public static final Creator<TemplateMessage> CREATOR = creator(TemplateMessage.class);

    public TemplateMessage() {
    }

    public TemplateMessage(String content) {
        super(content);
    }

    public TemplateMessage(byte[] data) {
        super(data);
    }
}
