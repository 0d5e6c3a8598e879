/*
 * Lists a room's active users on the dialog's second page and fetches them once, when the page is
 * first visible. The sex argument chooses between the male and female lists. Presenter results
 * arrive through IMatchSelectView and refill the list handed to the adapter, and each load ends
 * with every row selected. An empty view shows the no-data or error state. Its refresh makes the
 * same request again. getUserIds reports the selected rows' ids to the dialog.
 */
package com.melrivel.match.module.userlist.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.baselibrary.bean.match.info.MatchUserBean;
import com.android.baselibrary.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.bean.match.list.MatchRoomUserListBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.match.R;
import com.melrivel.match.module.userlist.adapter.MatchActiveAdapter;
import com.melrivel.match.module.userlist.iview.IMatchSelectView;
import com.melrivel.match.module.userlist.presenter.MatchSelectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动Dialog 中的被邀请人
 */
public class MatchActiveUserFragment extends BaseFragment implements IMatchSelectView {
    /**
     * Set when the fetch is issued, not when it succeeds, so it stops both visibility paths from
     * requesting twice. After a failure only the error view's refresh fetches again.
     */
    private boolean mIsDataInited;
    private MatchSelectPresenter mMatchSelectPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Applied to every row by makeAlls after each load, so a list arrives fully selected while
     * this is true. onItemSelect recomputes it as the user toggles rows.
     */
    private boolean isAll = true;
    private List<MatchUserBean> matchUserBeanList = new ArrayList<>();
    private MatchActiveAdapter mMatchActiveAdapter;

    //性别  0 男  1表示女
    private int sex;

    private String roomId;
    private PageLoading mPageLoading;
    private EmptyDefaultView mEmptyView;
    /**
     * Buffer reused on every getUserIds call, so each call overwrites the list a caller holds from
     * the previous one.
     */
    private ArrayList<String> userIds = new ArrayList<>();

    public MatchActiveUserFragment() {
    }


    /**
     * Collects the ids of selected rows in list order. For example, rows with ids 7, 8 and 9 where
     * 7 and 9 are selected give ["7", "9"], and an empty list gives an empty result.
     */
    public ArrayList<String> getUserIds() {

        userIds.clear();

        if (matchUserBeanList.size() > 0) {
            for (MatchUserBean temp : matchUserBeanList) {
                if (temp.isSelected()) {
                    userIds.add(String.valueOf(temp.getId()));
                }
            }
        }
        return userIds;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_active_user;
    }

    @Override
    public void initUiAndListener(View view) {

        // Needs arguments carrying roomId and sex. A missing Bundle here throws a
        // NullPointerException.
        roomId = getArguments().getString("roomId");
        sex = getArguments().getInt("sex");

        // Reset on each new view so the first load selects every row.
        isAll = true;

        mMatchSelectPresenter = new MatchSelectPresenter(this, roomId);
        mPageLoading = (PageLoading) view.findViewById(R.id.active_page_loading);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.match_active_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMatchActiveAdapter = new MatchActiveAdapter(R.layout.item_match_room_user, matchUserBeanList, sex);
        mRecyclerView.setAdapter(mMatchActiveAdapter);

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {

                if (sex == 0)
                    mMatchSelectPresenter.fetchActiveUserList(roomId);
                else
                    mMatchSelectPresenter.fetchActiveGirlList(roomId);
            }
        });
        mMatchActiveAdapter.setEmptyView(mEmptyView);
        // Re-derives the select-all flag after a row toggles, stopping at the first unselected
        // row. For example, three rows with one cleared give false.
        mMatchActiveAdapter.setMatchActiveAdapterAdapterLisenter(new MatchActiveAdapter.MatchActiveAdapterAdapterLisenter() {
            @Override
            public void onItemSelect() {
                boolean isSelectAll = true;

                for (MatchUserBean userBean : matchUserBeanList) {
                    if (!userBean.isSelected()) {
                        isSelectAll = false;
                        break;
                    }
                }

                isAll = isSelectAll;
            }
        });

        // Loads the data when the page is already visible at view creation.
        if (!mIsDataInited && getUserVisibleHint()) {
            if (sex == 0)
                mMatchSelectPresenter.fetchActiveUserList(roomId);
            else
                mMatchSelectPresenter.fetchActiveGirlList(roomId);
            // Marks the load as started so setUserVisibleHint will not request it again.
            mIsDataInited = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false before the view exists, and so is the presenter. A hint that
        // arrives earlier is left for the check at the end of initUiAndListener.
        if (isVisibleToUser && isVisible() && !mIsDataInited) {

            if (sex == 0)
                mMatchSelectPresenter.fetchActiveUserList(roomId);
            else
                mMatchSelectPresenter.fetchActiveGirlList(roomId);

            mIsDataInited = true;
        }
    }


    /**
     * Writes the same selection into every row, then redraws once.
     */
    private void makeAlls() {

        if (isAll) {
            for (MatchUserBean bean : matchUserBeanList) {
                bean.setSelected(true);
            }
            mMatchActiveAdapter.notifyDataSetChanged();
        } else {

            for (MatchUserBean bean : matchUserBeanList) {
                bean.setSelected(false);
            }
            mMatchActiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshRoomUserList(MatchRoomUserListBean roomUserListBean) {

    }

    @Override
    public void refreshRoomGirlList(MatchRoomGirlListBean roomGirlListBean) {

    }


    @Override
    public void refreshActiveUserList(MatchActiveUserBean activeUserBean) {

        AsyncBaseLogs.makeLog(getClass(), "获取到用户活跃数据");
        mPageLoading.setVisibility(View.GONE);

        // The adapter was built over this same list, so clearing it first keeps a reload from
        // stacking onto the old rows.
        matchUserBeanList.clear();
        List<MatchUserBean> beanList = activeUserBean.getData().getUser_list();

        mMatchActiveAdapter.addData(beanList);

        if (beanList.size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "暂无活跃男用户");
        }

        // Runs after the data is in place, so the new rows pick up the current select-all state.
        makeAlls();
    }


    @Override
    public void refreshActiveGirlList(MatchActiveGirlBean activeGirlBean) {
        AsyncBaseLogs.makeLog(getClass(), "获取到妹子活跃数据");
        mPageLoading.setVisibility(View.GONE);

        matchUserBeanList.clear();

        List<MatchUserBean> beanList = activeGirlBean.getData().getGirl_list();
        mMatchActiveAdapter.addData(beanList);

        if (beanList.size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "暂无活跃女用户");
        }

        makeAlls();

    }

    @Override
    public void allowToUserOnWheat(MatchUserBean item) {

    }

    @Override
    public void refuseToUserOnWheat(MatchUserBean item) {

    }

    @Override
    public void onFailed() {
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(0);

    }
}
