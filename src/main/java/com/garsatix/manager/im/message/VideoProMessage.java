/*
 * IM message type "app:VideoProMsg". ISCOUNTED makes the IM client store it and add it to the
 * unread count, and the body handling comes from JsonMessage.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:VideoProMsg", flag = MessageTag.ISCOUNTED)
public class VideoProMessage extends JsonMessage {
    public static final Creator<VideoProMessage> CREATOR = creator(VideoProMessage.class);

    public VideoProMessage() {
    }

    public VideoProMessage(String content) {
        super(content);
    }

    public VideoProMessage(byte[] data) {
        super(data);
    }
}
