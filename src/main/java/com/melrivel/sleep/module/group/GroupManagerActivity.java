/*
 * Shows a paged list of a group's members, lets the user tick members by tapping them, and deletes
 * the ticked ones from the title bar's right button. mGroupId is read in initToolBar and is used
 * by every fetch and delete, so it must be set before initUiAndListener makes the first fetch. The
 * presenter answers through onRefreshList, showNetError and onDelSuccess. The field page names the
 * next page to request: a refresh or retry resets it to 1, and each delivered page advances it.
 * Refresh and load-more requests wait one second, then fetch through static runnables that hold
 * the activity weakly.
 */
package com.melrivel.sleep.module.group;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.group.adapter.GroupMemberAdapter;
import com.melrivel.sleep.module.group.iview.IGroupManagerView;
import com.melrivel.sleep.module.group.presenter.GroupManagerPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@Router("imhuhu://chat/group_member_manager_activity")
public class GroupManagerActivity extends BaseActivity implements IGroupManagerView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.members_recyler_view)
    RecyclerView mRecyclerView;

    /**
     * Taken from the launch parameter "id", or an empty string if the parameter is absent.
     */
    private String mGroupId;
    private GroupManagerPresenter mGroupManagerPresenter;
    private GroupMemberAdapter mGroupMemberAdapter;
    private EmptyDefaultView mEmptyView;
    /**
     * The adapter is given this same list, so clearing it or removing from it here changes the
     * rows the adapter shows.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    /**
     * Ids ticked for deletion, stored as strings of the member id (id 42 is stored as "42"); item
     * taps add and remove them.
     */
    private ArrayList<String> memberIds = new ArrayList<>();

    /**
     * Built once per activity, so every refresh request posts this same runnable instance.
     */
    private final RefreshRunnable mRefreshRunnable =
            new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable =
            new LoadRunnable(this);

    /**
     * Next page to fetch, starting at 1; reset to 1 by a refresh or retry and incremented in
     * onRefreshList after each page arrives.
     */
    private int page =1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleBtn) {
        // RIGHT deletes the ticked members and LEFT closes the screen; any other button does
        // nothing.
        switch (titleBtn){
            case RIGHT:
                delMembers();
                break;
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        mGroupId = (String)getParamsFromActivity("id","");
        // The red right-hand text is the delete button that onTitleClickListen handles as RIGHT.
        titleBuilder.setMiddleTitleText("群成员管理")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("删除")
                .setRightTextColor(Color.parseColor("#F70E0E"));
    }

    @Override
    public void initUiAndListener() {
        mGroupManagerPresenter = new GroupManagerPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mGroupMemberAdapter = new GroupMemberAdapter(R.layout.item_group_member,groupMemberInfoList);
        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        mGroupMemberAdapter.setOnLoadMoreListener(this);
        mEmptyView = new EmptyDefaultView(this);
        // Tapping the error view retries from page 1.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                page = 1;
                mGroupManagerPresenter.fetchMemberList(page,mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);

        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo info) {
                // Each tap toggles the member: the first tap adds its id and the second removes
                // it; because the argument is a String, remove drops that value rather than an
                // index.
                if(!memberIds.contains(info.getMemberinfo().getId()+"")){
                    memberIds.add(info.getMemberinfo().getId()+"");
                }else{
                    memberIds.remove(info.getMemberinfo().getId()+"");
                }
            }
        });
        // First load, with page still at 1.
        mGroupManagerPresenter.fetchMemberList(page,mGroupId);
    }

    private void delMembers(){
        // Sends the whole list of ticked ids, even if it is empty.
        mGroupManagerPresenter.delMembers(mGroupId,memberIds);
    }

    @Override
    public void onRefresh() {
        // The reload waits one second; Handler() posts to the looper of the thread that calls
        // onRefresh.
        new Handler().postDelayed(mRefreshRunnable,
                1000L);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(mLoadRunnable,
                1000L);
    }

    /**
     * The weak reference lets a closed activity be collected while a post is still pending; run
     * then does nothing.
     */
    static class RefreshRunnable implements Runnable {

        WeakReference<GroupManagerActivity> mGroupManagerActivity;

        public RefreshRunnable(GroupManagerActivity activity) {
            this.mGroupManagerActivity = new WeakReference<GroupManagerActivity>(activity);
        }

        @Override
        public void run() {
            if (mGroupManagerActivity != null) {
                GroupManagerActivity groupManagerActivity = mGroupManagerActivity.get();
                if (groupManagerActivity == null) {
                    return;
                }
                // Resets to page 1 and removes footers before fetching, so onRefreshList clears
                // the old rows when the answer arrives.
                groupManagerActivity.page = 1;
                groupManagerActivity.mGroupMemberAdapter.removeAllFooterView();
                groupManagerActivity.mGroupManagerPresenter.fetchMemberList(groupManagerActivity.page,groupManagerActivity.mGroupId);
            }
        }
    }

    /**
     * Fetches the page named by the current page field, which onRefreshList has already moved past
     * the last delivered page.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupManagerActivity> mGroupManagerActivity;

        public LoadRunnable(GroupManagerActivity activity) {
            this.mGroupManagerActivity = new WeakReference<GroupManagerActivity>(activity);
        }

        @Override
        public void run() {
            GroupManagerActivity groupManagerActivity = mGroupManagerActivity.get();
            if (groupManagerActivity == null) {
                return;
            }
            groupManagerActivity.mGroupManagerPresenter.fetchMemberList(groupManagerActivity.page,groupManagerActivity.mGroupId);
        }
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> dataList, Boolean isEnd, int page) {
        if(this.page == 1){
            groupMemberInfoList.clear();
            // The empty view shows only when the first page comes back with zero rows.
            if(dataList != null && dataList.size() == 0){
                mEmptyView.showEmpty(4,"暂无群组成员");
            }
        }
        this.page ++;
        mGroupMemberAdapter.addData(dataList);

        // An empty page or isEnd true ends load-more; otherwise the adapter may request the next
        // page.
        if(dataList.size() == 0 || isEnd){
            mGroupMemberAdapter.loadMoreEnd(true);
        }else {
            mGroupMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String tip, int type) {
        super.showNetError(tip, type);
        // The error goes to the empty view whichever page failed.
        mEmptyView.showError(4,tip);
    }

    @Override
    public void onDelSuccess() {
        // Removing through the iterator filters the list in place without a
        // ConcurrentModificationException.
        ListIterator<GroupMemberInfo> iterator = groupMemberInfoList.listIterator();
        while (iterator.hasNext()){
            GroupMemberInfo member = iterator.next();
            if(memberIds.contains(member.getMemberinfo().getId()+"")){
                iterator.remove();
            }
        }
        // Clears the selection so that the next delete starts with no ticked members.
        memberIds.clear();
        mGroupMemberAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
    }

}
