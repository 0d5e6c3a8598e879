// Stand-in for the IM SDK's client (io.rong.imlib.RongIMClient). It keeps the IM service in this
// process: every user's conversations and messages live in memory, connect(token) signs one user
// in, and a message sent to a user or group is encoded by its type, decoded again for each
// receiver, stored in the receiver's conversation and, when the receiver is the connected user,
// handed to the receive listeners. Written from the callers.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the real SDK, which talks to the IM server over the network, this client keeps every
 * user's conversations, group members and message ids in static maps in this process. That data
 * lasts only as long as the process, and all users signed in through it share one store and one
 * message-id counter.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(1001, "parameter error"),
        RC_NET_UNAVAILABLE(1002, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(1003, "token incorrect"),
        RC_CONN_REDIRECTED(1004, "connection redirected"),
        MSG_ROAMING_SERVICE_UNAVAILABLE(1005, "history roaming unavailable"),
        NOT_IN_GROUP(22406, "not in group");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        UNKNOWN, RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        /**
         * Only CONNECTED, DISCONNECTED and TOKEN_INCORRECT are ever reported here. The real SDK
         * also reports connecting, loss of network and being signed in on another device.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "signed in elsewhere"),
            TOKEN_INCORRECT(4, "token incorrect"),
            SERVER_INVALID(5, "server invalid");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still queued behind this one
         * @return true when the app has handled the message itself
         */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token was refused: a new one must be fetched from the app server. */
        public abstract void onTokenIncorrect();
    }

    // ---- the service state, shared by the whole process ----

    /** One conversation as one user keeps it. */
    private static final class Box {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        boolean top;

        Box(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    /** userId -> (type/target -> conversation) */
    private static final Map<String, Map<String, Box>> USERS = new HashMap<>();
    /** group or chat room id -> users who take part in it */
    private static final Map<String, Set<String>> MEMBERS = new HashMap<>();
    private static int nextMessageId = 1;

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private final List<Runnable> changedListeners = new CopyOnWriteArrayList<>();
    private TypingStatusListener typingStatusListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- message types ----

    /** Makes a MessageContent type known by the name its @MessageTag gives. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no constructor from byte[]", e);
        }
        synchronized (LOCK) {
            TYPES.put(tag.value(), type);
        }
    }

    private static MessageTag tagOf(MessageContent content) {
        return content == null ? null : content.getClass().getAnnotation(MessageTag.class);
    }

    private static String objectNameOf(MessageContent content) {
        MessageTag tag = tagOf(content);
        return tag == null ? null : tag.value();
    }

    private static boolean isPersisted(MessageContent content) {
        MessageTag tag = tagOf(content);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean isCounted(MessageContent content) {
        MessageTag tag = tagOf(content);
        return tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    /** Rebuilds a body from the bytes its encode() wrote, through the registered type. */
    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (LOCK) {
            type = TYPES.get(objectName);
        }
        if (type == null || data == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) data);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- connection ----

    /**
     * Signs a user in. The token comes from the app server, which gets it for a user id; the
     * user id is the part of the token before its first '.'.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(String token, final ConnectCallback callback) {
        // Any token with text before its first '.' is taken as that user without any check, and
        // the status jumps straight to CONNECTED. The real SDK sends the token to the IM server,
        // passes through CONNECTING, and can be refused or fail for lack of network.
        final String userId = userIdOf(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return;
        }
        synchronized (LOCK) {
            currentUserId = userId;
            if (!USERS.containsKey(userId)) {
                USERS.put(userId, new LinkedHashMap<String, Box>());
            }
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(userId);
                }
            });
        }
    }

    private static String userIdOf(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        int dot = token.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        return token.substring(0, dot);
    }

    /** Signs out; the stored messages stay for the next sign-in. */
    public void logout() {
        // Does exactly what disconnect does. In the real SDK, logout also stops remote push
        // notifications, which a plain disconnect leaves on.
        disconnect();
    }

    public void disconnect() {
        synchronized (LOCK) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(newStatus);
                }
            }
        });
        changed();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The signed-in user's id, or null. */
    public String getCurrentUserId() {
        synchronized (LOCK) {
            return currentUserId;
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** For the UI kit: run on the main thread whenever the signed-in user's conversations change. */
    public void addOnChangedListener(Runnable listener) {
        changedListeners.add(listener);
    }

    public void removeOnChangedListener(Runnable listener) {
        changedListeners.remove(listener);
    }

    private void changed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : changedListeners) {
                    listener.run();
                }
            }
        });
    }

    /**
     * The listener is stored but never called here. The real SDK calls it when the other side of a
     * conversation starts or stops typing.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        INSTANCE.typingStatusListener = listener;
    }

    // ---- sending ----

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here. The real SDK uses them for the remote push
        // notification that receivers get while offline.
        MessageContent content = message.getContent();
        if (content == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        final String sender;
        synchronized (LOCK) {
            sender = currentUserId;
            message.setMessageId(nextMessageId++);
        }
        message.setSenderUserId(sender);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(objectNameOf(content));
        message.setSentStatus(Message.SentStatus.SENDING);
        // The UId is made locally from the sender id and the message id. In the real SDK the UId
        // comes from the server once the message is sent.
        if (message.getUId() == null) {
            message.setUId(sender + "-" + message.getMessageId());
        }
        if (sender != null && isPersisted(content)) {
            synchronized (LOCK) {
                box(sender, message.getConversationType(), message.getTargetId()).messages.add(message);
            }
        }
        changed();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        final ErrorCode error;
        if (sender == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            error = ErrorCode.RC_NET_UNAVAILABLE;
        } else {
            error = deliver(message);
        }
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, error);
                    }
                }
            });
        }
    }

    /**
     * The IM service's server side: a message from fromUserId to a user (PRIVATE) or to a group's
     * members, the way another client's send or the app server's publish reaches this process. It
     * is kept in the sender's conversation too. The result says SENT, or FAILED when its type is
     * not registered or its sender is not in the group.
     */
    public static Message publishMessage(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(fromUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(objectNameOf(content));
        synchronized (LOCK) {
            message.setMessageId(nextMessageId++);
            if (isPersisted(content)) {
                box(fromUserId, type, targetId).messages.add(message);
            }
        }
        message.setUId(fromUserId + "-" + message.getMessageId());
        message.setSentStatus(INSTANCE.deliver(message) == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        return message;
    }

    /**
     * The IM service's server API for groups: the app server says who joined (in) or left the group,
     * and a group's messages come from and reach exactly those members (other rooms take whoever takes part).
     */
    public static void groupMember(String groupId, String userId, boolean in) {
        synchronized (LOCK) {
            if (in) {
                members(groupId).add(userId);
            } else {
                members(groupId).remove(userId);
            }
        }
    }

    /**
     * Carries a sent message to its receivers; null, or UNKNOWN when its type cannot be carried,
     * NOT_IN_GROUP when the sender is not a member of the group it is sent to.
     */
    private ErrorCode deliver(Message sent) {
        MessageContent content = sent.getContent();
        String objectName = sent.getObjectName();
        byte[] data = content.encode();
        if (objectName == null || decode(objectName, data) == null) {
            return ErrorCode.UNKNOWN;
        }
        String sender = sent.getSenderUserId();
        List<String> receivers = new ArrayList<>();
        Conversation.ConversationType type = sent.getConversationType();
        synchronized (LOCK) {
            if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM
                    || type == Conversation.ConversationType.CUSTOMER_SERVICE) {
                receivers.add(sent.getTargetId());
            } else {
                Set<String> members = members(sent.getTargetId());
                if (type != Conversation.ConversationType.GROUP) {
                    members.add(sender);
                } else if (!members.contains(sender)) {
                    return ErrorCode.NOT_IN_GROUP;
                }
                for (String member : members) {
                    if (!member.equals(sender)) {
                        receivers.add(member);
                    }
                }
            }
        }
        for (String receiver : receivers) {
            MessageContent copy = decode(objectName, data);
            copy.setUserInfo(content.getUserInfo());
            Message received = new Message();
            received.setConversationType(type);
            received.setTargetId(type == Conversation.ConversationType.PRIVATE ? sender : sent.getTargetId());
            received.setSenderUserId(sender);
            received.setMessageDirection(Message.MessageDirection.RECEIVE);
            received.setSentStatus(Message.SentStatus.RECEIVED);
            received.setSentTime(sent.getSentTime());
            received.setReceivedTime(System.currentTimeMillis());
            received.setObjectName(objectName);
            received.setContent(copy);
            received.setExtra(sent.getExtra());
            received.setUId(sent.getUId());
            receive(receiver, received);
        }
        return null;
    }

    private void receive(String receiver, final Message message) {
        boolean online;
        synchronized (LOCK) {
            message.setMessageId(nextMessageId++);
            if (isPersisted(message.getContent())) {
                Box box = box(receiver, message.getConversationType(), message.getTargetId());
                box.messages.add(message);
                if (isCounted(message.getContent())) {
                    box.unread++;
                }
            }
            online = receiver.equals(currentUserId);
        }
        if (online) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (receiveListener != null) {
                        // Each receiver gets each message on its own, so left is always 0 here and
                        // the listener's answer is ignored. The real SDK counts the messages still
                        // queued behind this one when many arrive together.
                        receiveListener.onReceived(message, 0);
                    }
                }
            });
            changed();
        }
    }

    private static Set<String> members(String groupId) {
        Set<String> members = MEMBERS.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            MEMBERS.put(groupId, members);
        }
        return members;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The user's conversation, made when missing. Call with LOCK held. */
    private static Box box(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Box> boxes = USERS.get(userId);
        if (boxes == null) {
            boxes = new LinkedHashMap<>();
            USERS.put(userId, boxes);
        }
        Box box = boxes.get(key(type, targetId));
        if (box == null) {
            box = new Box(type, targetId);
            boxes.put(key(type, targetId), box);
            if (type != Conversation.ConversationType.PRIVATE && type != Conversation.ConversationType.SYSTEM
                    && type != Conversation.ConversationType.CUSTOMER_SERVICE && type != Conversation.ConversationType.GROUP) {
                members(targetId).add(userId);
            }
        }
        return box;
    }

    /** The signed-in user's conversation, or null. Call with LOCK held. */
    private Box find(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null || type == null) {
            return null;
        }
        Map<String, Box> boxes = USERS.get(currentUserId);
        return boxes == null ? null : boxes.get(key(type, targetId));
    }

    // ---- local inserts ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        insert(message, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        insert(message, callback);
    }

    private void insert(final Message message, final ResultCallback<Message> callback) {
        final ErrorCode error;
        synchronized (LOCK) {
            if (currentUserId == null) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            } else if (message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                error = null;
                message.setMessageId(nextMessageId++);
                message.setObjectName(objectNameOf(message.getContent()));
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    message.setSenderUserId(currentUserId);
                }
                if (message.getSentTime() == 0) {
                    message.setSentTime(System.currentTimeMillis());
                }
                Box box = box(currentUserId, message.getConversationType(), message.getTargetId());
                box.messages.add(message);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && !message.getReceivedStatus().isRead() && isCounted(message.getContent())) {
                    box.unread++;
                }
            }
        }
        if (error == null) {
            changed();
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    // ---- reading ----

    /** The signed-in user's conversations of the given types (all types when none are given). */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        getConversationListByPage(callback, 0, Integer.MAX_VALUE, types);
    }

    /**
     * A page of the signed-in user's conversations, newest first: those whose last message is
     * older than timestamp (0 = from the newest), at most count of them.
     */
    public void getConversationListByPage(final ResultCallback<List<Conversation>> callback, long timestamp, int count,
                                          Conversation.ConversationType... types) {
        final List<Conversation> result = new ArrayList<>();
        final boolean connected;
        synchronized (LOCK) {
            connected = currentUserId != null;
            if (connected) {
                List<Conversation> all = new ArrayList<>();
                for (Box box : USERS.get(currentUserId).values()) {
                    if (types != null && types.length > 0 && !Arrays.asList(types).contains(box.type)) {
                        continue;
                    }
                    Conversation conversation = summary(box);
                    if (timestamp > 0 && conversation.getSentTime() >= timestamp) {
                        continue;
                    }
                    all.add(conversation);
                }
                Collections.sort(all, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        if (a.isTop() != b.isTop()) {
                            return a.isTop() ? -1 : 1;
                        }
                        return Long.compare(b.getSentTime(), a.getSentTime());
                    }
                });
                for (Conversation conversation : all) {
                    if (result.size() >= count) {
                        break;
                    }
                    result.add(conversation);
                }
            }
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
        }
    }

    /** The signed-in user's conversation, or null when there is none. */
    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Box box = find(type, targetId);
            return box == null ? null : summary(box);
        }
    }

    private static Conversation summary(Box box) {
        Conversation conversation = Conversation.obtain(box.type, box.targetId, box.targetId);
        conversation.setUnreadMessageCount(box.unread);
        conversation.setTop(box.top);
        if (!box.messages.isEmpty()) {
            Message last = box.messages.get(box.messages.size() - 1);
            conversation.setLatestMessage(last.getContent());
            conversation.setLatestMessageId(last.getMessageId());
            conversation.setObjectName(last.getObjectName());
            conversation.setSenderUserId(last.getSenderUserId());
            UserInfo info = last.getContent() == null ? null : last.getContent().getUserInfo();
            conversation.setSenderUserName(info == null ? null : info.getName());
            conversation.setSentTime(last.getSentTime());
            conversation.setReceivedTime(last.getReceivedTime());
            conversation.setSentStatus(last.getSentStatus());
            conversation.setReceivedStatus(last.getReceivedStatus());
        }
        return conversation;
    }

    /**
     * Up to count messages of one conversation older than oldestMessageId (-1 or 0 = from the
     * newest), newest first; objectName, when given, keeps only messages of that type.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            Box box = find(type, targetId);
            if (box != null) {
                for (int i = box.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = box.messages.get(i);
                    if (oldestMessageId > 0 && message.getMessageId() >= oldestMessageId) {
                        continue;
                    }
                    if (objectName != null && !objectName.equals(message.getObjectName())) {
                        continue;
                    }
                    result.add(message);
                }
            }
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** Unread messages of the signed-in user in conversations of the given types (all when none). */
    public void getUnreadCount(final ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        final int count = unreadCount(types);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(count);
                }
            });
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    /** The same count, answered at once. */
    public int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        synchronized (LOCK) {
            if (currentUserId != null) {
                for (Box box : USERS.get(currentUserId).values()) {
                    if (types == null || types.length == 0 || Arrays.asList(types).contains(box.type)) {
                        count += box.unread;
                    }
                }
            }
        }
        return count;
    }

    // ---- changing ----

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (LOCK) {
            Box box = find(type, targetId);
            found = box != null;
            if (found) {
                box.unread = 0;
                for (Message message : box.messages) {
                    if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        message.getReceivedStatus().setRead();
                    }
                }
            }
        }
        answer(callback, found);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Set<Integer> ids = new HashSet<>();
        if (messageIds != null) {
            for (int id : messageIds) {
                ids.add(id);
            }
        }
        boolean connected;
        synchronized (LOCK) {
            connected = currentUserId != null;
            if (connected) {
                for (Box box : USERS.get(currentUserId).values()) {
                    for (Iterator<Message> it = box.messages.iterator(); it.hasNext(); ) {
                        Message message = it.next();
                        if (ids.contains(message.getMessageId())) {
                            it.remove();
                            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                                    && !message.getReceivedStatus().isRead() && isCounted(message.getContent()) && box.unread > 0) {
                                box.unread--;
                            }
                        }
                    }
                }
            }
        }
        answer(callback, connected);
    }

    /** Deletes every message of one conversation; the conversation itself stays. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (LOCK) {
            Box box = find(type, targetId);
            found = box != null;
            if (found) {
                box.messages.clear();
                box.unread = 0;
            }
        }
        answer(callback, found);
    }

    /** Deletes the conversation's messages sent before recordTime. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           final OperationCallback callback) {
        // Only the in-memory copy of the signed-in user's conversation is trimmed, and success
        // follows in every case, even when no user is signed in. The real SDK deletes the history
        // kept on the IM server and can fail, for instance when history roaming is not enabled.
        synchronized (LOCK) {
            Box box = find(type, targetId);
            if (box != null) {
                for (Iterator<Message> it = box.messages.iterator(); it.hasNext(); ) {
                    if (it.next().getSentTime() <= recordTime) {
                        it.remove();
                    }
                }
            }
        }
        changed();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Takes the conversation off the list; its messages go with it. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (LOCK) {
            found = find(type, targetId) != null;
            if (found) {
                USERS.get(currentUserId).remove(key(type, targetId));
                // Removing a group conversation here also drops the user from that group's
                // members. Their next group message then fails with NOT_IN_GROUP until groupMember
                // adds them back. The real SDK's removeConversation changes only the local list
                // and leaves group membership to the server.
                if (type != Conversation.ConversationType.PRIVATE) {
                    members(targetId).remove(currentUserId);
                }
            }
        }
        answer(callback, found);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (LOCK) {
            Box box = find(type, targetId);
            found = box != null;
            if (found) {
                box.top = isTop;
            }
        }
        answer(callback, found);
    }

    /** Quiet hours only silence notifications, and this stand-in posts none. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        operationDone(callback);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        operationDone(callback);
    }

    private void operationDone(final OperationCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private void answer(final ResultCallback<Boolean> callback, final boolean found) {
        if (found) {
            changed();
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (found) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                                ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
        }
    }
}
