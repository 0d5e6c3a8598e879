/*
 * Shows a paged list of one person's dynamic items in a vertical RecyclerView, with the fragment's
 * toolbar hidden. The host first hands over the load-more, item and delete listeners, and
 * initRecycle copies them into a UserOrGirlDetailAdapterExt when the view is built. The host then
 * calls setData for the first page and addData for each later page, passing isEnd to stop paging.
 * An empty first page is replaced by two placeholder beans. Until initRecycle runs the adapter is
 * null, so the data calls return early and the getters return null.
 */
package com.melrivel.sleep.module.user.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapterExt;

import java.util.ArrayList;
import java.util.List;

public class UserOrGirlIDynamicFragment extends BaseFragment {
    private RecyclerView mRecycleView;
    private UserOrGirlDetailAdapterExt mUserOrGirlDetailAdapter;
    /**
     * Like the other two listener fields, this is read once in initRecycle, so its setter must run
     * before the view is built to reach the adapter.
     */
    private UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter deleteLisenter;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private UserOrGirlDetailAdapterExt.UserDetailDynamicListener dynamicListener;

    /**
     * Returns null until initUiAndListener has run.
     */
    public RecyclerView getRecycleView() {
        return mRecycleView;
    }

    public UserOrGirlDetailAdapterExt getUserOrGirlDetailAdapter() {
        return mUserOrGirlDetailAdapter;
    }

    @Override
    public void initToolBar(TitleBuilder baseTitleInfo) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_detail_info;
    }

    @Override
    public void initUiAndListener(View view) {
        mRecycleView = view.findViewById(R.id.detail_recycler_view);
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mUserOrGirlDetailAdapter = new UserOrGirlDetailAdapterExt(new ArrayList<UserOrGirlDetailTypeBean>());
        mRecycleView.setAdapter(mUserOrGirlDetailAdapter);
        mUserOrGirlDetailAdapter.setOnLoadMoreListener(loadMoreListener);
        // Paging starts switched off, so no load-more request fires before the first setData turns
        // it on.
        mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        mUserOrGirlDetailAdapter.setIUserDetailDynamicListener(dynamicListener);
        mUserOrGirlDetailAdapter.setmDynamicAdapterDeleteLisenter(deleteLisenter);
    }

    public void setData(List<UserOrGirlDetailTypeBean> list, boolean isEnd) {
        if (mUserOrGirlDetailAdapter == null) return;
        // An empty first page is shown as the placeholder rows built by setEmptyData rather than
        // as an empty list.
        if (list.size() == 0) {
            setEmptyData();
        } else {
            mUserOrGirlDetailAdapter.setNewData(list);
        }

        // isEnd stops paging for good. Otherwise the current load is finished and paging is
        // re-enabled for the next page, unless the list was empty.
        if (isEnd) {
            mUserOrGirlDetailAdapter.loadMoreEnd();
            mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        } else {
            mUserOrGirlDetailAdapter.loadMoreComplete();
            mUserOrGirlDetailAdapter.setEnableLoadMore(list.size() > 0);
        }

    }

    /**
     * Replaces whatever the adapter holds with a type 7 bean followed by a type 6 bean, redraws,
     * then ends any pending load-more and disables paging. The list is cleared in place through
     * getData, which is why the null check on it comes first.
     */
    public void setEmptyData() {
        if (mUserOrGirlDetailAdapter == null) return;
        if (mUserOrGirlDetailAdapter.getData() == null) return;
        mUserOrGirlDetailAdapter.getData().clear();

        UserOrGirlDetailTypeBean userOrGirlDetailTypeBean = new UserOrGirlDetailTypeBean(7);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBean);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBean2 = new UserOrGirlDetailTypeBean(6);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBean2);
        mUserOrGirlDetailAdapter.notifyDataSetChanged();
        mUserOrGirlDetailAdapter.loadMoreComplete();
        mUserOrGirlDetailAdapter.setEnableLoadMore(false);
    }


    /**
     * Appends the next page to the adapter's list in place, then adds one type 6 bean after it. It
     * does not redraw, so the caller must follow with notifyDataSetChanged. Example: with [a, b]
     * shown and page [c, d] arriving, the list becomes [a, b, c, d, type 6]. When isEnd is false,
     * paging is re-enabled even if the page was empty, unlike in setData.
     */
    public void addData(List<UserOrGirlDetailTypeBean> list, boolean isEnd) {
        if (mUserOrGirlDetailAdapter == null) return;
        mUserOrGirlDetailAdapter.getData().addAll(list);

        if (isEnd) {
            mUserOrGirlDetailAdapter.loadMoreEnd();
            mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        } else {
            mUserOrGirlDetailAdapter.loadMoreComplete();
            mUserOrGirlDetailAdapter.setEnableLoadMore(true);
        }


        // The type 6 bean is added after the load-more state is updated, so it always ends up as
        // the last item of the list.
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBean = new UserOrGirlDetailTypeBean(6);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBean);
    }

    /**
     * Exposed so callers of addData, which changes the list without redrawing, can refresh the
     * rows afterwards.
     */
    public void notifyDataSetChanged() {
        if (mUserOrGirlDetailAdapter != null)
            mUserOrGirlDetailAdapter.notifyDataSetChanged();
    }

    public UserOrGirlDetailAdapterExt getAdapter() {
        return mUserOrGirlDetailAdapter;
    }

    /**
     * Jumps to the first row without animation. Does nothing before the view is built.
     */
    public void scrollToTop(){
        if(mRecycleView != null)
            mRecycleView.scrollToPosition(0);
    }
    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setIUserDetailDynamicListener(UserOrGirlDetailAdapterExt.UserDetailDynamicListener userDetailDynamicListener) {
        this.dynamicListener = userDetailDynamicListener;
    }

    public void setmDynamicAdapterDeleteLisenter(UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter deleteLisenter) {
        this.deleteLisenter = deleteLisenter;
    }

}
