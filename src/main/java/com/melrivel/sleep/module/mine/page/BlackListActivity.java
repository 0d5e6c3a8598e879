/*
 * Shows the user's black list as a paged, pull-to-refresh list, where each row can be tapped to
 * open a detail page or removed from the black list. Fetches go through the presenter with the
 * shared page counter, and results come back through refreshBlackCallBack, which either replaces
 * or extends the adapter's list. Resuming the screen, pulling to refresh and receiving a
 * BlackListChangeEvent all restart from page 1. Load-more requests use the page counter as it
 * stands.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.friend.adapter.BlackApapter;
import com.garsatix.chatim.friend.iview.IFocusView;
import com.garsatix.chatim.friend.presenter.FocusPersenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;
import com.android.baselibrary.event.BlackListChangeEvent;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BlackListActivity extends BaseActivity<FocusPersenter> implements IFocusView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request. It is reset to 1 to start over, and it goes up by one after each list
     * callback, so a value of 1 means the next result replaces the list instead of appending to
     * it.
     */
    private int page = 1;
    private BlackApapter mBlackAdapter;
    /**
     * Handed to the adapter as its data. It is cleared and trimmed here and appended to through
     * addData.
     */
    private List<BlackListBean.ListBean> mListInfoItem = new ArrayList<>();
    private EmptyDefaultView mEmptyView;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder bulder) {
        bulder.setMiddleTitleText("黑名单")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.black_recycleview);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManage);
        mBlackAdapter = new BlackApapter(R.layout.item_my_focus_list, mListInfoItem);
        mRecyclerView.setAdapter(mBlackAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.black_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBlackAdapter.openLoadAnimation();
        mBlackAdapter.setOnLoadMoreListener(this);
        // The spinner shows until the first result or error arrives. onResume issues that first
        // fetch.
        mSwipeRefreshLayout.setRefreshing(true);
        mBlackAdapter.setOnBlackListener(new BlackApapter.BlackItemInterface() {
            @Override
            public void removeBlack(BlackListBean.ListBean bean) {
                // Only asks the presenter to remove the entry. The row stays in the list until
                // removeBlackSuccess reports back.
                mPresenter.removeBlack(bean.getTypeId(), bean.getType());
            }
        });
        mBlackAdapter.setOnclickLisener(new BlackApapter.FocusItemInterface() {
            @Override
            public void onClick(BlackListBean.ListBean bean) {
                String url;
                // Type 1 opens the girl detail route and any other type opens the user detail
                // route. Both routes pass typeId as the id.
                if (bean.getType() == 1) {
                    url = "imhuhu://userInfo/girl_detail_activity?id=" + bean.getTypeId();
                    RouterUtil.openActivityByRouter(BlackListActivity.this, url);
                } else {
                    url = "imhuhu://userInfo/user_detail_activity?id=" + bean.getTypeId();
                    RouterUtil.openActivityByRouter(BlackListActivity.this, url);
                }
            }
        });

        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retries with the current page value, which a failed fetch leaves unchanged.
                refreshList();
            }
        });
        mBlackAdapter.setEmptyView(mEmptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, which drops any appended pages.
        page = 1;
        refreshList();
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> items, Boolean isLoad, int type) {
    }

    @Override
    public void refreshBlackCallBack(List<BlackListBean.ListBean> items, Boolean isLoad, int type) {
        // A first-page result replaces the contents. The empty state shows only for a non-null,
        // empty list.
        if (page == 1) {
            mListInfoItem.clear();
            if (items != null && items.size()==0){
                mEmptyView.showEmpty(4,"暂无黑名单");
            }
        }
        // Increments even when items is null. For example, a page-1 result sets page to 2, so the
        // next load-more asks for page 2.
        page++;
        if (items != null) {
            mBlackAdapter.addData(items);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Load-more ends when nothing came back or when isLoad is true. Otherwise the adapter is
        // told this page finished and can request the next one.
        if (items == null || items.size() == 0 || isLoad) {
            mBlackAdapter.loadMoreEnd();
        } else {
            mBlackAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String msg, int status) {
        super.showNetError(msg, status);
        // The error goes into the empty view. Because page is not advanced, a retry asks for the
        // same page again.
        mEmptyView.showError(4,msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeBlackSuccess(int typeId,int type) {
        for (BlackListBean.ListBean listBean : mListInfoItem) {
            if (listBean.getTypeId() == typeId && listBean.getType()==type){
                // The break right after the removal stops the for-each loop from going on over a
                // list it has just changed, which would throw ConcurrentModificationException.
                // Only the first entry matching both typeId and type is removed.
                mListInfoItem.remove(listBean);
                break;
            }
        }
        if (mListInfoItem.size()==0){
            mEmptyView.showEmpty(4,"暂无黑名单");
        }
        mBlackAdapter.notifyDataSetChanged();
    }

    private void refreshList() {
        mPresenter.fetchBlackList(page);
    }

    @Override
    public void onRefresh() {
        // The reset is posted so that it runs on a later pass of this thread's message queue, not
        // inside the refresh callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                // Clears footers left over from earlier load-more passes before the list starts
                // over.
                mBlackAdapter.removeAllFooterView();
                mPresenter.fetchBlackList(page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mPresenter.fetchBlackList(page);
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_black_list;
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshList(BlackListChangeEvent event) {
        // A black list change from elsewhere restarts the list from the first page.
        page = 1;
        refreshList();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
