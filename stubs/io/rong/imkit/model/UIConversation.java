// Stand-in for the IM UI kit's conversation-list row (io.rong.imkit.model.UIConversation): a
// conversation with its shown title, portrait, summary and unread count. Written from the callers.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    public enum UnreadRemindType {
        /** No unread mark. */
        NO_REMIND,
        /** A dot without a number. */
        REMIND_ONLY,
        /** The unread number. */
        REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private String conversationSenderId;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean top;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.uiConversationTitle = conversation.getConversationTitle();
        ui.conversationSenderId = conversation.getSenderUserId();
        ui.messageContent = conversation.getLatestMessage();
        ui.uiConversationTime = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        if (conversation.getPortraitUrl() != null) {
            ui.iconUrl = Uri.parse(conversation.getPortraitUrl());
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** Who sent the last message. */
    public String getConversationSenderId() {
        return conversationSenderId;
    }

    /** The last message's body. */
    public MessageContent getMessageContent() {
        return messageContent;
    }

    /** The last message as its provider summarises it. */
    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        unreadType = type;
    }
}
