/*
 * Shows the members of one match room as a vertical list and lets the host pick them or approve
 * them for the mic. The fragment arguments give a sex flag and a room id. The flag decides whether
 * the presenter loads the male or the female list, and the presenter answers through
 * refreshRoomUserList, refreshRoomGirlList or onFailed. Loaded rows are put in the adapter with
 * applicants first and every row preselected. Row actions from the adapter go to an outside
 * listener set through the setter, and getUserIds reads the selection back.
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
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.match.R;
import com.melrivel.match.module.userlist.adapter.MatchRoomUserAdapter;
import com.melrivel.match.module.userlist.iview.IMatchSelectView;
import com.melrivel.match.module.userlist.presenter.MatchSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchRoomUserFragment extends BaseFragment implements IMatchSelectView, MatchRoomUserAdapter.MatchRoomUserAdapterLisenter {

    /**
     * Set from the "sex" argument: 0 loads the male list and any other value loads the female
     * list. Only the value 1 makes allowToWheat use the female-side name and avatar getters.
     */
    private int mSex = 0;
    /**
     * This list is handed to the adapter's constructor. getUserIds and refuseToUserOnWheat scan
     * it, and each refresh clears it before new rows are added through the adapter.
     */
    private List<MatchUserBean> matchUserBeanList = new ArrayList<>();
    private ArrayList<String> userIds = new ArrayList<>();
    private MatchSelectPresenter mMatchSelectPresenter;
    private MatchRoomUserAdapter mMatchRoomUserAdapter;
    private RecyclerView mRecyclerView;
    private PageLoading mPageLoading;
    private EmptyDefaultView mEmptyView;
    private MatchRoomUserFragmentLisenter mMatchRoomUserFragmentLisenter;

    /**
     * Refills the same list object on every call, so a list returned earlier changes when this is
     * called again. Example: rows with ids 5, 7 and 9, with only 7 unselected, give ["5", "9"]. No
     * rows give an empty list.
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

    public void setmMatchRoomUserFragmentLisenter(MatchRoomUserFragmentLisenter mMatchRoomUserFragmentLisenter) {
        this.mMatchRoomUserFragmentLisenter = mMatchRoomUserFragmentLisenter;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_room_user;
    }

    @Override
    public void initUiAndListener(View view) {

        // getArguments must not be null here. A missing "sex" key reads as 0, so the male list is
        // loaded.
        mSex = getArguments().getInt("sex");
        String roomId = getArguments().getString("roomId");
        mMatchSelectPresenter = new MatchSelectPresenter(this,roomId);

        mPageLoading = view.findViewById(R.id.user_page_loading);
        mRecyclerView = view.findViewById(R.id.match_room_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMatchRoomUserAdapter = new MatchRoomUserAdapter(R.layout.item_match_room_user, matchUserBeanList, mSex);
        mMatchRoomUserAdapter.setmMatchRoomUserAdapterLisenter(this);
        mRecyclerView.setAdapter(mMatchRoomUserAdapter);

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        // The error view's retry repeats the same fetch that mSex chooses for the first load
        // below.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                if (mSex == 0) {
                    mMatchSelectPresenter.fetchRoomUserList();
                } else {
                    mMatchSelectPresenter.fetchRoomGirlList();
                }
            }
        });
        mMatchRoomUserAdapter.setEmptyView(mEmptyView);

        if (mSex == 0) {
            mMatchSelectPresenter.fetchRoomUserList();
        } else {
            mMatchSelectPresenter.fetchRoomGirlList();
        }

    }

    @Override
    public void refreshRoomUserList(MatchRoomUserListBean roomUserListBean) {
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();

        // Applicants are flagged and added before ordinary members, so they come first. Every row
        // starts selected, so getUserIds returns all loaded ids until the user unselects some.
        List<MatchUserBean> applyBeanList = roomUserListBean.getData().getApply_user_list();
        for (MatchUserBean temp : applyBeanList) {
            temp.setAppay(true);
            temp.setSelected(true);
        }
        List<MatchUserBean> userBeanList = roomUserListBean.getData().getUser_list();
        for (MatchUserBean temp : userBeanList) {
            temp.setSelected(true);
        }

        mMatchRoomUserAdapter.addData(applyBeanList);
        mMatchRoomUserAdapter.addData(userBeanList);

        if (mMatchRoomUserAdapter.getData().size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "房间内没有男用户");
        }
    }

    /**
     * Same steps as refreshRoomUserList, but with the girl lists and the female-side empty
     * message.
     */
    @Override
    public void refreshRoomGirlList(MatchRoomGirlListBean roomGirlListBean) {
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();

        List<MatchUserBean> applyBeanList = roomGirlListBean.getData().getApply_girl_list();
        for (MatchUserBean temp : applyBeanList) {
            temp.setAppay(true);
            temp.setSelected(true);
        }
        List<MatchUserBean> userBeanList = roomGirlListBean.getData().getGirl_list();
        for (MatchUserBean temp : userBeanList) {
            temp.setSelected(true);
        }

        mMatchRoomUserAdapter.addData(applyBeanList);
        mMatchRoomUserAdapter.addData(userBeanList);

        if (mMatchRoomUserAdapter.getData().size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "房间内没有女用户");
        }
    }

    @Override
    public void refreshActiveUserList(MatchActiveUserBean activeUserBean) {

    }

    @Override
    public void refreshActiveGirlList(MatchActiveGirlBean activeGirlBean) {

    }

    @Override
    public void allowToUserOnWheat(MatchUserBean item) {
        allowToWheat(item);
    }

    /**
     * Reached when the balance check refuses. It clears the applicant flag on the first row with
     * the same id and redraws the whole list, leaving the selected flag as it is. If no row
     * matches, nothing changes.
     */
    @Override
    public void refuseToUserOnWheat(MatchUserBean item) {
        for (MatchUserBean temp : matchUserBeanList) {
            if (temp.getId() == item.getId()) {
                temp.setAppay(false);
                mMatchRoomUserAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Adapter events are only passed on; they are dropped while no listener is set.
     */
    @Override
    public void onWheatFree(String serviceId) {
        if (mMatchRoomUserFragmentLisenter != null) {
            mMatchRoomUserFragmentLisenter.onWheatFree(serviceId);
        }
    }

    @Override
    public void onWheatNormal(String serviceId) {
        if (mMatchRoomUserFragmentLisenter != null) {
            mMatchRoomUserFragmentLisenter.onWheatNormal(serviceId);
        }
    }

    /**
     * For mSex 0, approval waits on the presenter's asynchronous check and then goes on in
     * allowToUserOnWheat or refuseToUserOnWheat. For any other value the listener is told at once.
     */
    @Override
    public void onAllowWheat(MatchUserBean item) {
        if (mSex == 0) {//女主播加麦，判断下男用户的余额
            if (mMatchSelectPresenter != null) {
                mMatchSelectPresenter.canOnVedio(item,String.valueOf(item.getId()), item.getNickname());
            }
        } else {
            allowToWheat(item);
        }
    }

    /**
     * Builds the listener call from the row: nickname and headimgurl by default, username and
     * headImg when mSex is 1. Does nothing when no listener is set.
     */
    private void allowToWheat(MatchUserBean item) {
        if (mMatchRoomUserFragmentLisenter != null) {
            String userHead = item.getHeadimgurl();
            String userName = item.getNickname();
            if (mSex == 1) {
                userHead = item.getHeadImg();
                userName = item.getUsername();
            }
            mMatchRoomUserFragmentLisenter.onAllowWheat(String.valueOf(item.getId()), userName, userHead, item.getVip_info());
        }
    }

    @Override
    public void onSelectedItem(MatchUserBean item) {
        changeSelectedAll();
    }

    private void changeSelectedAll() {

    }

    /**
     * Handles any failed load: it hides the loading view and shows the error state, whose retry
     * loads the list again.
     */
    @Override
    public void onFailed() {
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The host implements this to act on approvals and mic state changes; it is set through
     * setmMatchRoomUserFragmentLisenter.
     */
    public interface MatchRoomUserFragmentLisenter {
        void onWheatFree(String serviceId);

        void onWheatNormal(String serviceId);

        void onAllowWheat(String userId, String userName, String userHead, VipStatusBean.Data vipStatus);
    }
}
