/*
 * Clears local chat history: it fetches every private and group conversation, deletes each one's
 * messages and removes the conversation itself. deleteCache shows loading first. Every delete and
 * remove then reports into a shared counter through finishOne. Only the call that brings the
 * counter to zero posts success or error to the listener on the main thread.
 */
package com.garsatix.chatim.chat.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 清除聊天记录：删除所有单聊和群聊会话的消息和会话本身
 */
public class MoreDeleteMessage {
    private final IMoreDeleteMessageLisenter mLisenter;
    /**
     * Listener calls are posted here so they run on the main thread, whatever thread the IM
     * callbacks arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface IMoreDeleteMessageLisenter {
        void onShowClearLoading();

        void onClearSuccess();

        void onClearError();
    }

    public MoreDeleteMessage(IMoreDeleteMessageLisenter lisenter) {
        mLisenter = lisenter;
    }

    public void deleteCache(Context context) {
        mLisenter.onShowClearLoading();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The count is two calls per conversation plus one held by this method itself.
                // With 3 conversations it starts at 7: six callbacks take it to 1, and the
                // finishOne after the loop takes it to 0. The extra one stops an early callback
                // from finishing before all calls are sent. It also makes an empty or null list
                // end at once with success.
                final AtomicInteger pending = new AtomicInteger((conversations != null ? conversations.size() * 2 : 0) + 1);
                // Once set, it stays set: one failed call makes the whole clear report an error,
                // even if every other call succeeds.
                final AtomicBoolean failed = new AtomicBoolean(false);
                RongIMClient.ResultCallback<Boolean> callback = new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        finishOne(pending, failed, false);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        finishOne(pending, failed, true);
                    }
                };
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().deleteMessages(conversation.getConversationType(), conversation.getTargetId(), callback);
                        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), callback);
                    }
                }
                finishOne(pending, failed, false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLisenter.onClearError();
                    }
                });
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    /**
     * Atomics are used because callbacks that may run concurrently share the counter and the flag.
     * Exactly one caller sees the count reach zero, so the listener hears one result.
     */
    private void finishOne(AtomicInteger pending, AtomicBoolean failed, boolean error) {
        if (error) {
            failed.set(true);
        }
        if (pending.decrementAndGet() == 0) {
            final boolean ok = !failed.get();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        mLisenter.onClearSuccess();
                    } else {
                        mLisenter.onClearError();
                    }
                }
            });
        }
    }
}
