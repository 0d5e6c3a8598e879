/*
 * Defines "app:MakerGiftMsg", a stored and counted JsonMessage; parcel round trips go through
 * encode and the byte[] constructor.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MakerGiftMsg", flag = MessageTag.ISCOUNTED)
public class MakerGiftMessage extends JsonMessage {
    public static final Creator<MakerGiftMessage> CREATOR = creator(MakerGiftMessage.class);

    public MakerGiftMessage() {
    }

    public MakerGiftMessage(String content) {
        super(content);
    }

    public MakerGiftMessage(byte[] data) {
        super(data);
    }
}
