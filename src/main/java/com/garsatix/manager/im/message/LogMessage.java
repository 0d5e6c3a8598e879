/*
 * Defines "app:LogMsg" with flag NONE: delivered but neither stored nor counted, with content and
 * extra as its JSON body.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:LogMsg", flag = MessageTag.NONE)
public class LogMessage extends JsonMessage {
    public static final Creator<LogMessage> CREATOR = creator(LogMessage.class);

    public LogMessage() {
    }

    public LogMessage(String content) {
        super(content);
    }

    public LogMessage(byte[] data) {
        super(data);
    }
}
