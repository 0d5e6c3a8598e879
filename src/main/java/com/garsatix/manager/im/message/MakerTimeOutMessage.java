/*
 * Declares "app:MakerTimeOutMsg" with ISPERSISTED, so it stays in history without touching unread
 * counts; it carries no fields beyond content and extra.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MakerTimeOutMsg", flag = MessageTag.ISPERSISTED)
public class MakerTimeOutMessage extends JsonMessage {
    public static final Creator<MakerTimeOutMessage> CREATOR = creator(MakerTimeOutMessage.class);

    public MakerTimeOutMessage() {
    }

    public MakerTimeOutMessage(String content) {
        super(content);
    }

    public MakerTimeOutMessage(byte[] data) {
        super(data);
    }
}
