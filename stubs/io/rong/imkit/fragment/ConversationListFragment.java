// Stand-in for the IM UI kit's conversation list (io.rong.imkit.fragment.ConversationListFragment): a
// an androidx Fragment listing the signed-in user's conversations (layout
// rc_fr_conversationlist) through a ConversationListAdapter, each with its partner's or group's
// profile and its last message as the registered item provider summarises it. The types listed are
// the query parameter names of its rong://<package>/conversationlist link (all types when there is
// none). It reloads whenever a conversation changes; a tap opens the conversation.
// Written from the app's subclasses.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private ListView list;
    private View emptyView;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                load();
            }
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        list = (ListView) view.findViewById(R.id.rc_list);
        emptyView = view.findViewById(R.id.rc_conversation_list_empty_layout);
        for (View header : onAddHeaderView()) {
            list.addHeaderView(header);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter == null) {
            setAdapter(onResolveAdapter());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof UIConversation)) {
                    return;
                }
                UIConversation data = (UIConversation) item;
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(v.getContext(), v, data)) {
                    RongIM.getInstance().startConversation(v.getContext(), data.getConversationType(),
                            data.getConversationTargetId(), data.getUIConversationTitle());
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return item instanceof UIConversation && listener != null
                        && listener.onConversationLongClick(v.getContext(), v, (UIConversation) item);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        RongContext.getInstance().getEventBus().register(this);
        RongIMClient.getInstance().addOnChangedListener(reload);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        RongIMClient.getInstance().removeOnChangedListener(reload);
        super.onDestroy();
    }

    /** The adapter used when none was set before the view was made. */
    protected ConversationListAdapter onResolveAdapter() {
        return new ConversationListAdapter(getActivity());
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                ConversationListFragment.this.onPortraitItemClick(v, data);
            }
        });
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    /** Views put above the list. */
    protected List<View> onAddHeaderView() {
        return Collections.emptyList();
    }

    /** The list was scrolled to its end. */
    public void onLoad() {
    }

    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId())) {
            RongIM.getInstance().startConversation(v.getContext(), data.getConversationType(),
                    data.getConversationTargetId(), data.getUIConversationTitle());
        }
    }

    /** True to leave a conversation out of the list. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /** Loads the conversations of the given types and hands them to the callback. */
    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isGetRemoteData) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError();
            }
        }, conversationTypes);
    }

    private Conversation.ConversationType[] listedTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        Uri link = uri != null ? uri : getActivity() == null ? null : getActivity().getIntent().getData();
        if (link != null && link.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (link.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    private void load() {
        getConversationList(listedTypes(), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                if (adapter == null || getActivity() == null) {
                    return;
                }
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                        rows.add(row(conversation));
                    }
                }
                adapter.clear();
                adapter.addCollection(rows);
                adapter.notifyDataSetChanged();
                // a list with the app's own rows above or below it (headers, footers) leaves its
                // empty view to the app
                if (emptyView != null && list.getHeaderViewsCount() + list.getFooterViewsCount() == 0) {
                    emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError() {
            }
        }, false);
    }

    @SuppressWarnings("unchecked")
    private UIConversation row(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (info != null) {
                conversation.setConversationTitle(info.getName());
                conversation.setPortraitUrl(info.getPortraitUri() == null ? null : info.getPortraitUri().toString());
            }
        } else {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) {
                conversation.setConversationTitle(group.getName());
                conversation.setPortraitUrl(group.getPortraitUri() == null ? null : group.getPortraitUri().toString());
            }
        }
        UIConversation row = UIConversation.obtain(conversation);
        if (conversation.getLatestMessage() != null) {
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(conversation.getLatestMessage().getClass());
            row.setConversationContent(provider != null
                    ? provider.getContentSummary(getActivity(), conversation.getLatestMessage())
                    : new SpannableString(getString(R.string.rc_message_unknown, conversation.getObjectName())));
        }
        return row;
    }

    /** A message sent or received: the list is loaded again. */
    public void onEventMainThread(Message message) {
        if (isResumed()) {
            load();
        }
    }

    /** A refreshed profile or group: the list is loaded again to show it. */
    public void onEventMainThread(UserInfo userInfo) {
        if (isResumed()) {
            load();
        }
    }

    public void onEventMainThread(Group group) {
        if (isResumed()) {
            load();
        }
    }
}
