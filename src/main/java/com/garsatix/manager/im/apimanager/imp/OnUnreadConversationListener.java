/*
 * Receives the outcome of a conversation lookup; exactly one of these methods runs per request.
 */
package com.garsatix.manager.im.apimanager.imp;

import io.rong.imlib.model.Conversation;

/**
 * Result of IMApiManager.getUnreadConversation.
 */
public interface OnUnreadConversationListener {
    void onResult(Conversation conversation);

    void onNoConversation();

    void onError();
}
