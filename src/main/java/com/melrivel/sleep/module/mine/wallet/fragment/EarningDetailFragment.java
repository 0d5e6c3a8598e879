/*
 * Shows the paged list of individual earning records, under a header that states the exchange
 * rate. Setup requests the first page. Scrolling to the end triggers onLoadMoreRequested, which
 * posts a runnable that requests the page held in mPage. Each response in onRefreshWalletListData
 * appends its records, advances mPage, and tells the adapter whether more pages remain.
 * onErrorClickRefresh restarts from page one.
 */
package com.melrivel.sleep.module.mine.wallet.fragment;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.CoreHistoryDayBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.wallet.adapter.WalletAdapter;
import com.melrivel.sleep.module.mine.wallet.iview.IEarningDayView;
import com.melrivel.sleep.module.mine.wallet.presenter.EarningDayPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EarningDetailFragment extends BaseFragment<EarningDayPresenter> implements IEarningDayView
        , BaseQuickAdapter.RequestLoadMoreListener ,IEmptyDefaultView{

    private RecyclerView mRecyclerView;
    private List<CoreHistoryBean> mListBeans = new ArrayList<>();
    private WalletAdapter mWalletAdapter;
    private EmptyDefaultView emptyDefaultView;
    /**
     * Next page to request, counted from 1. It advances after each page response except an empty
     * first page.
     */
    private int mPage = 1;
    private TextView headView = null;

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
        mWalletAdapter = new WalletAdapter( R.layout.item_wallet_layout,mListBeans);

        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);
        mWalletAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mWalletAdapter);

        mWalletAdapter.openLoadAnimation();
        mWalletAdapter.setOnLoadMoreListener(this);

        headView = new TextView(getActivity());
        headView.setText("(1元=10金币=10积分)");
        headView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        headView.setTextColor(0xFF262626);
        headView.setPadding(ScreenUtils.dip2px(getActivity(),16),0,0,0);
        // Added as a header view, so it sits above the records and is not part of the adapter's
        // data list.
        mWalletAdapter.addHeaderView(headView);

        mPresenter.getEarningListByPage(mPage);
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // The no-argument Handler binds to the calling thread's looper, so the request runs later
        // on that thread instead of inside the adapter's callback.
        Handler mHandler = new Handler();
        mHandler.post(mLoadRunnable);
    }

    /**
     * Holds the fragment only weakly, so a runnable still queued on the handler does not keep a
     * destroyed fragment alive. If the fragment has been collected, the request is dropped.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<EarningDetailFragment> mEarningFragment;

        public LoadRunnable(EarningDetailFragment fragment) {
            mEarningFragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (mEarningFragment != null) {
                EarningDetailFragment fragment = mEarningFragment.get();
                if (fragment != null) {
                    fragment.mPresenter.getEarningListByPage(fragment.mPage);
                }
            }

        }
    }
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    @Override
    public void onErrorClickRefresh(){
        // Resetting to 1 makes the next response count as a first page, so the held list is
        // cleared before new data is added.
        mPage = 1;
        mPresenter.getEarningListByPage(mPage);
    }

    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> listBeans, Boolean isLastPage, int currentPage) {
        if (mPage == 1){
            mListBeans.clear();
            // An empty first page shows the empty message and returns before mPage advances, so a
            // retry asks for page 1 again.
            if (listBeans.size() == 0){
                emptyDefaultView.showEmpty(3,"暂无收益记录");
                return;
            }
        }
        // Example: page 1 arrives with 10 records and isLastPage false, so mPage becomes 2, the
        // records are appended, and loadMoreComplete re-arms loading; the next scroll requests
        // page 2.
        mPage ++;
        mWalletAdapter.addData(listBeans);
        if (listBeans.size() == 0 || isLastPage){
            // Passing true hides the load-more footer once the last page or an empty page arrives.
            mWalletAdapter.loadMoreEnd(true);
        }else{
            mWalletAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshWalletDayListData(List<CoreHistoryDayBean> list) {

    }

}
