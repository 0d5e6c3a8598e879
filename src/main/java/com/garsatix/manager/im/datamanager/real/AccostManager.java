/*
 * Decides whether the user has already greeted someone by asking the RongIM client for a private
 * conversation with that id. A non-null result counts as greeted.
 */
package com.garsatix.manager.im.datamanager.real;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 搭讪记录：和对方已有单聊会话即算打过招呼
 */
public class AccostManager {
    private static AccostManager instance;

    public static AccostManager getInstance() {
        synchronized (AccostManager.class) {
            if (instance == null) {
                instance = new AccostManager();
            }
        }
        return instance;
    }

    /**
     * @param targetId 对方的融云 id（girl_/user_ 前缀）
     */
    public boolean checkCacheExist(String targetId) {
        // No cache of its own is kept, so every call queries the SDK again.
        return RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId) != null;
    }
}
