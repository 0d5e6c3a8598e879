/*
 * Declares "app:CallRechargeMsg" as a persisted, uncounted JsonMessage. The no-argument
 * constructor leaves content and extra null, and the String one sets only content.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:CallRechargeMsg", flag = MessageTag.ISPERSISTED)
public class CallRechargeMessage extends JsonMessage {
    public static final Creator<CallRechargeMessage> CREATOR = creator(CallRechargeMessage.class);

    public CallRechargeMessage() {
    }

    public CallRechargeMessage(String content) {
        super(content);
    }

    public CallRechargeMessage(byte[] data) {
        super(data);
    }
}
