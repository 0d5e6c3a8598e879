/*
 * Shows a paged, pull-to-refresh list of audio match rooms and opens a room once the needed
 * permission is granted. The presenter fetches pages and calls back refreshListRoom, which drops
 * rooms whose id was already shown and decides whether more pages can be loaded. Pull-to-refresh
 * and load-more go through static runnables posted with a one-second delay; these reset or reuse
 * the shared page counter mPage. A tapped room and a room chosen from the empty view go through
 * one permission-success method, and the isAudio flag tells it which stored room to open.
 */
package com.melrivel.match.matchlist.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.event.MatchListEvent;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.listener.OnItemClickListener;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchlist.adapter.MatchAudioAdapter;
import com.melrivel.match.matchlist.iview.IMatchAudioView;
import com.melrivel.match.matchlist.presenter.MatchAudioPresenter;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * Serves as its own presenter view, refresh listener and load-more listener, so every list
 * callback ends up in this class.
 */
public class MatchAudioFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IMatchAudioView {

    private FrameLayout listRootView;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MatchAudioAdapter mMatchAudioAdapter;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private MatchAudioPresenter mMatchAudioPresenter;

    /**
     * Held weakly so the permission dialog can be dismissed on success without this fragment
     * keeping it alive.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Next page to request. Set to 1 before a full reload, and raised by one after each non-empty
     * response.
     */
    int mPage = 1;

    /**
     * Same list instance passed to the adapter constructor; the click handler reads tapped rooms
     * from it by position.
     */
    private List<MatchRoomInfo> mListInfoItem = new ArrayList<>();
    /**
     * Room ids, as strings, already in the list, used to skip rooms repeated across pages.
     */
    private Set<String> listBeanSet = new HashSet<>();

    //当前选中的房间
    private MatchRoomInfo mCurrentInfo;

    //记录音视频 音频的请求权限回调
    private boolean isAudio = true;

    /**
     * Room chosen from the empty view; it is opened instead of mCurrentInfo when isAudio is false.
     */
    private MatchRoomInfo mVideoCurrentInfo;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_audio;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(View parentView) {
        listRootView = parentView.findViewById(R.id.match_audio_root_view);
        mRecyclerView = parentView.findViewById(R.id.match_audio_recycler_view);
        mMatchPairEmptyModule = new MatchPairEmptyModule(mContext, listRootView, CallEnums.CallModeType.MATCH_MODEL);
        mSwipeRefreshLayout = parentView.findViewById(R.id.match_audio_swipeLayout);

        mMatchAudioPresenter = new MatchAudioPresenter(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds a 6dp gap above every row.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenUtils.dip2px(mContext, 6);
            }
        });

        // Must run after mSwipeRefreshLayout is found, because initAdapter registers the refresh
        // listener on it.
        initAdapter();
        mRecyclerView.setAdapter(mMatchAudioAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i){

                // A tap during a fling only stops the scroll, so a row can't be opened by accident
                // while it is moving.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                // Taps for which isFastDoubleClick(800) returns true are dropped, so a quick
                // double tap starts at most one permission check.
                if (!AppCommon.isFastDoubleClick(800)) {
                    //进行权限申请 这里是音频 都需要获取录音权限
                    isAudio = true;
                    mCurrentInfo = mListInfoItem.get(i);
                    // Stores the room and sets isAudio before the check, since the success
                    // callback can run later and reads only these fields.
                    CallPermissonManager.checkAudioPermissonByFragment(MatchAudioFragment.this, 25, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            onRequestAudioLivePermissionsSuccess();
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }
                    });
                }
            }
        });

        // Hooks the empty view's room, profile and retry actions into this fragment's flow.
        setMatchPairEmptyModuleLisenter();

        //请求数据
        mMatchAudioPresenter.fetchRoomList(mPage);
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initAdapter() {

        mMatchAudioAdapter = new MatchAudioAdapter(R.layout.item_match_audio, mListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMatchAudioAdapter.openLoadAnimation();
        mMatchAudioAdapter.setOnLoadMoreListener(this);
        // The spinner starts on because initUiAndListener fetches page 1 at once; refreshListRoom
        // or showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Posts the static refresh runnable on a new Handler, which reloads page 1 one second
        // later.
        new Handler().postDelayed(mRefreshRunnable, 1 * 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the page held in mPage after one second; that value was already raised by the last
        // non-empty response.
        new Handler().postDelayed(mLoadRunnable, 1 * 1000);
    }

    @Override
    public void refreshListRoom(List<MatchRoomInfo> matchRoomInfoList, Boolean lastPage, int pageSize) {

        // Merges one page into the list. A page-1 response replaces the list, while later pages
        // are appended without duplicates.
        mSwipeRefreshLayout.setRefreshing(false);

        // A page-1 response clears both the rows and the id set, so the reloaded page is never
        // filtered against the old data.
        if (mPage == 1) {

            mListInfoItem.clear();
            listBeanSet.clear();

            // An empty first page shows the empty view and stops here, leaving mPage at 1.
            if (matchRoomInfoList != null && matchRoomInfoList.size() == 0) {
                mMatchPairEmptyModule.showAudioEmptyListView();
                mMatchAudioAdapter.notifyDataSetChanged();
                mMatchAudioAdapter.loadMoreComplete();
                return;
            }

            mMatchPairEmptyModule.hiddenEmptyView();
        }
        List<MatchRoomInfo> newlistBeans = new ArrayList<>();

        // Only rooms whose id is not yet in the set are kept. For example, with ids 5 and 6 shown
        // and a page of 6 and 7, only 7 is added and the set becomes 5, 6, 7.
        if (listBeanSet.size() > 0) {
            for (MatchRoomInfo tempBean : matchRoomInfoList) {

                if (!listBeanSet.contains("" + tempBean.getId())) {
                    newlistBeans.add(tempBean);
                    listBeanSet.add("" + tempBean.getId());
                }
            }
        } else {
            // With an empty set the whole page is taken as it is, and its ids are recorded for
            // later pages.
            newlistBeans = matchRoomInfoList;
            for (MatchRoomInfo tempBean : matchRoomInfoList) {
                listBeanSet.add("" + tempBean.getId());
            }
        }
        // mPage goes up whenever the raw page had rows, even if every row was a duplicate. For
        // example, page 1 with ten rooms makes the next load-more ask for page 2.
        if (matchRoomInfoList.size() > 0) {
            //进行第二次加载
            mPage++;
            mMatchAudioAdapter.addData(newlistBeans);
        }

        // Load-more stays open only when the page had rows and the server did not mark it as the
        // last page; otherwise the footer shows the end.
        if (matchRoomInfoList.size() != 0 && !lastPage) {
            mMatchAudioAdapter.loadMoreComplete();
        } else {

            //已经到头部 不能再上拉加载
            mMatchAudioAdapter.loadMoreEnd();
        }
    }

    //音频房权限获取成功回调
    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        // Dismisses any permission dialog still showing, then opens the tapped list room or the
        // empty-view room, depending on isAudio.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

        if (isAudio) {

            if (mCurrentInfo != null) {
                //点击房间进入
                if (mCurrentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                    // The first flag is true only when the room's creator id equals the logged-in
                    // uid. The host id is "girl_" plus the creator id, so creator 42 gives
                    // "girl_42".
                    MatchManager.matchAudioStart(getActivity(), true, mCurrentInfo.getName(),
                            mCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mCurrentInfo.getId()),"girl_"+ String.valueOf(mCurrentInfo.getCreateId()),
                            mCurrentInfo.getExtInfo().getHostName(), mCurrentInfo.getExtInfo().getHostHeadImg()
                    );
                } else {
                    MatchManager.matchAudioStart(getActivity(), false,mCurrentInfo.getName(),
                            mCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mCurrentInfo.getId()),"girl_"+ String.valueOf(mCurrentInfo.getCreateId()),
                            mCurrentInfo.getExtInfo().getHostName(), mCurrentInfo.getExtInfo().getHostHeadImg()
                    );
                }
                return;
            }

        }else{

            if(mVideoCurrentInfo!=null){
                // Uses the same owner test and "girl_" host id as the audio branch, but starts the
                // maker room for the empty-view choice.
                if (mVideoCurrentInfo.getCreateId() == UserStorage.getInstance().getUid()) {

                    AsyncBaseLogs.makeLog(getClass(),"进入相亲房间");
                    MatchManager.matchMakerStart(getActivity(), true,
                            mVideoCurrentInfo.getName(),
                            mVideoCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mVideoCurrentInfo.getId()),"girl_"+String.valueOf(mVideoCurrentInfo.getCreateId()),
                            mVideoCurrentInfo.getExtInfo().getHostName(),mVideoCurrentInfo.getExtInfo().getHostHeadImg()
                    );
                } else {
                    AsyncBaseLogs.makeLog(getClass(),"进入相亲房间");
                    MatchManager.matchMakerStart(getActivity(), false, mVideoCurrentInfo.getName(),
                            mVideoCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mVideoCurrentInfo.getId()),
                            "girl_" + String.valueOf(mVideoCurrentInfo.getCreateId()),
                            mVideoCurrentInfo.getExtInfo().getHostName(), mVideoCurrentInfo.getExtInfo().getHostHeadImg()
                    );
                }
            }
        }

    }


    /**
     * 重试
     *
     * @param msg
     * @param errorType
     */
    @Override
    public void showNetError(String msg, int errorType) {
        // Stops the spinner, because a failed request never reaches refreshListRoom.
        super.showNetError(msg, errorType);
        mSwipeRefreshLayout.setRefreshing(false);

        // The failure view appears only when nothing is listed, so a failed load-more keeps the
        // rows already shown.
        if (mListInfoItem.size() == 0) {
            mMatchPairEmptyModule.showAudioFailedView(msg);
        }
        mMatchAudioAdapter.loadMoreFail();
    }

    /**
     * Reacts only to events of type 1; any other type is ignored.
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(MatchListEvent event) {

        //刷新首页列表数据
        if (event.getType() == 1) {
            // The views are null until initUiAndListener has run, so an earlier event does
            // nothing.
            if(mSwipeRefreshLayout!=null && mRecyclerView!=null){
                // Skipped while a refresh is running, so repeated events don't queue extra
                // reloads.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    if (mListInfoItem.size() > 0) {
                        // Scrolls back to the top only when there are rows to scroll through.
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        }
    }

    private void setMatchPairEmptyModuleLisenter() {
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                // Sends the analytics event, then asks for video permission for the chosen room.
                // isAudio is set false so the success callback opens mVideoCurrentInfo.
                if(!AppCommon.isFastDoubleClick(800)){

                    //友盟统计，点击结束匹配
                    MobclickAgent.onEvent(getActivity(), "END_IN_MATCH_CLICK");

                    isAudio = false;
                    mVideoCurrentInfo = info;

                    CallPermissonManager.checkVideoPermissonByFragment(MatchAudioFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            onRequestAudioLivePermissionsSuccess();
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
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {

                // Normal users open the girl detail page; every other user type opens the user
                // detail page. Both routes pass the profile id.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                    String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(getActivity(), path);
                } else {

                    String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(getActivity(), path);
                }
            }

            @Override
            public void onEmptyClickError() {
                super.onEmptyClickError();
                // Retry restarts at page 1, so the response replaces the list and clears the id
                // set.
                mPage = 1;
                mMatchAudioPresenter.fetchRoomList(mPage);
            }
        });
    }

    /**
     * Created once per fragment, so every refresh or load posts the same runnable object.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);

    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * Static and holding the fragment weakly, so a delayed message does not keep a destroyed
     * fragment alive.
     */
    private static class RefreshRunnable implements Runnable {

        WeakReference<MatchAudioFragment> mMatchListViewReference;

        public RefreshRunnable(MatchAudioFragment listInfoFragment) {
            mMatchListViewReference = new WeakReference<>(listInfoFragment);
        }

        @Override
        public void run() {
            if (mMatchListViewReference != null) {
                MatchAudioFragment matchListView = mMatchListViewReference.get();
                // the fragment may already have been collected
                if (matchListView == null) {
                    return;
                }
                // mPage is set to 1 before the fetch, so refreshListRoom treats the response as a
                // full reload.
                matchListView.mMatchAudioAdapter.removeAllFooterView();
                matchListView.mPage = 1;
                matchListView.mMatchAudioPresenter.fetchRoomList(1);
            }
        }
    }

    private static class LoadRunnable implements Runnable {

        WeakReference<MatchAudioFragment> mMatchListViewReference;

        public LoadRunnable(MatchAudioFragment listInfoFragment) {
            mMatchListViewReference = new WeakReference<>(listInfoFragment);
        }

        @Override
        public void run() {
            // Reads mPage only when the runnable runs, so it asks for the page set by the latest
            // response.
            MatchAudioFragment matchListView = mMatchListViewReference.get();
            // the fragment may already have been collected
            if (matchListView == null) {
                return;
            }
            //加载房间信息
            matchListView.mMatchAudioPresenter.fetchRoomList(matchListView.mPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter is created in initUiAndListener, so it may still be null here if the view
        // was never built.
        if(mMatchAudioAdapter!=null){
            mMatchAudioAdapter.onRecycle();
        }
    }
}
