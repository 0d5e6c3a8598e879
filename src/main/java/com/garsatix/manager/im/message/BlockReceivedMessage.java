/*
 * Defines "app:BlockReceivedMsg", a stored but uncounted JsonMessage. CREATOR rebuilds it from
 * parcel bytes through the byte[] constructor, so that constructor must stay public.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:BlockReceivedMsg", flag = MessageTag.ISPERSISTED)
public class BlockReceivedMessage extends JsonMessage {
    public static final Creator<BlockReceivedMessage> CREATOR = creator(BlockReceivedMessage.class);

    public BlockReceivedMessage() {
    }

    public BlockReceivedMessage(String content) {
        super(content);
    }

    public BlockReceivedMessage(byte[] data) {
        super(data);
    }
}
