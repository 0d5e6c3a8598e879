/*
 * Callback the list uses to open a conversation by id, title and type.
 */
package com.melrivel.match.module.chat.iview;

public interface IMatchChatModule {
    void gotoChatConversation(String id, String title, String type);
}
