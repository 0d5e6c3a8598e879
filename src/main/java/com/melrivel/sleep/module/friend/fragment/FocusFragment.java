/*
 * Shows a paged list of the people the current user follows, with pull-to-refresh, load-more and
 * an empty or error view. The user type from UserStorage picks which presenter list is fetched,
 * girl list for MARK_USER and user list otherwise, and which field the chat title uses. As in the
 * call history screen, page is shared: it is reset to 1 before first-page requests, advanced after
 * each result and read by load-more. A bus event tagged FocusEvent reloads page 1, and tapping a
 * row opens a RongIM private chat.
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
import com.melrivel.sleep.event.FocusEvent;
import com.melrivel.sleep.module.friend.adapter.FocusApapter;
import com.melrivel.sleep.module.friend.iview.IFocusView;
import com.melrivel.sleep.module.friend.presenter.FocusPersenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class FocusFragment extends BaseFragment implements IFocusView ,BaseQuickAdapter.RequestLoadMoreListener
        ,SwipeRefreshLayout.OnRefreshListener{
    private FocusPersenter mFocusPersenter;
    private FocusApapter mFocusApapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shared with the adapter, so clearing it here on a page 1 reply also empties what the adapter
     * shows.
     */
    private List<FocusBean.ListBean> mListInfoItem = new ArrayList<FocusBean.ListBean>();
    private int page = 1;
    private EmptyDefaultView mEmptyView;

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initUiAndListener(View view) {
        //创建默认的线性LayoutManager
        mRecyclerView = view.findViewById(R.id.focus_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFocusApapter = new FocusApapter(R.layout.item_my_focus_list,mListInfoItem);
        //设置Adapter
        mRecyclerView.setAdapter(mFocusApapter);

        //设置强制刷新动画
        mSwipeRefreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.focus_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFocusApapter.openLoadAnimation();
        mFocusApapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        // The presenter must exist before refreshList runs at the end of this method and before
        // the empty-view retry can fire.
        mFocusPersenter = new FocusPersenter(this);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                refreshList();
            }
        });
        mFocusApapter.setEmptyView(mEmptyView);
        mFocusApapter.setOnclickLisener(new FocusApapter.FocusItemInterface() {
            @Override
            public void onClick(FocusBean.ListBean item) {
                // In code-review mode a tap does nothing at all.
                if(UserStorage.getInstance().isCodeReview()){
                    return;
                }
                // A tap during a scroll only stops the scroll; a second tap while idle opens the
                // chat.
                if(mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.stopScroll();
                    return;
                }
                // The chat target id gets a prefix: a MARK_USER tapping item 42 opens "user_42"
                // titled by nickname, and any other type opens "girl_42" titled by username.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    RongIM.getInstance().startPrivateChat(getActivity(), "user_"+item.getId(), item.getNickname());
                }else {
                    RongIM.getInstance().startPrivateChat(getActivity(), "girl_"+item.getId(), item.getUsername());
                }
            }
        });
        refreshList();
    }


    /**
     * Used for the first load and for the empty-view retry; it does not touch the spinner or
     * footers.
     */
    private void refreshList(){
        page = 1;
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mFocusPersenter.fetchGirlList(page);
        }else {
            mFocusPersenter.fetchUserList(page);
        }
    }


    @Override
    public void onRefresh() {
        // After one second on the calling thread's looper, this stops the spinner, drops footers
        // and fetches page 1 of the list for the current user type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mFocusApapter.removeAllFooterView();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mFocusPersenter.fetchGirlList(page);
                }else {
                    mFocusPersenter.fetchUserList(page);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the current page, which the last successful reply already advanced, of the list
        // matching the user type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mFocusPersenter.fetchGirlList(page);
                }else {
                    mFocusPersenter.fetchUserList(page);
                }            }
        }, 1000);
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> list, Boolean lastPage,int status) {
        // A page 1 reply replaces the list, and an empty first page shows a message whose text
        // depends on the user type.
        if(page == 1){
            mListInfoItem.clear();
            if(list != null && list.size() == 0){
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mEmptyView.showEmpty(4, "你还没有喜欢小哥哥哦，快去关注自己喜欢的吧");
                }else {
                    mEmptyView.showEmpty(4, "你还没有喜欢小姐姐哦，快去关注自己喜欢的吧");
                }
            }
        }
        page ++;
        mFocusApapter.addData(list);
        mSwipeRefreshLayout.setRefreshing(false);
        // No rows or a true lastPage stops load-more; otherwise the adapter may request the next
        // page.
        if(list.size() == 0 || lastPage){
            mFocusApapter.loadMoreEnd();
        }else {
            mFocusApapter.loadMoreComplete();
        }

    }

    @Override
    public void showNetError(String message, int errorCode) {
        // The base class handling runs first, then the spinner and load-more state are reset and
        // the message is shown in the error view; page stays unchanged, so a retry asks for the
        // same page.
        super.showNetError(message, errorCode);
        mSwipeRefreshLayout.setRefreshing(false);
        mFocusApapter.loadMoreFail();

        mEmptyView.showError(4,message);
    }

    @Override
    public void removeBlackSuccess(final int position) {
    }

    /**
     * Handles bus events tagged FocusEvent by reloading page 1 for the current user type, the same
     * request refreshList makes.
     */
    @Subscriber(tag = "FocusEvent")

    void refreshList(FocusEvent info){
        page = 1;
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mFocusPersenter.fetchGirlList(page);
        }else {
            mFocusPersenter.fetchUserList(page);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
