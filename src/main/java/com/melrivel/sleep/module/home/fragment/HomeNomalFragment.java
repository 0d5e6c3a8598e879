package com.melrivel.sleep.module.home.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.listener.OnItemClickListener;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.module.home.adapter.HomeBoyAdapter;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.presenter.HomeUserPresenter;
import com.melrivel.sleep.module.home.view.HomeUserView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Home tab list of users in a single column. Tapping a row opens a private chat, and pages come
 * from userPresenter.
 */
@YQApi(openAnimation = -1, swipeback = false)
public class HomeNomalFragment extends BaseFragment<HomeUserPresenter> implements HomeUserView,BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public  static final String TAG = "HomeNomalFragment";
    private static final int PAGE_SIZE = 10;
    /**
     * Wait in milliseconds before a refresh or load-more request is sent, here 1000 ms.
     */
    private int delayMillis = 1000;
    private RecyclerView mRecyclerView;

    HomeBoyAdapter homeBoyAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HomeUserPresenter userPresenter;
    List<HomListBean.ListBean> mListInfoItem = new ArrayList<>();
    /**
     * Next page to request. While it is 1, the next result replaces the list instead of being
     * appended.
     */
    private int page = 1;
    /**
     * Static runnables that hold only a weak reference, so a pending delayed post does not keep
     * the fragment strongly reachable.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.home_boy_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_swipeLayout);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // initAdapter uses mSwipeRefreshLayout, so that view must be found first.
        initAdapter();
        mRecyclerView.setAdapter(homeBoyAdapter);
        // The adapter supplies the paint, visibility and margin of each divider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(homeBoyAdapter).visibilityProvider(homeBoyAdapter).marginProvider(homeBoyAdapter).build());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap made while the list is scrolling only stops the scroll and opens no chat.
                if (mRecyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.stopScroll();
                    return;
                }
                // position indexes mListInfoItem directly. The chat target is "user_" plus the id,
                // titled with the nickname.
                HomListBean.ListBean listBean = mListInfoItem.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), "user_"+String.valueOf(listBean.getId()),listBean.getNickname());
            }
        });

        // The presenter is created after initAdapter. The empty view's retry reads it only when
        // tapped, so this order holds.
        userPresenter= new HomeUserPresenter(this);
        userPresenter.fetchUserData(page);
    }

    private void initAdapter() {
        homeBoyAdapter = new HomeBoyAdapter(R.layout.home_boy_item_layout,mListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        homeBoyAdapter.openLoadAnimation();
        homeBoyAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);

        View emptyView = getLayoutInflater().inflate(R.layout.web_error_layout,null);
        homeBoyAdapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPresenter.fetchUserData(page);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        Log.e("test", "***onDetach**");
        ToastUtil.dismissToast();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.e("test", "***onDestroy**");
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        new Handler().postDelayed(mRefreshRunnable, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(mLoadRunnable, delayMillis);
    }

    @Override
    public void refreshListCallBack(List<HomListBean.ListBean> listBeans,Boolean lastPage,int pageSize) {
        if (page ==1){
            mListInfoItem.clear();
        }
        // page advances only when the batch has items, so an empty result leaves the same page to
        // be requested again.
        if (listBeans.size()>0){
            page++;
            homeBoyAdapter.addData(listBeans);
        }
         // An empty batch or lastPage ends load-more. Otherwise the adapter may ask for more.
         if (listBeans.size()== 0||lastPage ) {
             homeBoyAdapter.loadMoreEnd();
        }else {
             homeBoyAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }


    static class RefreshRunnable implements Runnable {
        WeakReference<HomeNomalFragment> mFregmentReference;
        public RefreshRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<HomeNomalFragment>(fragment);
        }

        @Override
        public void run() {
            HomeNomalFragment fregment = mFregmentReference.get();
            // Resetting to 1 makes the next callback clear the list before adding to it.
            fregment.page = 1;
            fregment.mSwipeRefreshLayout.setRefreshing(false);
            fregment.homeBoyAdapter.removeAllFooterView();
            fregment.userPresenter.fetchUserData(fregment.page);
        }
    }

    static class LoadRunnable implements Runnable {
        WeakReference<HomeNomalFragment> mFregmentReference;
        public LoadRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<HomeNomalFragment>(fragment);
        }
        @Override
        public void run() {
            HomeNomalFragment fregment = mFregmentReference.get();

            // Requests whichever page the last non-empty callback advanced to.
            fregment.userPresenter.fetchUserData(fregment.page);
        }
    }
}
