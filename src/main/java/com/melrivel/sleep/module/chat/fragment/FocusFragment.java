/*
 * Shows the current user's focus list in a paged RecyclerView with pull-to-refresh and load-more.
 * The stored user type decides two things: which list is requested and which chat target a tap
 * opens. MARK_USER fetches through fetchGirlList and chats with "user_" ids. Other types fetch
 * through fetchUserList and chat with "girl_" ids. FocusPersenter answers through
 * refreshListCallBack, which uses the shared page counter to decide whether to clear the list,
 * then advances it. A FocusEvent posted on the event bus reloads from page one.
 */
package com.melrivel.sleep.module.chat.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.FocusEvent;
import com.melrivel.sleep.module.conversation.adapter.FocusApapter;
import com.melrivel.sleep.module.conversation.bean.FocusBean;
import com.melrivel.sleep.module.conversation.presenter.FocusPersenter;
import com.melrivel.sleep.module.conversation.view.FocusView;
import com.melrivel.sleep.widget.EmptyRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 关注列表
 */
@YQApi(openAnimation = -1, swipeback = false)
public class FocusFragment extends BaseFragment implements FocusView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Delay in milliseconds before refresh and load-more requests run; both post their work on a
     * new Handler with this delay.
     */
    private int delayMillis = 1000;
    // 是否到达最后一页
    private boolean lodefinised;
    // 空的View
    private View mEmptyView;
    //记录第几页
    private int page = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyRecyclerView mRecyclerView;
    private FocusApapter mFocusApapter;
    private FocusPersenter mFocusPersenter;
    /**
     * List given to the adapter at construction; refreshListCallBack clears it when page one
     * arrives and appends later pages through the adapter.
     */
    private List<FocusBean.ListBean> mListInfoItem = new ArrayList<>();

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }


    @Override
    public void initUiAndListener(View fragmentView) {
        mEmptyView = fragmentView.findViewById(R.id.id_empty_view);
        TextView emptyText = mEmptyView.findViewById(R.id.empty_text_msg);
        // Only MARK_USER gets this empty-list message; other types keep the text from the layout.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            emptyText.setText("你还没有关注小哥哥哦，快去关注自己喜欢的吧");
        }

        mRecyclerView = fragmentView.findViewById(R.id.focus_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setEmptyView(mEmptyView);

        mFocusApapter = new FocusApapter(R.layout.item_my_focus_list, mListInfoItem);
        mRecyclerView.setAdapter(mFocusApapter);
        // The adapter supplies the divider paint, visibility and margins, so divider styling is
        // changed in FocusApapter rather than here.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(mFocusApapter)
                .visibilityProvider(mFocusApapter)
                .marginProvider(mFocusApapter)
                .build());

        // 下拉刷新的布局
        mSwipeRefreshLayout = fragmentView.findViewById(R.id.focus_swipeLayout);
        // 刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mFocusApapter.openLoadAnimation();
        /**设置加载更多监听*/
        mFocusApapter.setOnLoadMoreListener(this);
        /**首次到这边主动刷新 */
        mSwipeRefreshLayout.setRefreshing(true);

        // The presenter is created before the first fetch below. The spinner turned on just above
        // is turned off by refreshListCallBack when that page arrives.
        mFocusPersenter = new FocusPersenter(this);

        //判断用户类型，获取关注列表
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            // page is 1 here, so the first callback clears the list and moves page to 2.
            mFocusPersenter.fetchGirlList(page);
        } else {
            mFocusPersenter.fetchUserList(page);
        }

        // Chat ids are prefixed with the other side's kind: "user_" with getNickname for
        // MARK_USER, and "girl_" with getUsername otherwise. These match the prefixes
        // CallPresenter strips.
        mFocusApapter.setOnclickLisener(new FocusApapter.FocusItemInterface() {
            @Override
            public void onClick(FocusBean.ListBean data) {
                // A tap while the list is still scrolling only stops the scroll and does not open
                // a chat.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else {
                    /** 判断用户类型，分别启动IM聊天*/
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        /** 启动单聊 */
                        RongIM.getInstance().startPrivateChat(getActivity(), "user_" + String.valueOf(data.getId()), data.getNickname());
                    } else {
                        /** 启动单聊 */
                        RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(data.getId()), data.getUsername());
                    }
                }
            }
        });
    }


    /**
     * 处理数据刷新的方法
     */
    @Override
    public void onRefresh() {
        // After delayMillis, page resets to 1 so the callback replaces the list instead of
        // appending to it. The spinner is hidden and footers are removed before the fetch is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新的时候设置为第一页
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mFocusApapter.removeAllFooterView();
                /** 判断用户类型，分别获取请求，都填充到 mListInfoItem 中去 */
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mFocusPersenter.fetchGirlList(page);
                } else {
                    mFocusPersenter.fetchUserList(page);
                }
            }
        }, delayMillis);
    }

    /**
     * 加载更多的方法
     */
    @Override
    public void onLoadMoreRequested() {
        // Requests the page number left by the last callback, e.g. 2 after the first page arrived.
        // Only MARK_USER sends a request here; for other types the delayed task does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /** 仅 MARK_USER 类型请求下一页 */
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mFocusPersenter.fetchGirlList(page);
                }
            }
        }, delayMillis);
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> listBeans, Boolean lastPage, int pageSize) {
        // Page one replaces the list and any later page is appended. page then advances, so the
        // next load-more asks for the following page.
        if (page == 1) {
            mListInfoItem.clear();
        }
        page++;
        mFocusApapter.addData(listBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        // lastPage is kept in lodefinised. Load-more stays open only when this page had items and
        // lastPage is false; e.g. an empty page 3 ends load-more even when lastPage is false.
        lodefinised = lastPage;
        /** 判断是否能加载更多 */
        if (listBeans.size() != 0 && !lastPage) {
            mFocusApapter.loadMoreComplete();
        } else {
            mFocusApapter.loadMoreEnd();
        }
    }


    /**
     * Reloads from page one when an event tagged "FocusEvent" is posted. Unlike onRefresh, it runs
     * at once and does not touch the footers or the spinner.
     */
    @Subscriber(tag = "FocusEvent")
    void refreshList(FocusEvent event) {
        //刷新的时候设置为第一页
        page = 1;
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mFocusPersenter.fetchGirlList(page);
        } else {
            mFocusPersenter.fetchUserList(page);
        }
    }

}
