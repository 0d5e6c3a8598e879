/*
 * Shows the RongCloud conversation list with a header of active followed users and an empty-state
 * layout. The root view is built once and reused. The first onCreateView registers on the event
 * bus, creates the presenter, captures the empty layout and asks for the followed-user list, whose
 * result arrives in onRefreshFocusActiveList; later calls detach and return the cached view.
 * Conversations are fetched by page from RongIMClient, filtered and handed to the base callback,
 * and a failed fetch is retried once. A FocusEvent re-fetches the header list, and an observer on
 * the extended adapter keeps the empty layout matched to the row count.
 */
package com.melrivel.sleep.module.chat.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.baselibrary.service.bean.home.UserListDataBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.FocusEvent;
import com.melrivel.sleep.module.chat.adapter.ConversationListAdapterEx;
import com.melrivel.sleep.module.chat.iview.IChatListView;
import com.melrivel.sleep.module.chat.presenter.ChatListPresenter;
import com.melrivel.sleep.module.chat.view.ActivityTopView;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatListFragment extends ConversationListFragment implements IChatListView {

    private ActivityTopView mActivityTopView;
    private ChatListPresenter mChatListPresenter;

    private LinearLayout emptyView;

    private View mRootView;

    /**
     * Guards super.onViewCreated so that the base setup runs only for the first view; since
     * mRootView is reused, later calls would otherwise repeat it on the same view.
     */
    private boolean isLoad = false;

    /**
     * Shared retry flag for conversation fetches: set after the first failure and cleared on
     * success or after the second failure.
     */
    private boolean mConversationRetried = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isLoad) {
            return;
        }
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration, presenter creation and the first header fetch happen only in this branch,
        // once per cached root view.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mChatListPresenter = new ChatListPresenter(this);

            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            emptyView = (LinearLayout) mRootView.findViewById(R.id.rc_conversation_list_empty_layout);
            mChatListPresenter.fetchFocusActiveList();
        } else {
            //缓存的mRootView需要判断是否已被加入parent，如果有则需要移除，不然会发生 mRootView已有父节点的异常。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    protected List<View> onAddHeaderView() {
        List<View> viewList = new ArrayList<>();
        // The header is created once and the same instance is returned on each call, so
        // refreshData and hidden act on the view that is actually in the list.
        if (mActivityTopView == null) {
            mActivityTopView = new ActivityTopView(getActivity());
        }
        viewList.add(mActivityTopView);
        return viewList;
    }

    /**
     * Set only when the base fragment installs a ConversationListAdapterEx; refreshEmptyState
     * reads it.
     */
    private ConversationListAdapterEx mConversationListAdapter;

    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Other adapter types get no observer, so the empty layout is then updated only by the
        // fetch callback.
        if (adapter instanceof ConversationListAdapterEx) {
            mConversationListAdapter = (ConversationListAdapterEx) adapter;
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
    }

    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback, boolean isGetRemoteData) {
        // The remote-data flag is ignored; every load goes through the paged query below.
        getReConversationList(conversationTypes, callback);
    }

    public void getReConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        // Requests one page of up to 600 conversations of the given types, starting at timestamp
        // 0.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversationRetried = false;
                if (callback != null) {
                    List<Conversation> conversationList = new ArrayList<>();
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            // shouldFilterConversation is inherited from the base fragment;
                            // conversations it flags are dropped before they reach the callback.
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                                conversationList.add(conversation);
                            }
                        }
                        // The empty layout is shown only when the raw list is empty, not when
                        // filtering removed every entry. It is never hidden here; the adapter
                        // observer hides it.
                        if (conversations.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // A filtered list, possibly empty, is passed on whenever a callback exists; a
                    // null input yields an empty list.
                    callback.onResult(conversationList);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A first failure is requested again once; a further failure is reported.
                if (!mConversationRetried) {
                    mConversationRetried = true;
                    // Re-enters through getConversationList, which routes back here with the same
                    // types and callback.
                    getConversationList(conversationTypes, callback, false);
                    return;
                }
                // Resetting the flag lets the next load retry once again.
                mConversationRetried = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        }, 0L, 600, conversationTypes);
    }


    @Override
    public void onRefreshFocusActiveList(List<UserListDataBean> dataBeanList) {
        // A null or empty list hides the header; otherwise the header is shown and filled with the
        // list.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mActivityTopView.setVisibility(View.VISIBLE);
            mActivityTopView.refreshData(dataBeanList);
        } else {
            mActivityTopView.hidden();
        }
    }

    private void refreshEmptyState() {
        if (emptyView != null) {
            // When no ConversationListAdapterEx was set, the adapter field stays null and the
            // empty layout is hidden rather than shown.
            if (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any FocusEvent posted with this tag reloads the header list through the presenter, and the
     * result again comes back in onRefreshFocusActiveList.
     */
    @Subscriber(tag = FocusEvent.TAG)
    void refreshList(FocusEvent event) {
        mChatListPresenter.fetchFocusActiveList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the single register call made when the root view was first built.
        EventBus.getDefault().unregister(this);
    }
}
