/*
 * Lazily creates one shared instance and asks RongIM for the private-chat conversation list
 * asynchronously. The first conversation that passes every filter goes to the listener. Each
 * request calls exactly one listener method: onResult, onNoConversation or onError.
 */
package com.garsatix.manager.im.apimanager;

import android.text.TextUtils;

import com.garsatix.manager.im.apimanager.imp.OnUnreadConversationListener;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云会话查询
 */
public class IMApiManager {
    private static IMApiManager instance;

    public static IMApiManager getInstance() {
        // Locking on the class means the instance is created only once, even when several threads
        // call at the same time.
        synchronized (IMApiManager.class) {
            if (instance == null) {
                instance = new IMApiManager();
            }
        }
        return instance;
    }

    /**
     * 取最近一个有未读消息的单聊会话
     *
     * @param excludeId  不算在内的会话 id（空串不排除）
     * @param onlyUnread 只要有未读消息的会话
     * @param withTop    置顶的会话也算在内
     */
    public void getUnreadConversation(final String excludeId, final boolean onlyUnread, final boolean withTop,
                                      final OnUnreadConversationListener listener) {
        // The answer comes back in this callback, not as a return value, so callers act on it
        // inside the listener; only PRIVATE conversations are requested.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    // The first match in list order wins. For example, with onlyUnread true and
                    // withTop false, a pinned chat with 3 unread messages is skipped and the next
                    // unpinned chat with unread messages is reported.
                    for (Conversation conversation : conversations) {
                        if (!TextUtils.isEmpty(excludeId) && excludeId.equals(conversation.getTargetId())) {
                            continue;
                        }
                        if (onlyUnread && conversation.getUnreadMessageCount() <= 0) {
                            continue;
                        }
                        if (!withTop && conversation.isTop()) {
                            continue;
                        }
                        listener.onResult(conversation);
                        // Returning here stops onNoConversation from also being called after a
                        // match.
                        return;
                    }
                }
                // Also reached when the list is null or when every conversation was filtered out.
                listener.onNoConversation();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                listener.onError();
            }
        }, Conversation.ConversationType.PRIVATE);
    }
}
