/*
 * Lists the invite rewards. Like the promotion history tab, it hands mListBeans to a
 * ShareDetailAdapter and shows an EmptyDefaultView when nothing is listed. It asks
 * ShareDetailPresenter for the list once during setup and again whenever the empty view's retry is
 * tapped.
 */
package com.melrivel.sleep.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareDetailAdapter;
import com.melrivel.sleep.module.mine.invitation.iview.IShareDetailView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益详情: the invite rewards, newest first.
 */
public class ShareFriendDetailFragment extends BaseFragment<ShareDetailPresenter> implements IShareDetailView, IEmptyDefaultView {

    /**
     * Handed to the adapter as its data, so clearing it here also empties what the adapter shows.
     */
    private final List<ShareDetailBean.ListBean> mListBeans = new ArrayList<>();
    private ShareDetailAdapter mDetailAdapter;
    private EmptyDefaultView emptyDefaultView;

    @Override
    public void initUiAndListener(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.share_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);

        mDetailAdapter = new ShareDetailAdapter(R.layout.item_share_detail, mListBeans);
        // Shown by the adapter in place of rows while the list is empty.
        mDetailAdapter.setEmptyView(emptyDefaultView);
        recyclerView.setAdapter(mDetailAdapter);
        mPresenter.setIView(this);
        mPresenter.getDetailList();
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }

    @Override
    public void refreshDetailData(ShareDetailBean shareDetailBean) {
        // Cleared before either branch, so a new answer never adds to the old rows.
        mListBeans.clear();
        if (shareDetailBean.getData() == null || shareDetailBean.getData().getList() == null
                || shareDetailBean.getData().getList().isEmpty()) {
            // A null data, a null list or an empty list all end here, showing 暂无收益记录.
            emptyDefaultView.showEmpty(3, "暂无收益记录");
            mDetailAdapter.notifyDataSetChanged();
            return;
        }
        // addData appends to the adapter's data, which is this same mListBeans, so after the clear
        // the list holds only this answer's rows and the adapter is notified of them.
        mDetailAdapter.addData(shareDetailBean.getData().getList());
    }

    @Override
    public void onErrorClickRefresh() {
        // The retry sends the request again; the answer returns to refreshDetailData.
        mPresenter.getDetailList();
    }
}
