/*
 * Screen that lists call history in pages, with pull to refresh, load more at the bottom, and an
 * empty or error view. The presenter fetches a page and reports back through resultCallBack or
 * showNetError. page holds the next page to request: it goes back to 1 on refresh or retry and
 * moves up after each successful result. A tap on a row opens a profile route chosen by the
 * current user's type and that row's has_cover value.
 */
package com.melrivel.sleep.module.user.history;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.baselibrary.base.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.history.adapter.HistoryAdapter;
import com.melrivel.sleep.module.user.history.iview.IHistoryView;
import com.melrivel.sleep.module.user.history.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Route address through which other screens open this activity.
 */
@Router(value={"imhuhu://userInfo/history_activity"})
public class CallHistoryActivity extends BaseActivity implements IHistoryView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private HistoryAdapter mHistoryAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    // Next page to request; 1 is the first page.
    private int page = 1;
    // Passed to the adapter at creation, and click handling reads rows from it by position.
    private List<HistoryBean.ListBean> mListInfoItem = new ArrayList<HistoryBean.ListBean>();
    private HistoryPresenter mHistoryPresenter;
    private EmptyDefaultView mEmptyView;
    private RecyclerView mRecyclerView;
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonPosition) {
        switch (buttonPosition) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("通话记录")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_call_history;
    }

    @Override
    public void initUiAndListener() {
        mHistoryPresenter = new HistoryPresenter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.history_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHistoryAdapter = new HistoryAdapter(R.layout.item_history_layout,mListInfoItem);
        mRecyclerView.setAdapter(mHistoryAdapter) ;
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean.ListBean itemBean = mListInfoItem.get(position);
                // Normal users go to the girl's video screen when has_cover is 1 and to her detail
                // screen otherwise. Any other user type opens the user detail screen for user_id.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if(itemBean.getHas_cover() == 1){
                        String url = "imhuhu://userInfo/girl_video_activity?id="+itemBean.getGirl_id();
                        RouterUtil.openActivityByRouter(CallHistoryActivity.this,url);
                    }else{
                        String url = "imhuhu://userInfo/girl_detail_activity?id="+itemBean.getGirl_id();
                        RouterUtil.openActivityByRouter(CallHistoryActivity.this,url);
                    }
                } else {
                    String url = "imhuhu://userInfo/user_detail_activity?id="+itemBean.getUser_id();
                    RouterUtil.openActivityByRouter(CallHistoryActivity.this,url);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHistoryAdapter.openLoadAnimation();
        mHistoryAdapter.setOnLoadMoreListener(this);
        // Shows the spinner before the first fetch. resultCallBack or showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // A retry from the error view always restarts from page 1.
                page = 1;
                mHistoryPresenter.fetchListData(page);
            }
        });
        mHistoryAdapter.setEmptyView(mEmptyView);
        mHistoryPresenter.fetchListData(page);
    }


    @Override
    public void resultCallBack(HistoryBean historyBean) {
        // On page 1 the old rows are cleared before the new ones are added, so a refresh replaces
        // the list. An empty first page also switches the empty view to its message, with type 3.
        if (page == 1) {
            mListInfoItem.clear();
            if(historyBean.getData().getPage().getList().size() == 0){
                mEmptyView.showEmpty(3, "暂无通话记录");
            }
        }
        // For example, after page 1 arrives page becomes 2, so the next load more asks for page 2.
        page++;
        mHistoryAdapter.addData(historyBean.getData().getPage().getList());
        mSwipeRefreshLayout.setRefreshing(false);
        // Ends load more when a page has no rows or is marked last. Otherwise the adapter is told
        // this load finished so another can follow.
        if (historyBean.getData().getPage().getList().size() == 0 ||
                historyBean.getData().getPage().getLastPage()) {
            mHistoryAdapter.loadMoreEnd();
        } else {
            mHistoryAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String error, int errorCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Marks the pending load more as failed. page is left unchanged, so the next request asks
        // for the same page again.
        mHistoryAdapter.loadMoreFail();
        mEmptyView.showError(3);
    }

    @Override
    public void onRefresh() {
        // Waits one second before acting. The spinner is hidden when the delay ends, before the
        // fetch result comes back.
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
        // Also waits one second, then requests whatever page holds, which resultCallBack moved up
        // after the last success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHistoryPresenter.fetchListData(page);
            }
        }, 1000);
    }


}
