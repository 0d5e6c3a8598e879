/*
 * Lazily made singleton whose only shown job is removing one stored preference key. getInstance
 * locks the class on every call, so only one instance is ever made even across threads.
 */
package com.melrivel.conversation.manager;

import com.android.baselibrary.util.SPUtils;

/**
 * 聊天里的真人认证提示记录（已提示过的会话），退出登录时整体清除
 */
public class ChatRealManager {
    private static final String KEY_REAL_CACHE = "chat_real_cache";
    private static ChatRealManager instance;

    public static ChatRealManager getInstance() {
        synchronized (ChatRealManager.class) {
            if (instance == null) {
                instance = new ChatRealManager();
            }
        }
        return instance;
    }

    public void deleteAllCache() {
        SPUtils.remove(KEY_REAL_CACHE);
    }
}
