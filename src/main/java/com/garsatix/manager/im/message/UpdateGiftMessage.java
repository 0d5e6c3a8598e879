/*
 * IM message type "app:UpdateGiftMsg", flagged NONE. The IM client neither stores it locally nor
 * counts it as unread, and JsonMessage handles the body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:UpdateGiftMsg", flag = MessageTag.NONE)
public class UpdateGiftMessage extends JsonMessage {
    public static final Creator<UpdateGiftMessage> CREATOR = creator(UpdateGiftMessage.class);

    public UpdateGiftMessage() {
    }

    public UpdateGiftMessage(String content) {
        super(content);
    }

    public UpdateGiftMessage(byte[] data) {
        super(data);
    }
}
