/*
 * One paged list of users on the home screen; the type argument picks the presenter request and
 * the adapter. The video type uses a two-column grid whose clicks come through itemOnClick. The
 * other two use single-column lists with message, picture and row clicks. fetchList requests the
 * current page, and refreshListCallBack clears on page 1 and advances page only when rows arrive.
 * Event-bus subscribers refresh this list when its home tab is tapped again or, for the city list,
 * when the city changes.
 */
package com.melrivel.sleep.module.home.fragment.girl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.adapter.HomeGirlHotAdapter;
import com.melrivel.sleep.module.home.adapter.HomeMarkActiveAdapter;
import com.melrivel.sleep.module.home.adapter.HomeMarkCityAdapter;
import com.melrivel.sleep.module.home.iview.HomeGirlItemLisenter;
import com.melrivel.sleep.module.home.iview.IHomeGirlView;
import com.melrivel.sleep.module.home.presenter.HomeGirlPresenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 首页女生列表，一页一种：0活跃（点亮中）、1同城、2视频聊（等待视频的女生，两列）。
 * 下拉刷新，上拉加载下一页；点卡片看资料，点私聊发消息。
 */
public class HomeMarkListFragment extends BaseFragment<HomeGirlPresenter> implements IHomeGirlView, HomeGirlItemLisenter,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These values plus 2 are the HomeListEvent types that HomeMarkMainFragment posts: 0→2, 1→3,
     * 2→4.
     */
    public static final int TYPE_ACTIVE = 0;
    public static final int TYPE_CITY = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Used when the fragment is created without arguments.
     */
    private int type = TYPE_VIDEO;
    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh, and goes up only when a
     * response brings rows.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<UserListDataBean, ?> mAdapter;
    /**
     * The adapter's backing list, shared by reference, so clearing it here clears what is shown.
     */
    private final List<UserListDataBean> mList = new ArrayList<>();

    public static HomeMarkListFragment newInstance(int type) {
        HomeMarkListFragment fragment = new HomeMarkListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_mark_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", TYPE_VIDEO);
        }
        mRecyclerView = view.findViewById(R.id.home_girl_recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.home_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The video grid reports card taps through buttonSetOnclick to itemOnClick, not through
        // the row listener set for the other types.
        if (type == TYPE_VIDEO) {
            HomeGirlHotAdapter adapter = new HomeGirlHotAdapter(mList);
            adapter.buttonSetOnclick(this);
            mAdapter = adapter;
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            // Shared handlers for the list adapters. Only the active adapter takes this object;
            // the city adapter gets its own, which has no banner callback.
            HomeMarkActiveAdapter.OnItemSendMsgListener listener = new HomeMarkActiveAdapter.OnItemSendMsgListener() {
                @Override
                public void onSendMsg(View v, int position, UserListDataBean item) {
                    startChat(item);
                }

                @Override
                public void onImageClick(View v, int position, UserListDataBean item) {
                    openDetail(item);
                }

                @Override
                public void onItemBanner(View v, int position, MatchBannerInfo bannerInfo) {
                    openBanner(bannerInfo);
                }
            };
            if (type == TYPE_ACTIVE) {
                HomeMarkActiveAdapter adapter = new HomeMarkActiveAdapter(R.layout.item_home_mark_active, mList);
                adapter.setOnItemSendMsgListener(listener);
                mAdapter = adapter;
            } else {
                HomeMarkCityAdapter adapter = new HomeMarkCityAdapter(R.layout.item_home_mark_active, mList);
                adapter.setOnItemSendMsgListener(new HomeMarkCityAdapter.OnItemSendMsgListener() {
                    @Override
                    public void onSendMsg(View v, int position, UserListDataBean item) {
                        startChat(item);
                    }

                    @Override
                    public void onImageClick(View v, int position, UserListDataBean item) {
                        openDetail(item);
                    }
                });
                mAdapter = adapter;
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // a tap on a row (her name, picture or info) opens her profile, as her album cells do
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    // The adapter's data is the mList rows, so the cast holds.
                    openDetail((UserListDataBean) adapter.getData().get(position));
                }
            });
        }
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.web_error_layout, null));
        mRecyclerView.setAdapter(mAdapter);
        // Shows the spinner for the first load; refreshListCallBack or the error callbacks hide
        // it.
        mSwipeRefreshLayout.setRefreshing(true);
        fetchList();
    }

    private void fetchList() {
        if (type == TYPE_ACTIVE) {
            // Each type has its own request, always with the current page.
            mPresenter.fetchMarkActiveList(page);
        } else if (type == TYPE_CITY) {
            mPresenter.fetchMarkCityListV2(page);
        } else {
            mPresenter.fetchWaitGirlList(page);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before the fetch, so refreshListCallBack sees page 1 and replaces the old rows.
        page = 1;
        fetchList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page already advanced by the last successful response, so the same page is
        // retried after a failure.
        fetchList();
    }

    @Override
    public void refreshListCallBack(List<UserListDataBean> userDataBeans, Boolean isEmpty, int province, long time, MatchBannerInfo matchBannerInfo) {
        mSwipeRefreshLayout.setRefreshing(false);
        // On page 1 the old rows go first. setNewData with the cleared list makes the adapter show
        // it empty before new rows are added.
        if (page == 1) {
            mList.clear();
            mAdapter.setNewData(mList);
        }
        if (userDataBeans != null && userDataBeans.size() > 0) {
            // Trace: page 1 returns 20 rows with isEmpty false, so the list is cleared, page
            // becomes 2, the rows are added, and load-more stays open. If page 2 then returns no
            // rows, page stays 2 and loadMoreEnd stops further requests.
            page++;
            mAdapter.addData(userDataBeans);
        }
        // isEmpty is the last-page flag of the list that answered.
        if (userDataBeans == null || userDataBeans.size() == 0 || (isEmpty != null && isEmpty)) {
            // A null isEmpty counts as "not the last page".
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void refreshProvinceCallBack(String province, String city) {
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo room, String type, boolean isProvince) {
    }

    @Override
    public void onListFail(String msg, int code) {
        // A server failure is handled the same way as a network error.
        onListNetError(msg, code);
    }

    @Override
    public void onListNetError(String msg, int code) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only ends the loading state. Page is unchanged, so the next pull-up asks for the same
        // page.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void itemOnClick(View view, UserListDataBean userListDataBean, int position) {
        openDetail(userListDataBean);
    }

    /** 再次点击Tab：回到第一页刷新（当前页的序号+2） */
    @Subscriber(tag = "HomeListEvent")
    void refreshByTab(HomeListEvent event) {
        // For example, the city list (type 1) reacts to event type 3. A null mRecyclerView means
        // the view is not built yet.
        if (event.getType() == type + 2 && mRecyclerView != null && isResumed()) {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /** 选择城市后：同城列表按新城市重新取 */
    @Subscriber(tag = "HomeUpdateProvinceEvent")
    void refreshByCity(HomeUpdateProvinceEvent event) {
        // Only the city list refetches, starting again from page 1.
        if (type == TYPE_CITY && mRecyclerView != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /** 回到首页或前台：继续卡片动画；离开时停下 */
    public void onCheckVideo(boolean isVisibleToUser) {
        if (mAdapter == null) {
            return;
        }
        if (isVisibleToUser) {
            // Rebinding every row is how visible cards resume. On hide, only the active and city
            // adapters get onRecycle; the video grid adapter gets nothing.
            mAdapter.notifyDataSetChanged();
        } else if (mAdapter instanceof HomeMarkActiveAdapter) {
            ((HomeMarkActiveAdapter) mAdapter).onRecycle();
        } else if (mAdapter instanceof HomeMarkCityAdapter) {
            ((HomeMarkCityAdapter) mAdapter).onRecycle();
        }
    }

    private void openDetail(UserListDataBean item) {
        // Item type 0 opens the user detail route; any other value opens the girl detail route. Id
        // 15 gives "<route>?id=15".
        String route = item.getType() == 0 ? RouterConstants.USERINFO_BY_USERDETAIL_ACTIVITY : RouterConstants.USERINFO_BY_GIRLDETAIL_ACTIVITY;
        RouterUtil.openActivityByRouter(getActivity(), route + "?id=" + item.getId());
    }

    private void startChat(UserListDataBean item) {
        // The IM target id is prefixed by item type: type 0 with id 15 gives "user_15", any other
        // type "girl_15". The nickname becomes the title in the conversation link.
        String prefix = item.getType() == 0 ? "user_" : "girl_";
        RongIM.getInstance().startPrivateChat(getActivity(), prefix + item.getId(), item.getNickname());
    }

    private void openBanner(MatchBannerInfo bannerInfo) {
        if (bannerInfo == null) {
            return;
        }
        // A MARK_USER account uses the girl URL when it is non-empty; everyone else uses the
        // general URL. If the chosen URL is empty, nothing opens.
        String url = UserStorage.getInstance().getUserType() == UserType.MARK_USER && !TextUtils.isEmpty(bannerInfo.getGirl_url())
                ? bannerInfo.getGirl_url() : bannerInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            RouterUtil.openActivityByRouter(getActivity(), url);
        }
    }
}
