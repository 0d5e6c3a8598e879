// Stand-in for the IM UI kit's message row (io.rong.imkit.model.UIMessage): the message a row of
// the conversation shows, with its sender's profile. Written from the callers.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message message;
    private UserInfo userInfo;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getExtra() {
        return message.getExtra();
    }

    public String getUId() {
        return message.getUId();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
