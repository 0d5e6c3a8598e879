/*
 * Defines "app:BlockMsg" with flag NONE, so the SDK neither stores it in history nor counts it as
 * unread; only content and extra travel.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:BlockMsg", flag = MessageTag.NONE)
public class BlockMessage extends JsonMessage {
    public static final Creator<BlockMessage> CREATOR = creator(BlockMessage.class);

    public BlockMessage() {
    }

    public BlockMessage(String content) {
        super(content);
    }

    public BlockMessage(byte[] data) {
        super(data);
    }
}
