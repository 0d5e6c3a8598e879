/*
 * Lists, page by page, the people who like the current user, and opens a private chat on tap. The
 * user type picks the presenter call: MARK_USER uses fetchLikeGirlList and every other type uses
 * fetchLikeUserList. The shared page field is reset to 1 by refreshList and onRefresh, and
 * refreshListCallBack increments it after each delivered page, so load-more asks for the next
 * page. Pull-to-refresh and load-more both wait one second on a Handler before asking. Results and
 * errors come back through the IFocusView callbacks, which update the adapter, the empty view and
 * the refresh spinner.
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
import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.friend.adapter.FocusApapter;
import com.melrivel.sleep.module.friend.iview.IFocusView;
import com.melrivel.sleep.module.friend.presenter.FocusPersenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢我的（女生可见用户，用户可见主播）
 */
public class LikeMeFragment extends BaseFragment implements IFocusView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private FocusApapter mFocusApapter;
    private FocusPersenter mFocusPersenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * This is the 1-based number of the next page to request, and it is shared by refresh,
     * load-more and the result callback.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private EmptyDefaultView mEmptyView;
    private List<FocusBean.ListBean> mListInfoItem = new ArrayList<>();
    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.like_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mFocusApapter = new FocusApapter(R.layout.item_my_focus_list,mListInfoItem);
        mRecyclerView.setAdapter(mFocusApapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.like_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFocusApapter.openLoadAnimation();
        mFocusApapter.setOnLoadMoreListener(this);
        // The spinner is shown before the first request, and either refreshListCallBack or
        // showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        mFocusPersenter = new FocusPersenter(this);

        mEmptyView =new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                refreshList();
            }
        });
        mFocusApapter.setEmptyView(mEmptyView);
        //列表点击
        mFocusApapter.setOnclickLisener(new FocusApapter.FocusItemInterface() {
            @Override
            public void onClick(FocusBean.ListBean listBean) {
                // In review mode a tap does nothing, so no one-to-one chat can start.
                if (UserStorage.getInstance().isCodeReview()) {//审核模式 不能进行一对一沟通
                    return;
                }
                // A tap during a fling only stops the scroll, so a second tap is needed to open
                // the chat.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                // The target id is a prefix plus the item id. MARK_USER gets "user_" with the
                // nickname as title, and others get "girl_" with the username; for example, id 42
                // becomes "user_42".
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    RongIM.getInstance().startPrivateChat(getActivity(), "user_"+String.valueOf(listBean.getId()), listBean.getNickname());
                } else {
                    RongIM.getInstance().startPrivateChat(getActivity(), "girl_"+String.valueOf(listBean.getId()), listBean.getUsername());
                }
            }
        });
        refreshList();
    }

    /**
     * This path runs at setup and on error retry with no delay. It depends on the callback's page
     * == 1 branch to clear the old items.
     */
    private void refreshList() {
        page = 1;
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mFocusPersenter.fetchLikeGirlList(page);
        }else {
            mFocusPersenter.fetchLikeUserList(page);
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }



    @Override
    public void onRefresh() {
        // After one second the run resets page, stops the spinner, drops footer views, and then
        // requests the first page again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mFocusApapter.removeAllFooterView();
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mFocusPersenter.fetchLikeGirlList(page);
                }else {
                    mFocusPersenter.fetchLikeUserList(page);
                }
            }
        }, 1 * 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is not changed here, because the callback has already moved it on. After page 1
        // arrives, page is 2, so this call asks for page 2.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mFocusPersenter.fetchLikeGirlList(page);
                }else {
                    mFocusPersenter.fetchLikeUserList(page);
                }
            }
        }, 1 * 1000);
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> focusListBeen, Boolean isEnd, int isCash) {
        // On a first-page result the old items are cleared so that a refresh replaces the list
        // instead of adding to it. A non-null empty first page shows empty style 4.
        if (page == 1) {
            mListInfoItem.clear();
            if(focusListBeen!=null&&focusListBeen.size() == 0){
                mEmptyView.showEmpty(4,"还没有人关注你");
            }
        }
        // The increment happens for every result, including an empty one. For example, page 1
        // arriving sets page to 2.
        page ++;
        mFocusApapter.addData(focusListBeen);
        mSwipeRefreshLayout.setRefreshing(false);
        // Load-more stays open only when the page has items and isEnd is false; otherwise
        // loadMoreEnd stops further requests.
        if(!(focusListBeen.size() == 0 || isEnd)){
            mFocusApapter.loadMoreComplete();
        }else {
            mFocusApapter.loadMoreEnd();
        }
    }

    @Override
    public void removeBlackSuccess(int position) {

    }

    @Override
    public void showNetError(String errorMessage, int position) {
        super.showNetError(errorMessage, position);
        // Both the initial load and the refresh paths turn off the spinner here, so it does not
        // keep spinning after a failure.
        mEmptyView.showError(4,errorMessage);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_like;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

}
