// Stand-in for the IM UI kit's conversation screen (io.rong.imkit.fragment.ConversationFragment): a
// an androidx Fragment showing one conversation's stored messages, each row drawn by the item
// provider the app registered for its body type, over the input bar (RongExtension). Which
// conversation comes from its rong://<package>/conversation/<type>?targetId=.. link (setUri, or the
// hosting activity's intent). It sends typed text and picked pictures through RongIM, and shows
// messages sent, received or inserted while it is open (the kit's event bus).
// Written from the app's subclasses.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    /** How many stored messages the screen shows when it opens. */
    private static final int HISTORY_COUNT = 100;

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private final List<UIMessage> messages = new ArrayList<>();
    private final MessageListAdapter adapter = new MessageListAdapter();
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                loadHistory();
            }
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The conversation link given with setUri, else the hosting activity's intent data. */
    public Uri getUri() {
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
        }
        return uri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Reads the conversation type and target from the link. */
    protected void initFragment(Uri uri) {
        if (uri == null) {
            throw new IllegalStateException("ConversationFragment needs a rong://<package>/conversation/<type>?targetId= link");
        }
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initFragment(getUri());
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        ListView list = (ListView) view.findViewById(R.id.rc_list);
        list.setAdapter(adapter);
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        extension.setFragment(this, conversationType);
        extension.setExtensionClickListener(this);
        RongContext.getInstance().getEventBus().register(this);
        RongIMClient.getInstance().addOnChangedListener(reload);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        RongIMClient.getInstance().removeOnChangedListener(reload);
        super.onDestroyView();
    }

    private void loadHistory() {
        // This stub loads the newest HISTORY_COUNT messages in one call and reloads the same
        // window on each change. Unlike the kit's conversation screen, it offers no way to page
        // back to older messages.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> history) {
                        messages.clear();
                        for (Message message : history) {
                            messages.add(uiMessage(message));
                        }
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                        markRead();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private void markRead() {
        Conversation conversation = RongIMClient.getInstance().getConversation(conversationType, targetId);
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    private static UIMessage uiMessage(Message message) {
        UIMessage ui = UIMessage.obtain(message);
        ui.setUserInfo(message.getContent() == null ? null : message.getContent().getUserInfo());
        return ui;
    }

    /** A message sent, received or inserted: shown when it belongs to this conversation. */
    public void onEventMainThread(Message msg) {
        if (msg.getConversationType() != conversationType || !TextUtils.equals(msg.getTargetId(), targetId)) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == msg.getMessageId()) {
                messages.set(i, uiMessage(msg));
                adapter.notifyDataSetChanged();
                return;
            }
        }
        messages.add(uiMessage(msg));
        adapter.notifyDataSetChanged();
        if (msg.getMessageDirection() == Message.MessageDirection.RECEIVE && isResumed()) {
            markRead();
        }
    }

    /** A refreshed profile: portraits and names are drawn again. */
    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    // ---- the input bar ----

    private void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        send(TextMessage.obtain(text));
    }

    /** Sends each picked picture; GIF files as GIF messages. */
    public void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin) {
        for (Map.Entry<String, Integer> entry : selectedMedias.entrySet()) {
            Uri picture = Uri.parse(entry.getKey());
            if (picture.getScheme() == null) {
                picture = Uri.fromFile(new java.io.File(entry.getKey()));
            }
            if (entry.getKey().toLowerCase(Locale.US).endsWith(".gif")) {
                send(GIFMessage.obtain(picture));
            } else {
                send(ImageMessage.obtain(picture, picture, origin));
            }
        }
    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup inputBoard) {
    }

    /** Voice messages need a microphone; the host this runs on has none, so touches are ignored. */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onExtensionExpanded(int h) {
    }

    @Override
    public void onExtensionCollapsed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    /** Shows the kit's warnings (a failed send). */
    public void onWarningDialog(String msg) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** Back closes the plugin board first; true when it was used up here. */
    public boolean onBackPressed() {
        if (extension != null && extension.isExtensionExpanded()) {
            extension.collapseExtension();
            return true;
        }
        return false;
    }

    // ---- the message rows ----

    private class MessageListAdapter extends BaseAdapter {
        private final List<Class<?>> rowTypes = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        /** One view type per provider class, plus one for bodies without a provider. */
        @Override
        public int getViewTypeCount() {
            return 64;
        }

        @Override
        public int getItemViewType(int position) {
            IContainerItemProvider.MessageProvider provider = providerOf(getItem(position));
            Class<?> type = provider == null ? Void.class : provider.getClass();
            int index = rowTypes.indexOf(type);
            if (index < 0) {
                rowTypes.add(type);
                index = rowTypes.size() - 1;
            }
            return index;
        }

        private IContainerItemProvider.MessageProvider providerOf(UIMessage message) {
            MessageContent content = message.getContent();
            return content == null ? null : RongIM.getMessageTemplate(content.getClass());
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UIMessage message = getItem(position);
            final IContainerItemProvider.MessageProvider provider = providerOf(message);
            final Context context = parent.getContext();
            FrameLayout contentFrame;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
                contentFrame = (FrameLayout) convertView.findViewById(R.id.rc_item_content);
                View content = provider != null ? provider.newView(context, contentFrame)
                        : LayoutInflater.from(context).inflate(R.layout.rc_item_unknown_message, contentFrame, false);
                contentFrame.addView(content);
            } else {
                contentFrame = (FrameLayout) convertView.findViewById(R.id.rc_item_content);
            }
            final View content = contentFrame.getChildAt(0);
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            boolean centered = tag == null || tag.centerInHorizontal();
            boolean portrait = tag != null && tag.showPortrait() && !centered;
            ((LinearLayout) convertView.findViewById(R.id.rc_item_layout)).setGravity(
                    centered ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);

            final UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            if (sender != null) {
                message.setUserInfo(sender);
            }
            AsyncImageView left = (AsyncImageView) convertView.findViewById(R.id.rc_left);
            AsyncImageView right = (AsyncImageView) convertView.findViewById(R.id.rc_right);
            AsyncImageView shown = sent ? right : left;
            left.setVisibility(portrait && !sent ? View.VISIBLE : View.INVISIBLE);
            right.setVisibility(portrait && sent ? View.VISIBLE : View.INVISIBLE);
            if (centered) {
                left.setVisibility(View.GONE);
                right.setVisibility(View.GONE);
            }
            shown.setResource(sender == null ? null : sender.getPortraitUri(), R.drawable.rc_default_portrait);
            shown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    UserInfo user = sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
                    if (listener != null) {
                        listener.onUserPortraitClick(v.getContext(), conversationType, user, targetId);
                    } else if (RongIM.getConversationBehaviorListener() != null) {
                        RongIM.getConversationBehaviorListener().onUserPortraitClick(v.getContext(), conversationType, user);
                    }
                }
            });

            TextView status = (TextView) convertView.findViewById(R.id.rc_sent_status);
            boolean failed = sent && message.getSentStatus() == Message.SentStatus.FAILED;
            status.setVisibility(failed && (tag == null || tag.showWarning()) ? View.VISIBLE : View.GONE);

            if (provider != null) {
                provider.bindView(content, position, message);
            } else {
                ((TextView) content).setText(context.getString(R.string.rc_message_unknown, message.getObjectName()));
            }
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    boolean handled = listener != null && listener.onMessageClick(v.getContext(), v, message.getMessage());
                    if (!handled && RongIM.getConversationBehaviorListener() != null) {
                        handled = RongIM.getConversationBehaviorListener().onMessageClick(v.getContext(), v, message.getMessage());
                    }
                    if (!handled && provider != null) {
                        provider.onItemClick(v, position, message.getContent(), message);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    boolean handled = listener != null && listener.onMessageLongClick(v.getContext(), v, message.getMessage());
                    if (!handled && provider != null) {
                        provider.onItemLongClick(v, position, message.getContent(), message);
                    }
                    return true;
                }
            });
            return convertView;
        }
    }
}
