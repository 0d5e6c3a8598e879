/*
 * Shows the per-month earnings summary as one list without paging. Setup builds the list with an
 * empty view, then asks the presenter for the month list. The answer arrives in
 * onRefreshWalletDayListData, which either replaces the displayed rows or shows an empty-state
 * message. The empty view's retry calls onErrorClickRefresh, which sends the same month request
 * again.
 */
package com.melrivel.sleep.module.mine.wallet.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.CoreHistoryDayBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.wallet.adapter.WalletDayAdapter;
import com.melrivel.sleep.module.mine.wallet.iview.IEarningDayView;
import com.melrivel.sleep.module.mine.wallet.presenter.EarningDayPresenter;

import java.util.ArrayList;
import java.util.List;

public class EarningMonthFragment extends BaseFragment<EarningDayPresenter> implements IEarningDayView ,IEmptyDefaultView{

    private RecyclerView mRecyclerView;
    private List<CoreHistoryDayBean> mListBeans = new ArrayList<>();
    private WalletDayAdapter mWalletAdapter;
    private EmptyDefaultView emptyDefaultView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_earning;
    }

    @Override
    public void initUiAndListener( View view) {
        mRecyclerView = view.findViewById(R.id.earning_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mWalletAdapter = new WalletDayAdapter( R.layout.item_wallet_day_layout,mListBeans);
        // Type 2 marks the month variant of the shared summary adapter.
        mWalletAdapter.setType(2);

        emptyDefaultView = new EmptyDefaultView(getActivity());
        // Without this registration, the empty view's retry would have no listener to reach
        // onErrorClickRefresh.
        emptyDefaultView.setiEmptyDefaultView(this);
        mWalletAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mWalletAdapter);

        mPresenter.getEarningListByMonth();
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }


    /**
     * Part of the shared view interface; the month screen never receives the paged record list.
     */
    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> listBeans, Boolean isLastPage, int currentPage) {

    }

    @Override
    public void onRefreshWalletDayListData(List<CoreHistoryDayBean> list) {
        mListBeans.clear();
        // A null list is handled like an empty one, so the empty message appears and the adapter
        // is not given a null.
        if (list == null || list.size() == 0){
            emptyDefaultView.showEmpty(3,"暂无月收益记录");
            return;
        }
        // The field now points at the received list, so the next response's clear() empties that
        // list instead of the initial empty one.
        mListBeans = list;
        mWalletAdapter.setNewData(mListBeans);
    }

    @Override
    public void onErrorClickRefresh(){
        // Retry repeats the month request; with no paging there is no page counter to reset.
        mPresenter.getEarningListByMonth();
    }
}
