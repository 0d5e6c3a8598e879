/*
 * Shows the groups the user has joined in a vertical list and opens a RongIM group chat when one
 * is tapped. At setup it asks GroupManager for groups once, and again from the empty view's retry.
 * Each returned batch is appended to the adapter, and an empty batch shows the empty message. A
 * status banner follows GroupManager's load state: it is set from the current state at setup, then
 * updated on each IMGroupLoadEvent, and tapping it asks the manager to fetch again.
 * IMGroupDelEvent removes the matching group from groupInfoList, which is the list given to the
 * adapter; both subscribers depend on useEventBus returning true.
 */
package com.melrivel.sleep.module.friend.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.base.BaseFragment;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.database.db.Groups;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.friend.adapter.GroupListAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GroupListAdapter mGroupListAdapter;
    private TextView mStateView;
    private EmptyDefaultView mEmptyView;
    /**
     * This is the list handed to GroupListAdapter, and removeGroup edits it directly before
     * calling notifyDataSetChanged.
     */
    private List<Groups> groupInfoList = new ArrayList<>();


    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.group_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mGroupListAdapter = new GroupListAdapter(R.layout.item_group_list, groupInfoList);
        mRecyclerView.setAdapter(mGroupListAdapter);
        mStateView = (TextView) view.findViewById(R.id.group_state_view);

        mGroupListAdapter.setiGroupListAdapterLisener(new GroupListAdapter.GroupListAdapterLisener() {
            @Override
            public void onClickItem(Groups groups) {
                // The group id is joined with an empty string to give the String target id that
                // startGroupChat takes, and the group name is passed as the chat title.
                RongIM.getInstance().startGroupChat(getActivity(), "" + groups.getGroupsId(), groups.getName());
            }
        });

        // The banner starts from the manager's current state, so it is correct before the next
        // IMGroupLoadEvent arrives.
        if (GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步中...");
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.ERROR) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步失败，点击重试");
        } else {
            mStateView.setVisibility(View.GONE);
        }
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than SUCCESS starts a full fetchGroupList on the manager, so
                // tapping the banner while it reads "syncing" also asks again.
                if (GroupManager.getInstance().getDataLoadType() != DataLoadType.SUCCESS) {
                    GroupManager.getInstance().fetchGroupList();
                }
            }
        });

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // The retry goes through the same paged fetch as setup, so its results are
                // appended through addData.
                fetchGroupList();
            }
        });
        mGroupListAdapter.setEmptyView(mEmptyView);
        fetchGroupList();
    }


    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }


    /**
     * Results arrive through the GroupListBack callback and are appended, not swapped in. A batch
     * of size 0 shows empty style 1 with the no-groups message.
     */
    private void fetchGroupList() {
        GroupManager.getInstance().fetchGroupListByPage(new GroupManager.GroupListBack() {
            @Override
            public void onGroupList(List<Groups> groupsData) {
                mGroupListAdapter.addData(groupsData);

                if (groupsData.size() == 0) {
                    mEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                }
            }
        });
    }


    @Subscriber(tag = "IMGroupDelEvent")
    void removeGroup(IMGroupDelEvent imDataDelEvent) {
        // The loop stops after the first id match, so only one entry is removed. Going on
        // iterating after remove on this for-each would throw ConcurrentModificationException.
        for (Groups groups : groupInfoList) {
            if (imDataDelEvent.getGroupId().equals(groups.getGroupsId())) {
                groupInfoList.remove(groups);
                break;
            }
        }
        // Deleting the last group switches the list to the same empty message that an empty fetch
        // shows.
        if (groupInfoList.size() == 0) {
            mEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
        }
        mGroupListAdapter.notifyDataSetChanged();
    }


    @Subscriber(tag = "IMGroupLoadEvent")
    void refreshGroupState(IMGroupLoadEvent imDataLoadEvent) {
        GroupManager.groupMakeLog("页面收到同步信息" + GroupManager.getInstance().getDataLoadType());
        // The banner is driven by the manager's current state, not by the event's contents. With
        // no default branch, any state not listed leaves the banner unchanged. EMPTY also shows
        // the empty message, even though no batch came back empty here.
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
                break;
            case EMPTY:
                mStateView.setVisibility(View.GONE);
                mEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                break;

        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_group;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
