/*
 * Registers "app:imgtemplate", in lower case unlike the other type names, as a counted
 * JsonMessage; the name must match exactly on sender and receiver.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:imgtemplate", flag = MessageTag.ISCOUNTED)
public class ImgTemplateMessage extends JsonMessage {
    public static final Creator<ImgTemplateMessage> CREATOR = creator(ImgTemplateMessage.class);

    public ImgTemplateMessage() {
    }

    public ImgTemplateMessage(String content) {
        super(content);
    }

    public ImgTemplateMessage(byte[] data) {
        super(data);
    }
}
