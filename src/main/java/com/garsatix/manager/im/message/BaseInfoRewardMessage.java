/*
 * Registers the type "app:BaseInfoRewardMsg" on JsonMessage with the ISPERSISTED flag, so these
 * messages are kept in history but never raise the unread count.
 */
package com.garsatix.manager.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:BaseInfoRewardMsg", flag = MessageTag.ISPERSISTED)
public class BaseInfoRewardMessage extends JsonMessage {
    public static final Creator<BaseInfoRewardMessage> CREATOR = creator(BaseInfoRewardMessage.class);

    public BaseInfoRewardMessage() {
    }

    public BaseInfoRewardMessage(String content) {
        super(content);
    }

    public BaseInfoRewardMessage(byte[] data) {
        super(data);
    }
}
