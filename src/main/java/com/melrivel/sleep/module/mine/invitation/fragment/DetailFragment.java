/*
 * Shows the promotion history as a list. initUiAndListener wires a RecyclerView, an
 * EmptyDefaultView and a ShareDetailAdapter over mListBeans, then asks DetailPresenter for the
 * list. refreshDetailData replaces the list's contents with each answer. The fragment changes the
 * rows only by clearing and refilling that same list object and then notifying the adapter.
 */
package com.melrivel.sleep.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareDetailAdapter;
import com.melrivel.sleep.module.mine.invitation.iview.IDetailView;
import com.melrivel.sleep.module.mine.invitation.presenter.DetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite page's "明细" tab: the promotion history.
 */
public class DetailFragment extends BaseFragment<DetailPresenter> implements IDetailView, IEmptyDefaultView {

    /**
     * Set only through getInstance; a fragment created any other way leaves it null, so the pager
     * is never told of this view.
     */
    private WrapContentHeightViewPager vp;
    /**
     * The same object the adapter renders; the adapter only sees changes while this instance is
     * kept, so it is cleared and refilled, never replaced.
     */
    private final List<ShareDetailBean.ListBean> mListBeans = new ArrayList<>();
    private ShareDetailAdapter mDetailAdapter;
    private EmptyDefaultView emptyDefaultView;

    /** the pager is told this page's view, position 2, so it takes that view's height */
    public static DetailFragment getInstance(WrapContentHeightViewPager vp) {
        DetailFragment fragment = new DetailFragment();
        fragment.vp = vp;
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        if (vp != null) {
            vp.setpositionAndView(2, view);
        }
        RecyclerView recyclerView = view.findViewById(R.id.share_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);
        mDetailAdapter = new ShareDetailAdapter(R.layout.item_share_detail, mListBeans);
        // The adapter shows this view in place of rows while mListBeans is empty.
        mDetailAdapter.setEmptyView(emptyDefaultView);
        recyclerView.setAdapter(mDetailAdapter);
        // The view is set before the first request is made.
        mPresenter.setIView(this);
        mPresenter.getDetailList();
    }

    @Override
    public void refreshDetailData(DetailBean detailBean) {
        // Cleared first, so an empty or missing answer leaves no rows from the previous answer
        // behind.
        mListBeans.clear();
        if (detailBean.getData() == null || detailBean.getData().getList() == null || detailBean.getData().getList().isEmpty()) {
            // For example, a response whose list is empty clears the rows and shows 暂无明细 in the
            // empty view.
            emptyDefaultView.showEmpty(3, "暂无明细");
            mDetailAdapter.notifyDataSetChanged();
            return;
        }
        mListBeans.addAll(detailBean.getData().getList());
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorClickRefresh() {
        // The empty view's retry sends the same request again; its answer lands in
        // refreshDetailData.
        mPresenter.getDetailList();
    }
}
