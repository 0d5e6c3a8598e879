// Stand-in for the IM UI kit's entry point (io.rong.imkit.RongIM). It starts the kit over the
// in-process client (RongIMClient), keeps the message types and the item providers the app
// registers, the app's listeners and providers, opens the conversation screens by their rong://
// links, and runs sends through the app's send listener, attaching the sender's profile when asked.
// Messages sent, received or inserted are posted to the kit's event bus, which is how the open
// conversation and conversation-list fragments learn of them. Written from the callers.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GIFMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public enum SentMessageErrorCode {
        UNKNOWN(-1), NOT_IN_DISCUSSION(21406), NOT_IN_GROUP(22406), NOT_IN_CHATROOM(23406), REJECTED_BY_BLACKLIST(405);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public interface UserInfoProvider {
        /** The profile for the id, or null when it comes later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Clicks inside a conversation; true means the app has handled it. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** The older form of ConversationClickListener, without the target id. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);
    }

    /** Clicks in the conversation list; true means the app has handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** Return the message to send it (possibly changed), or null to cancel the send. */
        Message onSend(Message message);

        /** errorCode is null when the send succeeded. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> PROVIDERS = new LinkedHashMap<>();

    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static ConversationClickListener conversationClickListener;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;

    private Context applicationContext;
    private boolean messageAttachedUserInfo;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Starts the kit; call once, from the Application. */
    public static void init(Context context) {
        RongContext.init(context);
        INSTANCE.applicationContext = RongContext.getInstance().getBaseContext();
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                GIFMessage.class, ContactNotificationMessage.class, GroupNotificationMessage.class)) {
            RongIMClient.registerMessageType(type);
        }
        registerMessageTemplate(new TextMessageItemProvider());
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = onReceiveMessageListener != null && onReceiveMessageListener.onReceived(message, left);
                RongContext.getInstance().getEventBus().post(message);
                return handled;
            }
        });
        RongIMClient.getInstance().addOnChangedListener(new Runnable() {
            @Override
            public void run() {
                INSTANCE.notifyUnreadObservers();
            }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    // ---- registries ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers how one message type is drawn; the provider's @ProviderTag names the type. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        PROVIDERS.put(tag.messageContent(), provider);
    }

    /** The provider registered for the body's type or its nearest registered supertype, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider provider = PROVIDERS.get(c);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The isCacheUserInfo argument is ignored in this stub, unlike the kit, where it chooses
     * whether profiles returned by the provider are kept in its cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * The isCacheGroupInfo argument is ignored in this stub, unlike the kit, where it chooses
     * whether groups returned by the provider are kept in its cache.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static GroupInfoProvider getGroupInfoProvider() {
        return groupInfoProvider;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        RongContext.getInstance().setOnSendMessageListener(listener);
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    /** Conversation types whose reads are reported back to the sender; this kit shows no read receipts. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** The open conversation shows the "new messages" hint; always on here. */
    public void enableNewComingMessageIcon(boolean state) {
    }

    /** The open conversation shows the unread count hint; always on here. */
    public void enableUnreadMessageIcon(boolean state) {
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    // ---- user and group profiles ----

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        RongContext.getInstance().getEventBus().post(group);
    }

    // ---- connection ----

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    // ---- opening screens ----

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    /**
     * Opens the activity that handles rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
     * (an intent filter in the app's manifest), with the extras of bundle.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context, type and targetId are required");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- messages ----

    /**
     * Sends through the app's send listener: its onSend may change or cancel the message, and its
     * onSent hears the outcome. The open conversation hears of the message through the event bus.
     */
    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = RongContext.getInstance().getOnSendMessageListener();
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        MessageContent content = message.getContent();
        if (messageAttachedUserInfo && content != null && content.getUserInfo() == null) {
            String me = RongIMClient.getInstance().getCurrentUserId();
            if (me != null) {
                UserInfo info = RongUserInfoManager.getInstance().getUserInfoFromCache(me);
                content.setUserInfo(info != null ? info : new UserInfo(me, null, null));
            }
        }
        final RongContext.EventBus bus = RongContext.getInstance().getEventBus();
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                bus.post(m);
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (listener != null) {
                    listener.onSent(m, null);
                }
                bus.post(m);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    // Only NOT_IN_GROUP keeps its own code in this stub, and every other failure
                    // reaches onSent as UNKNOWN. The kit instead passes the matching code, such as
                    // REJECTED_BY_BLACKLIST or NOT_IN_DISCUSSION.
                    listener.onSent(m, errorCode == RongIMClient.ErrorCode.NOT_IN_GROUP ? SentMessageErrorCode.NOT_IN_GROUP : SentMessageErrorCode.UNKNOWN);
                }
                bus.post(m);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, posting(callback));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, sentTime, posting(callback));
    }

    /** Posts an inserted message to the event bus before the app's callback hears of it. */
    private static RongIMClient.ResultCallback<Message> posting(final RongIMClient.ResultCallback<Message> callback) {
        return new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setNotificationQuietHours(startTime, spanMinutes, callback);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeNotificationQuietHours(callback);
    }

    // ---- unread counts ----

    /** The observer hears the unread count of the given types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(RongIMClient.getInstance().unreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : new HashMap<>(unreadObservers).entrySet()) {
            entry.getKey().onCountChanged(RongIMClient.getInstance().unreadCount(entry.getValue()));
        }
    }
}
