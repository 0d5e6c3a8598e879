/*
 * IM message type "app:MatchRecommendMsg". ISCOUNTED makes the IM client store it and count it as
 * unread, while JsonMessage supplies its body handling.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:MatchRecommendMsg", flag = MessageTag.ISCOUNTED)
public class MatchRecommendMessage extends JsonMessage {
    public static final Creator<MatchRecommendMessage> CREATOR = creator(MatchRecommendMessage.class);

    public MatchRecommendMessage() {
    }

    public MatchRecommendMessage(String content) {
        super(content);
    }

    public MatchRecommendMessage(byte[] data) {
        super(data);
    }
}
