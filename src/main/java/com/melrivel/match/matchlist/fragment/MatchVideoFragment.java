/*
 * Shows the video match square: a paged room list, a top list of joinable rooms, a banner, and
 * keyword search with a history view. Each MatchVideoListView callback is routed to a
 * MatchVideoPresenter fetch, and the presenter's results come back through the IMatchView methods
 * to be pushed into the list view. A tap stores the chosen item in currentInfo or currentJoinInfo,
 * with isTouchFoucs recording which one, and then checks video permission. Once permission is
 * granted, pushCurrentRoom opens either an exclusive room or a match-maker room, and the current
 * user joins as host when the room's creator id equals their uid.
 */
package com.melrivel.match.matchlist.fragment;

import android.view.View;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.android.baselibrary.event.MatchListEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.dialog.ExclusiveJoinDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchlist.iview.IMatchView;
import com.melrivel.match.matchlist.presenter.MatchVideoPresenter;
import com.melrivel.match.matchlist.ui.list.MatchVideoListView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @describe 匹配广场 视频
 */

public class MatchVideoFragment extends BaseFragment implements IMatchView {

    /**
     * Assigned in initUiAndListener; keyboardHidden, onDestroy and closeSearchView null-check it
     * because they may run before that.
     */
    private MatchVideoListView mMatchListView;
    private MatchVideoPresenter mMatchPresenter;
    /**
     * Room-list page counter shared by all list callbacks: refresh and error retry reset it to 1,
     * only onAddPage increments it, and load-more fetches whatever value it currently holds.
     */
    private int page = 1;
    /**
     * Item picked from the room list; read by pushCurrentRoom and joinExclusiveRoom only while
     * isTouchFoucs is false.
     */
    private MatchRoomInfo currentInfo;
    /**
     * Held weakly so the dialog shown by CallPermissonManager is not kept alive by this fragment;
     * it is looked up again only to dismiss it once permission arrives.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Item picked from the top list or search results; read only while isTouchFoucs is true.
     */
    private MatchJoinDataInfo currentJoinInfo;
    /**
     * Chooses which stored item is used: true after a top-list or search tap, false after a
     * room-list tap. Both stored items may hold values at once, so this flag alone decides.
     */
    private boolean isTouchFoucs = false;

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton type) {
        super.onTitleButtonClicked(type);
        switch (type) {
            case RIGHT:
                break;
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(View view) {
        // The presenter must exist before the listener below is registered and before the initial
        // fetches at the end of this method.
        mMatchPresenter = new MatchVideoPresenter(this);
        mMatchListView = (MatchVideoListView) view.findViewById(R.id.match_list_view);

        mMatchListView.setiMatchListViewLisenter(new MatchVideoListView.MatchListViewLisenter() {
            @Override
            public void onClickRecommedMatchItem(MatchRoomInfo currentInfo) {
                // Taps that AppCommon.isFastDoubleClick(800) reports as fast repeats are dropped,
                // so one item cannot start two permission checks.
                if (!AppCommon.isFastDoubleClick(800)) {
                    // The flag and the item are stored before the permission check because the
                    // room is opened later from either hasPermisson or
                    // onRequestMatchPermissionsSuccess, and both read these fields.
                    isTouchFoucs = false;
                    MatchVideoFragment.this.currentInfo = currentInfo;
                    // If permission is already held, the room opens at once. hasNoPermisson does
                    // nothing, so entry then waits for onRequestMatchPermissionsSuccess.
                    CallPermissonManager.checkVideoPermissonByFragment(MatchVideoFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            pushCurrentRoom();
                        }

                        @Override
                        public void hasNoPermisson() {
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }
                    });
                }
            }

            @Override
            public void onClickFoucsMatchItem(MatchJoinDataInfo currentJoinInfo) {
                if (!AppCommon.isFastDoubleClick(800)) {
                    //友盟统计
                    MobclickAgent.onEvent(mContext,"match_focus_click");
                    // Same flow as a search-result tap except for this analytics event; both set
                    // isTouchFoucs to true.
                    isTouchFoucs = true;
                    MatchVideoFragment.this.currentJoinInfo = currentJoinInfo;
                    CallPermissonManager.checkVideoPermissonByFragment(MatchVideoFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            pushCurrentRoom();
                        }

                        @Override
                        public void hasNoPermisson() {
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }
                    });
                }
            }

            @Override
            public void onClickSearchMatchItem(MatchJoinDataInfo currentJoinInfo) {
                if (!AppCommon.isFastDoubleClick(800)) {
                    isTouchFoucs = true;
                    MatchVideoFragment.this.currentJoinInfo = currentJoinInfo;
                    CallPermissonManager.checkVideoPermissonByFragment(MatchVideoFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            pushCurrentRoom();
                        }

                        @Override
                        public void hasNoPermisson() {
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }
                    });
                }
            }

            @Override
            public void onClickRecommedError() {
                // Error retry and pull-to-refresh behave the same: reset to page 1 and reload both
                // the room list and the first page of the matching list.
                page = 1;
                mMatchPresenter.fetchRoomList(page);
                mMatchPresenter.fetchMatchingList(1);
            }

            @Override
            public void onRefreshListView() {
                page = 1;
                mMatchPresenter.fetchRoomList(page);
                mMatchPresenter.fetchMatchingList(1);
            }

            @Override
            public void onRefreshBannerView() {
                mMatchPresenter.fetchBannerList();
            }

            @Override
            public void onLoadMoreListView() {
                // Loads the page currently held in page; unless onAddPage has run since the last
                // fetch, the same page is requested again.
                mMatchPresenter.fetchRoomList(page);
            }

            @Override
            public void onAddPage() {
                page++;
            }

            @Override
            public void onSearch(String keyWorks, boolean isShowLoading, boolean isSoftSearch) {
                mMatchPresenter.fetchSearchMatchingList(keyWorks, isShowLoading, isSoftSearch);
            }

            @Override
            public void onClearHistory() {
                mMatchPresenter.clearSearchHistory();
            }

            @Override
            public void onRefreshHistory() {
                mMatchPresenter.fetchSearchHistory();
            }
        });

        // Initial load: the first room-list page, the first matching-list page and the search
        // history.
        mMatchPresenter.fetchRoomList(page);
        mMatchPresenter.fetchMatchingList(1);
        mMatchPresenter.fetchSearchHistory();
    }

    @Override
    public void refreshListRoom(List<MatchRoomInfo> list, Boolean noMoreData, int pageSize) {
        // The list view gets the fragment's own page counter; the pageSize argument is not passed
        // on.
        mMatchListView.refreshData(list, noMoreData, page);
    }


    @Override
    public void refreshFocusListRoom(List<MatchJoinDataInfo> list) {
        mMatchListView.refreshTopListData(list);
    }

    @Override
    public void searchListRoom(List<MatchRoomInfo> roomList, List<MatchSearchRoomBean.SearchUserBean> matchUserInfoList, String keyWorks, boolean isShowBottom) {
        mMatchListView.searchRoomList(roomList, matchUserInfoList, keyWorks, isShowBottom);
        // History is fetched again after every search result, so the history view shows whatever
        // the presenter now holds.
        mMatchPresenter.fetchSearchHistory();
    }

    @Override
    public void searchFail() {
        // A failed search only stops the swipe-refresh indicator; the results shown are left
        // unchanged.
        mMatchListView.hiddenSwipeRefresh();
    }

    @Override
    public void refreshHistory(HomeSearchHistoryBean homeSearchHistoryBean) {
        mMatchListView.refreshHistory(homeSearchHistoryBean);
    }

    @Override
    public void refreshBanner(MatchBannerListBean mMatchBannerListBean) {
        mMatchListView.refreshBanner(mMatchBannerListBean);
    }

    @Override
    public void clearHistory() {
        mMatchListView.clearHistory();
        // The view is cleared first and the history is then fetched again, so the list shows what
        // remains after clearing.
        mMatchPresenter.fetchSearchHistory();
    }

    @Override
    public void showProgressDialog() {
        showDialogLoading("");
    }

    @Override
    public void dismissProgressDialog() {
        hideDialogLoading();
    }

    @Override
    public void showNetError(String msg, int code) {
        super.showNetError(msg, code);
        // The base class handles the message, and the list view switches to its error state, whose
        // retry leads to onClickRecommedError.
        mMatchListView.showNetError();
    }


    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // The dialog is dismissed only if it is still referenced, still showing, and the activity
        // is not finishing.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog!=null&&dialog.isShowing()){
            if (getActivity()!=null&&!getActivity().isFinishing()){
                dialog.dismiss();
            }
        }
        // A room opens only if some tap has stored an item; a user who never tapped gets no
        // navigation.
        if (currentInfo != null || currentJoinInfo != null) {
            pushCurrentRoom();
        }
    }

    private void pushCurrentRoom() {

        if (isTouchFoucs) {
            if (currentJoinInfo != null) {
                // Type 1 takes the exclusive-room path; every other type opens a match-maker room.
                if (currentJoinInfo.getType() == 1) {
                    // Normal users confirm in a dialog before joining an exclusive room; other
                    // user types join directly.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                        showExclusiveDialog();
                    } else {
                        joinExclusiveRoom();
                    }
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");

                    // The first flag is true when the current user created the room. The user id
                    // passed is "girl_" plus the creator id, so createId 42 gives "girl_42".
                    if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                        // Top-list and search entries pass an empty room name and read channel and
                        // host details directly from MatchJoinDataInfo.
                        MatchManager.matchMakerStart(getActivity(), true, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()),
                                "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                    } else {

                        // This click event is recorded only when a non-creator enters from the
                        // list.
                        MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");

                        MatchManager.matchMakerStart(getActivity(), false, "", currentJoinInfo.getChannel_name(), String.valueOf
                                (currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                    }
                }
            }
        } else {
            if (currentInfo != null) {
                if (currentInfo.getType() == 1) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                        showExclusiveDialog();
                    } else {
                        joinExclusiveRoom();
                    }
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");

                    if (currentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                        // Room-list entries pass the room's name and read channel and host details
                        // from getExtInfo().
                        MatchManager.matchMakerStart(getActivity(), true, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()),
                                "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
                    } else {

                        MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");

                        MatchManager.matchMakerStart(getActivity(), false, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf
                                (currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
                    }
                }
            }
        }
    }

    private void showExclusiveDialog() {
        // Confirming dismisses the dialog and then joins; cancelling only dismisses it, leaving
        // the stored item in place.
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom();

            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void joinExclusiveRoom() {
        // Reached only through pushCurrentRoom, either directly or via the dialog's commit, after
        // it has found the selected item non-null. Here exclusive rooms are joined with the same
        // host rule and "girl_" user id as match-maker rooms.
        if (isTouchFoucs) {
            AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
            if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                MatchManager.matchExclusiveStart(getActivity(), true, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()),
                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
            } else {
                MatchManager.matchExclusiveStart(getActivity(), false, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()),
                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
            if (currentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                MatchManager.matchExclusiveStart(getActivity(), true, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()),
                        "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
            } else {
                MatchManager.matchExclusiveStart(getActivity(), false, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf
                        (currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
            }
        }
    }

    /**
     * Forwards keyboard hiding to the list view; it does nothing if the view has not been built
     * yet.
     */
    public void keyboardHidden() {
        if (mMatchListView != null) {
            mMatchListView.keyboardHidden();
        }
    }

    /**
     * Receives MatchListEvent posted with the "HomeListEvent" tag, which works only because
     * useEventBus returns true. Only type 0 triggers a refresh, and every other type is ignored.
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(MatchListEvent matchListEvent) {
        if (matchListEvent.getType() == 0) {
            mMatchListView.notifiRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMatchListView != null) {
            // Releases the list view's resources after the base class has torn down.
            mMatchListView.onRecycle();
        }
    }

    /**
     * Returns true only when an open search or history view was closed, so the caller can tell
     * whether the action was used up here.
     */
    public boolean closeSearchView() {
        if (mMatchListView != null && (mMatchListView.isShowSearch() || mMatchListView.isShowHistory())) {
            mMatchListView.closeSearchView();
            return true;
        }
        return false;
    }
}
