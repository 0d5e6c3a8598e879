/*
 * Acts on a long press on a conversation list item by showing a two-option popup: pin or unpin the
 * conversation, or remove it. Pinning flips the current state and shows a toast when it succeeds.
 * Removing runs a chain of callbacks: remove from the list, clear server history, delete local
 * messages, then clear unread status. Each step starts only from the previous step's success
 * callback, and failed steps are ignored without telling the user. The callbacks share no state
 * beyond the captured conversation's type and target id.
 */
package com.melrivel.sleep.push.manager.rong.message;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class IMAppContextLongClick {

    /**
     * 长按
     */
    public static void buildMultiDialog(final UIConversation uiConversation) {
        // The array index is the `which` value the listener receives, so index 0 must stay the pin
        // toggle and index 1 the remove action.
        String[] items = new String[2];

        // The label names the opposite of the current state: a pinned conversation offers "cancel
        // top", an unpinned one offers "set top".
        if (uiConversation.isTop()) {
            items[0] = RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_cancel_top);
        } else {
            items[0] = RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_set_top);
        }

        items[1] = RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_remove);

        try {
            // The dialog is attached to the activity on top of the app's activity stack. Any
            // exception while building or showing it is swallowed, so no popup appears and nothing
            // changes.
            OptionsPopupDialog.newInstance(ActivityStackManager.getAppManager().currentActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        // Passing `!isTop()` makes this a toggle; for example, a pinned
                        // conversation is sent `false` and becomes unpinned.
                        RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(),
                                                                  uiConversation.getConversationTargetId(),
                                                                  !uiConversation.isTop(),
                                                                  new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The toast text is chosen from `isTop()` as read when the
                                // callback runs.
                                if (uiConversation.isTop()) {
                                    ToastUtil.showToast("取消置顶");
                                }
                                else
                                {
                                    ToastUtil.showToast("置顶该会话");
                                }
                            }

                            // A failed pin change shows no toast and leaves the list as it was.
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
                    } else if (which == 1) {
                        // Removing the conversation from the list comes first; its messages are
                        // cleared only after the removal succeeds.
                        RongIM.getInstance().removeConversation(uiConversation.getConversationType(),
                                                                uiConversation.getConversationTargetId(),
                                                                new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                                // History cleanup starts only after a successful removal; a failed
                                // removal leaves all messages in place.
                                deleteMessageByConversationId(uiConversation.getConversationType(),
                                                              uiConversation.getConversationTargetId());

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }

                        });
                    }
                }
            }).show();
        } catch (Exception e) {

        }


    }

    /**
     * 根据conversationId清除远端及本地消息记录
     */
    private static void deleteMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId) {
        // Uses the current time as the cutoff, so server history up to this moment is cleared.
        // Local deletion and the unread reset are chained inside the success callback, so they
        // wait for the server step.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Local messages are deleted before the unread status is reset; the reset is
                // skipped if the delete fails.
                RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only when the roaming service is unavailable does the local cleanup still go
                // ahead; any other server error leaves local messages and unread counts untouched.
                if (errorCode == RongIMClient.ErrorCode.MSG_ROAMING_SERVICE_UNAVAILABLE) {
                    // Repeats the same delete-then-clear-unread chain as the success path above.
                    RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
            }
        });
    }
}
