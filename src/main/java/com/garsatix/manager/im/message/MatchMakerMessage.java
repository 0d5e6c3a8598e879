/*
 * Registers "app:MatchMakerMsg", stored and counted as unread, and relies entirely on JsonMessage
 * for its content and extra encoding.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MatchMakerMsg", flag = MessageTag.ISCOUNTED)
public class MatchMakerMessage extends JsonMessage {
    public static final Creator<MatchMakerMessage> CREATOR = creator(MatchMakerMessage.class);

    public MatchMakerMessage() {
    }

    public MatchMakerMessage(String content) {
        super(content);
    }

    public MatchMakerMessage(byte[] data) {
        super(data);
    }
}
