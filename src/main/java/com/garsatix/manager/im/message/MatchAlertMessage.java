/*
 * Registers "app:MatchAlertMsg" with flag NONE, so it is neither kept in local history nor
 * counted, carrying only content and extra.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MatchAlertMsg", flag = MessageTag.NONE)
public class MatchAlertMessage extends JsonMessage {
    public static final Creator<MatchAlertMessage> CREATOR = creator(MatchAlertMessage.class);

    public MatchAlertMessage() {
    }

    public MatchAlertMessage(String content) {
        super(content);
    }

    public MatchAlertMessage(byte[] data) {
        super(data);
    }
}
