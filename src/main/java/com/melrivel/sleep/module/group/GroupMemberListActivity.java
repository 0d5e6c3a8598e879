/*
 * Shows a paged list of a group's members; tapping a member opens that member's profile, but only
 * when the current user belongs to the group. initToolBar reads the group id and member count from
 * the launch parameters. initUiAndListener then checks membership, builds the list and fetches
 * page 1 from GroupMemberListPresenter, which answers through onRefreshList and showNetError. The
 * field page is the next page to request: refresh or retry resets it to 1, and each delivered page
 * advances it. Refresh and load-more requests wait one second and run through static runnables
 * that hold the activity weakly.
 */
package com.melrivel.sleep.module.group;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.group.adapter.GroupMemberAdapter;
import com.melrivel.sleep.module.group.iview.IGroupMemberListView;
import com.melrivel.sleep.module.group.presenter.GroupMemberListPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表界面
 */
@Router(("imhuhu://chat/group_member_list_activity"))
public class GroupMemberListActivity extends BaseActivity implements IGroupMemberListView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.member_list_view)
    RecyclerView mRecyclerView;

    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * The adapter shares this list, so clearing it here also clears the displayed rows.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();

    private GroupMemberListPresenter mGroupMemberListPresenter;
    private final RefreshRunnable mRefreshRunnable =
            new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable =
            new LoadRunnable(this);

    private EmptyDefaultView mEmptyView;
    private String mGroupId;
    /**
     * The count parameter as passed; it is shown only in the title and is not updated from the
     * loaded data.
     */
    private String memberCount;
    /**
     * Next page to fetch, starting at 1; reset by a refresh or retry and incremented after each
     * delivered page.
     */
    private int page = 1;

    /**
     * Read once in initUiAndListener and not refreshed afterwards.
     */
    private boolean isJoin = false;//是否加入了群组

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleBtn) {
        // Only LEFT is handled, and it closes the screen.
        switch (titleBtn) {
            case LEFT:
                finish();
                break;

        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        mGroupId = (String) getParamsFromActivity("id", "");
        memberCount = (String) getParamsFromActivity("count", "");
        // Shows the count string as given, so "12" gives a title ending in (12人); an empty or
        // missing count shows 0.
        if (StringUtils.isNotEmpty(memberCount)) {
            titleBuilder.setMiddleTitleText("群成员列表(" + memberCount + "人)")
                    .setLeftDrawable(R.mipmap.icon_title_back_black);
        } else {
            titleBuilder.setMiddleTitleText("群成员列表(0人)")
                    .setLeftDrawable(R.mipmap.icon_title_back_black);
        }
    }

    @Override
    public void initUiAndListener() {
        mGroupMemberListPresenter = new GroupMemberListPresenter(this);
        // Membership is read before the list is built, and it decides what every item tap does.
        isJoin = GroupManager.getInstance().isGroupById(mGroupId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mGroupMemberAdapter = new GroupMemberAdapter(R.layout.item_member_list, groupMemberInfoList);
        // Unlike the manager screen, this adapter uses item_member_list and view type 1.
        mGroupMemberAdapter.setViewType(1);
        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        mGroupMemberAdapter.setOnLoadMoreListener(this);

        mEmptyView = new EmptyDefaultView(this);
        // Tapping the error view retries from page 1.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                page = 1;
                mGroupMemberListPresenter.fetchMemberList(page, mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);

        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo info) {
                if (isJoin) {
                    // Tapping your own entry only shows a toast.
                    if (info.getMemberinfo().getJoin_id() == UserStorage.getInstance().getUid()) {
                        ToastUtil.showLongToast("不能访问自己");
                        return;
                    }
                    // A join_type of 0 opens the user_detail_activity route; any other value opens
                    // the girl_detail_activity route. Both routes pass the member's join_id as id.
                    if (info.getMemberinfo().getJoin_type() == 0) {//普通
                        String url = "imhuhu://userInfo/user_detail_activity?id=" + info.getMemberinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(GroupMemberListActivity.this,url);
                    } else {
                        String url = "imhuhu://userInfo/girl_detail_activity?id=" + info.getMemberinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(GroupMemberListActivity.this,url);
                    }
                } else {
                    ToastUtil.showLongToast("您还未加入群组");
                }

            }
        });

        // First load, with page still at 1.
        mGroupMemberListPresenter.fetchMemberList(page, mGroupId);
    }

    @Override
    public void onRefresh() {
        // The reload waits one second; Handler() posts to the looper of the thread that calls this
        // method.
        new Handler().postDelayed(mRefreshRunnable,
                1000L);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(mLoadRunnable,
                1000L);
    }

    /**
     * The weak reference lets a closed activity be collected while a post is pending; run then
     * returns without fetching.
     */
    static class RefreshRunnable implements Runnable {

        WeakReference<GroupMemberListActivity> mGroupManagerActivity;

        public RefreshRunnable(GroupMemberListActivity activity) {
            this.mGroupManagerActivity = new WeakReference<GroupMemberListActivity>(activity);
        }

        @Override
        public void run() {
            if (mGroupManagerActivity != null) {
                GroupMemberListActivity groupManagerActivity = mGroupManagerActivity.get();
                if (groupManagerActivity == null) {
                    return;
                }
                // Resets to page 1 and drops footers, so onRefreshList clears the old rows before
                // adding the new ones.
                groupManagerActivity.page = 1;
                groupManagerActivity.mGroupMemberAdapter.removeAllFooterView();
                groupManagerActivity.mGroupMemberListPresenter.fetchMemberList(groupManagerActivity.page, groupManagerActivity.mGroupId);
            }
        }
    }

    /**
     * Fetches the current page field, which onRefreshList has already advanced past the last
     * delivered page.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupMemberListActivity> mGroupManagerActivity;

        public LoadRunnable(GroupMemberListActivity activity) {
            this.mGroupManagerActivity = new WeakReference<GroupMemberListActivity>(activity);
        }

        @Override
        public void run() {
            GroupMemberListActivity groupManagerActivity = mGroupManagerActivity.get();
            if (groupManagerActivity == null) {
                return;
            }
            groupManagerActivity.mGroupMemberListPresenter.fetchMemberList(groupManagerActivity.page, groupManagerActivity.mGroupId);
        }
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> dataList, Boolean isEnd, int page) {
        if (this.page == 1) {
            groupMemberInfoList.clear();
            if (dataList.size() == 0) {
                mEmptyView.showEmpty(4, "暂无群组成员");
            }
        }

        this.page++;
        mGroupMemberAdapter.addData(dataList);

        // An empty page or isEnd true ends load-more; otherwise the adapter may ask for the next
        // page.
        if (dataList.size() == 0 || isEnd) {
            mGroupMemberAdapter.loadMoreEnd(true);
        } else {
            mGroupMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String tip, int type) {
        super.showNetError(tip, type);
        // Once page has moved past 1, a failure only marks load-more as failed and keeps the
        // loaded rows; only a failure on the first page shows the error view.
        if (page > 1) {
            mGroupMemberAdapter.loadMoreFail();
            return;
        }
        mEmptyView.showError(4, tip);
    }

}
