/*
 * Shows the user's withdrawal history as a vertical list, with an EmptyDefaultView as its empty
 * state and that view's retry callback. initUiAndListener builds the adapter over the field list
 * mListBeans, registers the fragment with the presenter and requests the earnings list. The
 * presenter answers through refreshEaringView, which swaps the list contents. onRefresh and
 * onErrorClickRefresh both send the same request again.
 */
package com.melrivel.sleep.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareFriendEarnAdpater;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareEarnPresener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请分享记录
 */
public class ShareFriendHistoryFragment extends BaseFragment<ShareEarnPresener> implements IShareEarnView,IEmptyDefaultView {

    private RecyclerView mRecyclerView;
    private List<ShareEarnBean.ListBean> mListBeans = new ArrayList<>();
    private ShareFriendEarnAdpater mDetailAdapter;
    private EmptyDefaultView emptyDefaultView;

    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = view.findViewById(R.id.share_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        emptyDefaultView=new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);

        mDetailAdapter = new ShareFriendEarnAdpater(R.layout.item_share_earing_view,mListBeans);
        // The adapter displays this view when it has no rows. A retry tap on it comes back through
        // onErrorClickRefresh because setiEmptyDefaultView(this) was called above.
        mDetailAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mDetailAdapter);
        // The view must be registered before the first request below, since the result is
        // delivered to it.
        mPresenter.setIView(this);

        mPresenter.getEarningList();
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    public void onRefresh() {
        if (mPresenter!=null){
            mPresenter.getEarningList();
        }
    }

    @Override
    public void refreshEaringView(ShareEarnBean shareEarnBean) {

        // This check runs before the list is touched, so the empty message depends on the incoming
        // response rather than on the old rows.
        if (shareEarnBean.getData().getHistorys().size() == 0) {
            emptyDefaultView.showEmpty(3, "暂无提现记录");
        }

        // Old rows are dropped and the view is notified before the new history is appended, so
        // each response replaces what is shown instead of adding to it.
        mListBeans.clear();
        mDetailAdapter.notifyDataSetChanged();
        mDetailAdapter.addData(shareEarnBean.getData().getHistorys());

    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }


    @Override
    public void onErrorClickRefresh() {
        if (mPresenter!=null){
            mPresenter.getEarningList();
        }
    }

    /**
     * These methods belong to the shared earnings view contract, and this history screen does
     * nothing with withdrawal or account results.
     */
    @Override
    public void refreshWithDraw(WithDrawBean withDrawBean) {

    }

    @Override
    public void updateAliAccountSuccess() {

    }
}
