/*
 * Wraps the IM kit's conversation list. It caches the root view, paints it white, and lays an
 * empty-state view over the kit's content area. The first onCreateView registers with the event
 * bus, creates the presenter, asks it for the followed users, and queries for private
 * conversations; later calls detach and return the same root. When the custom adapter is set, a
 * data observer toggles the empty view from the adapter count. Row and avatar clicks open the
 * recent-visitor screen, ignore template messages, or hand other rows to the module callback.
 * Alert messages never reach the list, FocusEvent posts re-fetch followed users, and onDestroy
 * unregisters.
 */
package com.melrivel.match.module.chat.fragment;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.baselibrary.service.bean.home.UserListDataBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.event.FocusEvent;
import com.melrivel.match.R;
import com.melrivel.match.module.chat.adapter.MatchConversationListAdapterEx;
import com.melrivel.match.module.chat.iview.IMatchChatListView;
import com.melrivel.match.module.chat.iview.IMatchChatModule;
import com.melrivel.match.module.chat.presenter.MatchChatListPresenter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Describe：聊天列表Fragment
 */
public class MatchChatListFragment extends ConversationListFragment implements IMatchChatListView {
    private View mRootView;
    private RelativeLayout mContentView;
    private EmptyDefaultView mAllEmptyView;
    private MatchChatListPresenter mChatListPresenter;
    /**
     * Supplied by the host; while null, clicking an ordinary conversation opens nothing.
     */
    private IMatchChatModule iMatchChatModule;

    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lets the kit's view setup run only once, matching the root view that is built once and
        // then reused.
        if(!isLoad){
            isLoad = true;
            super.onViewCreated(view, savedInstanceState);
        }

    }

    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs once per fragment instance; the event bus registration here is paired with the
        // unregister in onDestroy.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mChatListPresenter = new MatchChatListPresenter(MatchChatListFragment.this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            mRootView.setBackgroundColor(Color.WHITE);
            // rc_content must be a RelativeLayout; the empty view is added last with MATCH_PARENT,
            // so it covers the list while visible.
            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            mAllEmptyView = new EmptyDefaultView(getContext());
            mAllEmptyView.setRoomViewColor(Color.parseColor("#FFFFFFFF"));
            mAllEmptyView.showEmpty(1, "还没有消息哦");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(layoutParams);
            mContentView.addView(mAllEmptyView);
            mContentView.setBackgroundColor(Color.WHITE);
            ListView listView = (ListView) mRootView.findViewById(R.id.rc_list);
            listView.setBackgroundColor(Color.WHITE);

            //请求我关注的人数据
            mChatListPresenter.fetchFocusActiveList();
            // Only PRIVATE conversations are queried for the first-load check.
            Conversation.ConversationType[] defConversationType = {Conversation.ConversationType.PRIVATE};
            getFirstConversation(defConversationType);
        } else {
            // A reused root must leave its old parent first; adding a view that already has a
            // parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * Set only when setAdapter receives this adapter type; while null, refreshEmptyState hides the
     * empty view.
     */
    private MatchConversationListAdapterEx mConversationListAdapter;//自定义UI界面

    /**
     * 自定义Adapter适配器
     */
    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        // The base class handles the adapter first; the extra wiring below applies only to the
        // custom adapter type.
        super.setAdapter(adapter);
        if (adapter instanceof MatchConversationListAdapterEx) {
            mConversationListAdapter = (MatchConversationListAdapterEx) adapter;
            // onChanged fires on every notifyDataSetChanged, including the one from clear(), so
            // the empty view follows the row count.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
            ((MatchConversationListAdapterEx) adapter).setOnItemClickListener(new MatchConversationListAdapterEx.OnItemClickListener() {
                @Override
                public void onItemClick(View view, UIConversation data) {
                    // Recent-visitor entries open the router screen; template messages are
                    // deliberately left without an action.
                    if (data.getMessageContent() instanceof RecentVisitorMessage) {//最近访客
                        RouterUtil.openActivityByRouter(getContext(), "imhuhu://chat/recent_visitor_list_activity");
                    } else if (data.getMessageContent() instanceof TemplateMessage) {
                        //ignore template message
                    } else {
                        if (iMatchChatModule != null) {
                            iMatchChatModule.gotoChatConversation(data.getConversationTargetId(),data.getUIConversationTitle(), data.getConversationType().getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * 头像点击，与列表项点击的跳转逻辑一致
     */
    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        // Same three-way branching as a row click, so avatar and row taps lead to the same place.
        if (data.getMessageContent() instanceof RecentVisitorMessage) {//最近访客
            RouterUtil.openActivityByRouter(getContext(), "imhuhu://chat/recent_visitor_list_activity");
        } else if (data.getMessageContent() instanceof TemplateMessage) {
            //ignore template message
        } else {
            if (iMatchChatModule != null)
                iMatchChatModule.gotoChatConversation(data.getConversationTargetId(), data.getUIConversationTitle(), data.getConversationType().getName());
        }
    }

    /**
     * 获取融云会话列表数据
     *
     * @param conversationTypes All Conversation types if conversationTypes is null；
     *                          Else types you specified.
     */
    public void getFirstConversation(Conversation.ConversationType[] conversationTypes) {
        // Called with timestamp 0 and count 1, so at most one conversation of the given types is
        // returned.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> newConversations = new ArrayList<>();
                if (conversations != null) {
                    Iterator<Conversation> iterator = conversations.iterator();
                    while (iterator.hasNext()) {
                        Conversation conversation = iterator.next();
                        // Skips conversations the base class's shouldFilterConversation rejects
                        // for their type and target id.
                        if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                            newConversations.add(conversation);
                        }
                    }
                    //数据为空时空界面
                    if (conversations.size() == 0) {
                        mAllEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAllEmptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, 0, 1, conversationTypes);
    }

    /**
     * 刷新关注列表
     */
    @Override
    public void onRefreshFocusActiveList(List<UserListDataBean> listDataBeans) {
    }

    private void refreshEmptyState() {
        // Null before the first onCreateView, in which case nothing changes.
        if (mAllEmptyView != null) {
            // A count of 0 shows the empty view; any rows, or no custom adapter, hide it.
            if (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0) {
                mAllEmptyView.setVisibility(View.VISIBLE);
            } else {
                mAllEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tag must match the one used when the event is posted, or this method is not called.
     */
    @Subscriber(tag = "FocusEvent")
    void refreshList(FocusEvent event) {//刷新数据
        mChatListPresenter.fetchFocusActiveList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到消息时会回调该函数
     */
    @Override
    public void onEventMainThread(Message message) {
        // A null message or a message with null content goes to the kit unchanged.
        if (message == null || message.getContent() == null) {
            super.onEventMainThread(message);
            return;
        }
        // Alert messages are swallowed here, so receiving one never updates the conversation list.
        if (message.getContent() instanceof AlertMessage) {
            //提醒消息不交给会话列表处理
        } else {
            super.onEventMainThread(message);
        }
    }

    public void clear() {
        if (mConversationListAdapter != null) {
            // Fires the registered observer, which re-runs refreshEmptyState.
            mConversationListAdapter.notifyDataSetChanged();
        }
    }
}
