/*
 * Shows the conversation list on top of the RongIM ConversationListFragment and lays an
 * empty-state view over it, with a message that depends on whether the user has joined any group.
 * The root view is built once and reused on later onCreateView calls, and EventBus is registered
 * on that first build and unregistered in onDestroy. Group add, delete and load events from
 * EventBus ask the presenter to reload recent groups and update a sync-state banner, which
 * re-fetches the group list when tapped. The presenter reports back through refreshGroupList and
 * onEmeptyGroup, and a data observer on the adapter recomputes the empty view whenever the list
 * changes.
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
import android.widget.TextView;

import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.melrivel.match.R;
import com.melrivel.match.module.chat.adapter.MatchGroupConversatioinAdapterEx;
import com.melrivel.match.module.chat.iview.IMatchChatModule;
import com.melrivel.match.module.chat.iview.IMatchGroupListView;
import com.melrivel.match.module.chat.presenter.MatchGroupListPresenter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MatchGroupChatListFragment extends ConversationListFragment implements IMatchGroupListView {

    /**
     * Cached root view, returned again by later onCreateView calls so the list and overlay are
     * built only once.
     */
    private View mRootView;
    private RelativeLayout mContentView;
    private EmptyDefaultView mAllEmptyView;
    private MatchGroupConversatioinAdapterEx mGroupConversatioinAdapterEx;
    private MatchGroupListPresenter mGroupListPresenter;
    private TextView mStateView;
    private IMatchChatModule iMatchChatModule;

    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    /**
     * Makes sure super.onViewCreated runs only for the first view, matching the cached root view.
     */
    private boolean isLoad = false;

    /**
     * Set after the first failed conversation request so the next failure is reported instead of
     * retried. Cleared on success and after reporting.
     */
    private boolean mConversationRetried = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isLoad) {
            isLoad = true;
            super.onViewCreated(view, savedInstanceState);
        }
    }

    public MatchGroupChatListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call registers with EventBus and builds everything; later calls reuse
        // mRootView.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mGroupListPresenter = new MatchGroupListPresenter(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            mRootView.setBackgroundColor(0xffffffff);
            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            mAllEmptyView = new EmptyDefaultView(getContext());
            mAllEmptyView.setRoomViewColor(Color.parseColor("#FFFFFFFF"));
            // Initial text only; refreshEmptyMsg replaces it from the group-membership state.
            mAllEmptyView.showEmpty(1, "还没有消息哦");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(layoutParams);
            // Added inside rc_content at full size so it covers the list when shown.
            mContentView.addView(mAllEmptyView);

            mContentView.setBackgroundColor(0xffffffff);
            ListView listView = (ListView) mRootView.findViewById(R.id.rc_list);
            listView.setBackgroundColor(0xffffffff);

            mStateView = mRootView.findViewById(R.id.group_list_state_view);
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing once groups have loaded successfully.
                    if (GroupManager.getInstance().getDataLoadType() != DataLoadType.SUCCESS) {
                        GroupManager.getInstance().fetchGroupList();
                    }
                }
            });
            // Sets the banner from the group load state that holds at creation time, since load
            // events sent before registration were missed.
            refreshGroupDataState();
        } else {
            // A view can have only one parent, so the reused root is detached before the framework
            // attaches it again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback, boolean b) {
        getReConversationList(conversationTypes, callback);
    }

    public void getReConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        // The result goes through shouldFilterConversation, and only the conversations it keeps
        // reach the callback.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversationRetried = false;
                // With no callback, nothing is filtered and the empty view is left alone, but the
                // retry flag is still cleared.
                if (callback != null) {
                    List<Conversation> resultConversations = new ArrayList<>();
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                                resultConversations.add(conversation);
                            }
                        }
                        // Visibility follows the unfiltered size. If every conversation is
                        // filtered out, the overlay stays hidden while the callback gets an empty
                        // list.
                        if (conversations.size() == 0) {
                            mAllEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mAllEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        mAllEmptyView.setVisibility(View.VISIBLE);
                    }

                    callback.onResult(resultConversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A first failure is requested again once; a further failure is reported.
                if (!mConversationRetried) {
                    // Set before re-requesting so that a second failure takes the reporting path
                    // below.
                    mConversationRetried = true;
                    // Goes back through getConversationList, which calls this method again with
                    // the same types and callback.
                    getConversationList(conversationTypes, callback, false);
                    return;
                }
                // Reset so that a later, separate load gets its own retry.
                mConversationRetried = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        }, 0, 600, conversationTypes);
    }

    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only the custom adapter gets the empty-state observer and the item-click navigation. Any
        // other adapter is just passed to super.
        if (adapter instanceof MatchGroupConversatioinAdapterEx) {
            mGroupConversatioinAdapterEx = (MatchGroupConversatioinAdapterEx) adapter;
            // Each data change, including the one from clear(), reevaluates the empty overlay.
            mGroupConversatioinAdapterEx.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
            mGroupConversatioinAdapterEx.setOnItemClickListener(new MatchGroupConversatioinAdapterEx.OnItemClickListener() {
                @Override
                public void onItemClick(View v, UIConversation data) {
                    // Clicks are ignored until setIMatchChatModule has supplied a module.
                    if (iMatchChatModule != null)
                        iMatchChatModule.gotoChatConversation(data.getConversationTargetId(), data.getUIConversationTitle(), data.getConversationType().getName());
                }
            });
        }
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        // A tap on the avatar opens the same conversation as a tap on the row.
        if (iMatchChatModule != null)
            iMatchChatModule.gotoChatConversation(data.getConversationTargetId(), data.getUIConversationTitle(), data.getConversationType().getName());
    }


    /**
     * Starts empty rather than null so refreshEmptyState can read its size before the presenter
     * first reports.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();

    @Override
    public void refreshGroupList(List<GroupInfo> mGroupInfoList) {
        this.groupInfoList = mGroupInfoList;
        refreshEmptyState();
    }

    @Override
    public void onEmeptyGroup() {
        refreshEmptyState();
    }

    /**
     * Shows the overlay only when the adapter is set and has no rows, and hides it otherwise,
     * including before any adapter is set. For example, with 0 rows and 3 groups in groupInfoList,
     * only refreshEmptyMsg runs: it sets the text from isJoinAnyGroup and makes the view visible.
     */
    private void refreshEmptyState() {
        if (mGroupConversatioinAdapterEx != null && mGroupConversatioinAdapterEx.getCount() == 0) {
            if (groupInfoList.size() == 0) {
                // showEmpty sets the join prompt first, then refreshEmptyMsg may replace the text
                // based on GroupManager's membership check.
                mAllEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                refreshEmptyMsg();
            } else {
                refreshEmptyMsg();
            }
        } else {
            mAllEmptyView.hidden();
        }
    }

    /**
     * SUCCESS and EMPTY hide the banner and reload recent groups. ERROR and LOADING show retry or
     * progress text. Any other state leaves the banner unchanged.
     */
    private void refreshGroupDataState() {
        if (GroupManager.getInstance().getDataLoadType() == DataLoadType.SUCCESS || GroupManager.getInstance().getDataLoadType() == DataLoadType.EMPTY) {
            mStateView.setVisibility(View.GONE);
            mGroupListPresenter.fetchGroupRecentList();
            refreshEmptyMsg();
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.ERROR) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步失败，点击重试");
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步中...");
        }
    }

    /**
     * The text depends only on isJoinAnyGroup. Visibility depends only on the adapter being set
     * and having zero rows, so with no adapter the view is hidden.
     */
    private void refreshEmptyMsg() {
        if (mAllEmptyView != null) {
            if (GroupManager.getInstance().isJoinAnyGroup()) {
                mAllEmptyView.setEmptyMsg("还没有消息哦");
            } else {
                mAllEmptyView.setEmptyMsg("你还没有加入群组，加群更容易脱单哦～");
            }

            if (mGroupConversatioinAdapterEx != null && mGroupConversatioinAdapterEx.getCount() == 0) {
                mAllEmptyView.setVisibility(View.VISIBLE);
            } else {
                mAllEmptyView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Joining a group reloads recent groups, and the presenter's reply then updates the empty
     * state.
     */
    @Subscriber(tag = "IMGroupAddEvent")
    private void addGroupRefresh(IMGroupAddEvent iMGroupAddEvent) {
        mGroupListPresenter.fetchGroupRecentList();
    }

    /**
     * Leaving a group triggers the same reload as joining one.
     */
    @Subscriber(tag = "IMGroupDelEvent")
    private void delGroupRefresh(IMGroupDelEvent iMGroupDelEvent) {
        mGroupListPresenter.fetchGroupRecentList();
    }

    @Subscriber(tag = "IMGroupLoadEvent")
    private void refreshGroupState(IMGroupLoadEvent groupLoadEvent) {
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
            case EMPTY:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                break;
            case SUCCESS:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                refreshEmptyMsg();
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        ToastUtil.showToast("暂无更多群组");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the group async data helper, then unregisters so that events no longer reach
        // this destroyed fragment.
        GroupAsynDataUtil.getInstance().onRecycle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does not remove items. It only notifies the adapter, which fires the observer and so
     * recomputes the empty state.
     */
    public void clear() {
        if (mGroupConversatioinAdapterEx != null) {
            mGroupConversatioinAdapterEx.notifyDataSetChanged();
        }
    }
}
