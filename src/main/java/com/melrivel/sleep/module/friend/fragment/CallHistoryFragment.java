/*
 * Shows paged call history with pull-to-refresh and load-more. initUiAndListener wires the list,
 * adapter, swipe layout and empty view, then asks HistoryPresenter for page 1; results come back
 * through resultCallBack and failures through showNetError. The page field is shared by all paths:
 * refresh and the empty-view retry reset it to 1, each successful result advances it, and
 * load-more requests whatever it holds, so a result that arrives while it is 1 replaces the list.
 * Tapping a row opens a router destination picked by user type and the row's cover flag.
 */
package com.melrivel.sleep.module.friend.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.baselibrary.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.history.adapter.HistoryAdapter;
import com.melrivel.sleep.module.user.history.iview.IHistoryView;
import com.melrivel.sleep.module.user.history.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryFragment extends BaseFragment implements IHistoryView,BaseQuickAdapter.RequestLoadMoreListener
        ,SwipeRefreshLayout.OnRefreshListener {
    private HistoryPresenter mHistoryPresenter;
    private HistoryAdapter mHistoryAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Also handed to the adapter, so clear and addData change the same list that the click handler
     * reads by position.
     */
    private List<HistoryBean.ListBean> mListInfoItem = new ArrayList<HistoryBean.ListBean>();
    /**
     * Next page to request; 1 means the next result replaces the list instead of extending it.
     */
    private int page = 1;
    private EmptyDefaultView mEmptyView;
    @Override
    public void initUiAndListener(View view) {

        mHistoryPresenter = new HistoryPresenter(this);
        //创建默认的线性LayoutManager
        mRecyclerView = view.findViewById(R.id.history_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHistoryAdapter = new HistoryAdapter(R.layout.item_history_layout,mListInfoItem);
        //设置Adapter
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean.ListBean data = mListInfoItem.get(position);
                // For NOMAL_USER rows, has_cover equal to 1 opens the video page for girl_id and
                // any other value opens the detail page; every other user type opens user detail
                // for user_id.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if(data.getHas_cover() == 1){
                        String routerUrl = "imhuhu://userInfo/girl_video_activity?id="+data.getGirl_id();
                        RouterUtil.openActivityByRouter(getActivity(),routerUrl);
                    }else {
                        String routerUrl = "imhuhu://userInfo/girl_detail_activity?id="+data.getGirl_id();
                        RouterUtil.openActivityByRouter(getActivity(),routerUrl);
                    }
                }else {
                    String routerUrl = "imhuhu://userInfo/user_detail_activity?id="+data.getUser_id();
                    RouterUtil.openActivityByRouter(getActivity(),routerUrl);
                }
            }
        });

        mSwipeRefreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.history_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHistoryAdapter.openLoadAnimation();
        mHistoryAdapter.setOnLoadMoreListener(this);
        // The spinner is shown before the first fetch and is cleared by either resultCallBack or
        // showNetError.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the empty view starts again at page 1, so the reply clears the
                // list.
                page = 1;
                mHistoryPresenter.fetchListData(page);
            }
        });
        mHistoryAdapter.setEmptyView(mEmptyView);
        mHistoryPresenter.fetchListData(page);
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_call_history;
    }

    @Override
    public void resultCallBack(HistoryBean bean) {

        // Worked case: after a refresh, page is 1, a reply of 10 rows clears the list, adds 10 and
        // leaves page at 2, so the next load-more asks for page 2.
        if(page == 1){
            mListInfoItem.clear();
            // The empty message is set only when the first page comes back with no rows.
            if(bean.getData().getPage().getList().size() == 0){
                mEmptyView.showEmpty(3,"暂无通话记录");
            }
        }
        page ++;
        mHistoryAdapter.addData(bean.getData().getPage().getList());
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty page or the lastPage flag stops load-more; otherwise loadMoreComplete lets the
        // adapter ask for the next page on the next scroll to the end.
        if(bean.getData().getPage().getList().size() == 0 || bean.getData().getPage().getLastPage()){
            mHistoryAdapter.loadMoreEnd();
        }else {
            mHistoryAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String message, int errorCode) {
        // page is not advanced on failure, so a load-more retry asks for the same page again.
        mSwipeRefreshLayout.setRefreshing(false);
        mHistoryAdapter.loadMoreFail();

        mEmptyView.showError(3);
    }

    @Override
    public void onRefresh() {
        // The handler is created on the calling thread's looper, so after one second the reset,
        // footer removal and page 1 request run on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mHistoryAdapter.removeAllFooterView();
                mHistoryPresenter.fetchListData(page);
            }
        }, 1000);

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page already advanced by the last successful result, after the same
        // one-second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHistoryPresenter.fetchListData(page);
            }
        }, 1000);

    }
}
