package com.garsatix.chatim.chat.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 清除聊天记录：删除所有单聊和群聊会话的消息和会话本身
 */
public class MoreDeleteMessage {
    private final IMoreDeleteMessageLisenter mLisenter;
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
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().deleteMessages(conversation.getConversationType(), conversation.getTargetId(), null);
                        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLisenter.onClearSuccess();
                    }
                });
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
}
