/*
 * Shows a vertical list of users for one home tab, chosen by the tag argument that
 * HomeUserPresenter receives with every page request. Pull-to-refresh and load-more post delayed
 * runnables that reset or reuse the page counter before fetching. refreshListCallBack clears the
 * list when the presenter reports page 1, appends non-empty results and advances the counter. Item
 * taps and the send-message button open a private chat with the user, and a HomeListEvent from the
 * tab bar scrolls a matching tab back to the top and refreshes it.
 */
package com.melrivel.sleep.module.home.fragment.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.module.home.adapter.HomeBoyAdapter;
import com.melrivel.sleep.module.home.iview.IHomeUserView;
import com.melrivel.sleep.module.home.presenter.HomeUserPresenter;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class HomeNomalFragment extends BaseFragment<HomeUserPresenter> implements IHomeUserView,BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public  static final String TAG = "HomeNomalFragment";
    private static final int PAGE_SIZE = 10;
    /**
     * Delay in milliseconds before a posted refresh or load-more runs.
     */
    private int delayMillis = 1000;
    private RecyclerView mRecyclerView;

    HomeBoyAdapter homeBoyAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /** 所在的Tab（HomeNomalFragment1活跃，HomeNomalFragment2同城；未审核女用户的首页为HomeNomalMainFragment） */
    private String tag;
    List<UserListDataBean> mListInfoItem = new ArrayList<>();
    /**
     * Next page to request; RefreshRunnable resets it to 1, and it is raised only when a page
     * brings entries.
     */
    private int page = 1;
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * The tag goes into the arguments bundle, where initUiAndListener reads it back with an
     * empty-string default; arguments are kept when the system re-creates the fragment.
     */
    public static HomeNomalFragment getInstance(String tag) {
        HomeNomalFragment fragment = new HomeNomalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText(RoleContants.getHomeTabText());
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUiAndListener(View view) {
        // Read before initAdapter because the adapter receives the tag, and before the first
        // fetch, which sends it to the presenter.
        tag = getArguments() == null ? "" : getArguments().getString("tag", "");
        // Inside the host's home (two list tabs) the tab bar is the title; alone it keeps the home title.
        if (!"HomeNomalMainFragment".equals(tag)) {
            setToolBarVisible(View.GONE);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.home_boy_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_swipeLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        initAdapter();
        mRecyclerView.setAdapter(homeBoyAdapter);
        homeBoyAdapter.setOnItemSendMsgListener(new HomeBoyAdapter.OnItemSendMsgListener() {
            @Override
            public void onSendMsg(View view, int position, UserListDataBean ub) {
                startChat(ub);
            }

            @Override
            public void onItemClick(View view, int position, UserListDataBean ub) {
                // Tapping a row while the list is still scrolling only stops the scroll; the
                // send-message button has no such check.
                if (mRecyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.stopScroll();
                    return;
                }
                startChat(ub);
            }

            @Override
            public void onItemBanner(View view, int position, MatchBannerInfo banner) {
            }
        });

        // First load of this tab's list, starting at page 1.
        mPresenter.fetchUserList(tag, page);
    }

    /** The chat target is "user_" plus the id, titled with the nickname. */
    private void startChat(UserListDataBean listBean) {
        RongIM.getInstance().startPrivateChat(getActivity(), "user_"+String.valueOf(listBean.getId()),listBean.getNickname());
    }

    private void initAdapter() {
        homeBoyAdapter = new HomeBoyAdapter(R.layout.home_boy_item_layout,mListInfoItem);
        homeBoyAdapter.setTag(tag);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        homeBoyAdapter.openLoadAnimation();
        homeBoyAdapter.setOnLoadMoreListener(this);
        // The spinner shows until the first result or error arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        View emptyView = getLayoutInflater().inflate(R.layout.web_error_layout,null);
        homeBoyAdapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries the current page for the same tab.
                mPresenter.fetchUserList(tag, page);
            }
        });
    }

    @Override
    public void onDetach() {
        ToastUtil.dismissToast();
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Refresh waits delayMillis and then runs the shared RefreshRunnable.
        new Handler().postDelayed(mRefreshRunnable, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(mLoadRunnable, delayMillis);
    }

    @Override
    public void refreshListCallBack(List<UserListDataBean> listBeans, Boolean lastPage, int pageNum, long time, MatchBannerInfo matchBannerInfo) {
        // The presenter's pageNum, not the local counter, decides whether the list is replaced.
        // For example, a refresh fetches page 1, the callback clears the list, appends the entries
        // and moves page from 1 to 2, while an empty later page adds nothing and leaves page
        // unchanged.
        if (pageNum ==1){
            mListInfoItem.clear();
            homeBoyAdapter.notifyDataSetChanged();
        }
        if (listBeans.size()>0){
            page++;
            homeBoyAdapter.addData(listBeans);
        }
         // An empty or last page ends load-more; otherwise the adapter may request again.
         if (listBeans.size()== 0||lastPage ) {
             homeBoyAdapter.loadMoreEnd();
        }else {
             homeBoyAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Runs a refresh: the page goes back to 1, the spinner turns off, footers are removed and page
     * 1 is fetched for this tab. It does nothing if the fragment was collected.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<HomeNomalFragment> mFregmentReference;
        public RefreshRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<HomeNomalFragment>(fragment);
        }

        @Override
        public void run() {
            HomeNomalFragment fregment = mFregmentReference.get();
            if (fregment == null) {
                return;
            }
            fregment.page = 1;
            fregment.mSwipeRefreshLayout.setRefreshing(false);
            fregment.homeBoyAdapter.removeAllFooterView();
            fregment.mPresenter.fetchUserList(fregment.tag, fregment.page);
        }
    }

    /**
     * Fetches the current page for this tab; the counter moves only in refreshListCallBack.
     */
    static class LoadRunnable implements Runnable {
        WeakReference<HomeNomalFragment> mFregmentReference;
        public LoadRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<HomeNomalFragment>(fragment);
        }
        @Override
        public void run() {
            HomeNomalFragment fregment = mFregmentReference.get();
            if (fregment == null) {
                return;
            }

            fregment.mPresenter.fetchUserList(fregment.tag, fregment.page);
        }
    }

    @Override
    public void onListNetError(String err, int code) {
        // On a network error the spinner stops and load-more is marked complete, so a later scroll
        // asks again for the same page, which was never advanced.
        mSwipeRefreshLayout.setRefreshing(false);
        homeBoyAdapter.loadMoreComplete();
    }

    @Override
    public void refreshProvinceCallBack(String province, String city) {
    }

    @Override
    public void refreshBanner(MatchBannerListBean bannerList) {
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo room, String roomId, boolean viewSelf) {
    }

    @Override
    public void onUpdateAction() {
    }

    @Override
    public void addVideoRoomSuccess(com.melrivel.common.entity.call.WaitVideoBean data) {
    }

    /** 主页切回首页、回到前台：继续卡片动画 */
    public void onStartVideo() {
        if (homeBoyAdapter != null) {
            homeBoyAdapter.notifyDataSetChanged();
        }
    }

    /** 离开首页：停下卡片动画 */
    public void onStopVideo() {
        if (homeBoyAdapter != null) {
            homeBoyAdapter.onRecycle();
        }
    }

    public void cancelVideoRequest() {
        // Does nothing until a presenter is present.
        if (mPresenter != null) {
            mPresenter.cancelVideoRequest();
        }
    }

    /** 置灰状态变化时重新绑定列表 */
    public void refreshGray(ActionStatusEvent event) {
        if (homeBoyAdapter != null) {
            homeBoyAdapter.notifyDataSetChanged();
        }
    }

    /** 再次点击首页Tab（未审核女用户为3，两Tab首页为当前页+2）：回到第一页刷新 */
    @Subscriber(tag = "HomeListEvent")
    void refreshByTab(HomeListEvent event) {
        // A tab reacts only to its own event type: the single main tab and the second tab respond
        // to 3, and the first tab to 2. For example, type 2 with tag HomeNomalFragment2 is
        // ignored.
        boolean isMine = ("HomeNomalMainFragment".equals(tag) && event.getType() == 3)
                || ("HomeNomalFragment1".equals(tag) && event.getType() == 2)
                || ("HomeNomalFragment2".equals(tag) && event.getType() == 3);
        // The null check skips events that arrive before the view is set up; onRefresh then runs
        // the same delayed refresh as a pull.
        if (isMine && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
