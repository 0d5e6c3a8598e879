/*
 * Shows group conversations in a conversation list, with a footer of recent groups and a state bar
 * that mirrors GroupManager's load state. onCreateView builds the view once, caches it in
 * mRootView and registers with EventBus, and onDestroy unregisters. Conversations load through
 * getConversationList into getReConversationList, are filtered, and a failed fetch is retried
 * once. Adapter changes and presenter results both lead to refreshEmptyState, which picks the
 * full-page empty view or the footer's own empty view. Group add, delete and load events make the
 * presenter fetch the recent group list again.
 */
package com.melrivel.sleep.module.chat.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.GroupConversatioinAdapterEx;
import com.melrivel.sleep.module.chat.iview.IGroupListView;
import com.melrivel.sleep.module.chat.presenter.GroupListPresenter;
import com.melrivel.sleep.module.chat.view.RecentBottomView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 群组聊天列表
 */
public class GroupChatListFragment extends ConversationListFragment implements IGroupListView, RecentBottomView.RecentBottomViewClickLisenter {

    /**
     * Holds the list; mAllEmptyView is added here so it can sit over the conversations.
     */
    private RelativeLayout mContentView;
    private RecentBottomView mRecentBottomView;
    private GroupListPresenter mGroupListPresenter;
    private GroupConversatioinAdapterEx mGroupConversatioinAdapterEx;
    private EmptyDefaultView mAllEmptyView;
    private TextView mStateView;

    /**
     * Non-null once setup has run; later onCreateView calls reuse it rather than building a new
     * one.
     */
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, including the EventBus registration, runs only on the first call for this
        // instance.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            TextView emptyTv = (TextView) mRootView.findViewById(R.id.rc_empty_tv);
            emptyTv.setText("你还没有加入群组，加群更容易脱单哦～");
            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            mGroupListPresenter = new GroupListPresenter(this);
            ListView mListView = (ListView) mRootView.findViewById(R.id.rc_list);
            mStateView = (TextView) mRootView.findViewById(R.id.group_list_state_view);
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap retries the group fetch only when the load has not succeeded; the view
                    // updates later through refreshGroupState.
                    if (GroupManager.getInstance().getDataLoadType() != DataLoadType.SUCCESS) {
                        GroupManager.getInstance().fetchGroupList();

                    }
                }
            });
            //创建空视图
            mAllEmptyView = new EmptyDefaultView(getContext());
            // MATCH_PARENT lets the empty view cover the whole content area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(layoutParams);
            mContentView.addView(mAllEmptyView);

            //创建底部视图
            mRecentBottomView = new RecentBottomView(getActivity());
            mRecentBottomView.setRecentBottomViewClickLisenter(this);
            // As a footer, the recent-groups view scrolls below the last conversation.
            mListView.addFooterView(mRecentBottomView);
            // Sets the state bar from the current load type, because no load event may arrive
            // after this point.
            refreshGroupDataState();

        }else {
            // A reused view must be removed from its old parent first, since Android throws if a
            // view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * Makes sure super.onViewCreated runs once per instance, even when the cached root view is
     * returned again.
     */
    private boolean isLoad = false;

    /**
     * Shared by all fetch callbacks; true only between a first failure and the result of its
     * retry.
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
    public void getConversationList(Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isCallbackLocalList) {
        // isCallbackLocalList is ignored; every load goes through the paged request below.
        getReConversationList(conversationTypes, callback);
    }

    public void getReConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        long startTime = 0L;
        // Requests a single page of up to 600 conversations, starting from startTime 0; no further
        // pages are fetched.
        int count = 600;
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Cleared on success so that the next failure gets its own retry.
                mConversationRetried = false;
                if (callback != null) {
                    List<Conversation> result = new ArrayList();

                    if (conversations != null) {
                        Iterator iter = conversations.iterator();
                        while (iter.hasNext()) {
                            Conversation conversation = (Conversation) iter.next();
                            // Keeps only the conversations that the inherited
                            // shouldFilterConversation does not reject.
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                                result.add(conversation);
                            }
                        }
                        // Tests the raw server list rather than the filtered result, so the
                        // footer's empty view is shown only when the server returned nothing.
                        if (conversations.size() == 0) {
                            mRecentBottomView.setEmptyViewHidden(false);
                        }
                    } else {
                        mRecentBottomView.setEmptyViewHidden(false);
                    }
                    // The result is an empty list, never null, when nothing is left after
                    // filtering.
                    callback.onResult(result);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A first failure is requested again once; a further failure is reported.
                if (!mConversationRetried) {
                    mConversationRetried = true;
                    getConversationList(conversationTypes, callback, false);
                    return;
                }
                // Reset so that a later, separate load starts with a retry available again.
                mConversationRetried = false;
                if (callback != null) {

                    callback.onError();
                }
            }
        }, startTime, count, conversationTypes);

    }


    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only the group adapter is tracked; its observer recomputes the empty state on every data
        // change.
        if (adapter instanceof GroupConversatioinAdapterEx) {
            mGroupConversatioinAdapterEx = (GroupConversatioinAdapterEx) adapter;
            mGroupConversatioinAdapterEx.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
    }

    @Override
    public void refreshGroupList(List<GroupInfo> datas) {
        // The footer data is updated first so that refreshEmptyState reads the new dataSize.
        mRecentBottomView.refreshData(datas);
        refreshEmptyState();
    }

    @Override
    public void onEmeptyGroup() {
        // mRecentBottomView exists only after onCreateView has run.
        if (mRecentBottomView != null) {
            mRecentBottomView.onEmptyView();
        }
    }

    /**
     * Example: adapter count 0 and footer dataSize 0 show the full-page empty view; count 0 and
     * dataSize 3 show the footer's empty view instead; a count above 0, or no group adapter yet,
     * hides both.
     */
    private void refreshEmptyState() {
        if (mRecentBottomView != null) {
            //判断空视图现实条件。
            if (mGroupConversatioinAdapterEx == null || mGroupConversatioinAdapterEx.getCount() != 0) {
                mAllEmptyView.hidden();
                mRecentBottomView.setEmptyViewHidden(true);
            } else if (mRecentBottomView.dataSize() == 0) {
                mAllEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                mRecentBottomView.setEmptyViewHidden(true);
            } else {
                mAllEmptyView.hidden();
                mRecentBottomView.setEmptyViewHidden(false);
            }
        }
    }

    @Override
    public void onClickGroup(GroupInfo groupInfo) {
        // Members open the group chat directly; anyone else goes to the group detail page.
        // Uri.encode keeps '&' or '=' in the name or image from breaking the query.
        if (GroupManager.getInstance().isGroupById(String.valueOf(groupInfo.getId()))) {
            RongIM.getInstance().startGroupChat(getActivity(), "" + groupInfo.getId(), groupInfo.getGroupName());
        } else {
            RouterUtil.openActivityByRouter(getContext(), "imhuhu://chat/group_detail_activity?id=" + groupInfo.getId() + "&image=" + Uri.encode(groupInfo.getGroupImg()) + "&name=" + Uri.encode(groupInfo.getGroupName()));
        }
    }

    private void refreshGroupDataState() {
        // SUCCESS and EMPTY hide the bar and fetch recent groups; ERROR and LOADING show text; any
        // other state leaves the bar unchanged.
        if (GroupManager.getInstance().getDataLoadType() == DataLoadType.SUCCESS || GroupManager.getInstance().getDataLoadType() == DataLoadType.EMPTY) {
            mStateView.setVisibility(View.GONE);
            mGroupListPresenter.fetchGroupRecentList();
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.ERROR) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步失败，点击重试");
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步中...");
        }
    }

    //状态监听
    @Subscriber(tag = "IMGroupAddEvent")
    private void addGroupRefresh(IMGroupAddEvent event) {
        // Adding and deleting a group both re-fetch the whole recent list instead of patching it.
        mGroupListPresenter.fetchGroupRecentList();

    }

    @Subscriber(tag = "IMGroupDelEvent")
    private void delGroupRefresh(IMGroupDelEvent event) {
        mGroupListPresenter.fetchGroupRecentList();
    }

    @Subscriber(tag = "IMGroupLoadEvent")
    void refreshGroupState(IMGroupLoadEvent imDataLoadEvent) {
        GroupManager.groupMakeLog("聊天页面收到同步信息" + GroupManager.getInstance().getDataLoadType());
        switch (GroupManager.getInstance().getDataLoadType()) {
            case LOADING:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步中...");
                break;
            case ERROR:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步失败，点击重试");
                break;
            case SUCCESS:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                break;
            case EMPTY:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in the first onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
