/*
 * Registers "app:MatchMakerReplyMsg" as a counted JsonMessage; the parcel creator needs the public
 * byte[] constructor to rebuild it from encoded bytes.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MatchMakerReplyMsg", flag = MessageTag.ISCOUNTED)
public class MatchMakerReplyMessage extends JsonMessage {
    public static final Creator<MatchMakerReplyMessage> CREATOR = creator(MatchMakerReplyMessage.class);

    public MatchMakerReplyMessage() {
    }

    public MatchMakerReplyMessage(String content) {
        super(content);
    }

    public MatchMakerReplyMessage(byte[] data) {
        super(data);
    }
}
