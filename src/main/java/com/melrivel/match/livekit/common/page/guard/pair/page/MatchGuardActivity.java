/*
 * Shows a paged ranking of guard entries for one id taken from the launching intent. Up to three
 * leading entries scoring above 999 go to three podium views, and the rest fill a vertical list
 * adapter. initUiAndListener reads the extras, wires the list and its empty view, then asks the
 * presenter for page 1; the presenter answers through onRefresh or showNetError. The page field is
 * shared state: onRefresh advances it after each batch that adds rows, and both the load-more
 * runnable and the empty view's retry request whatever page it holds.
 */
package com.melrivel.match.livekit.common.page.guard.pair.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.page.guard.dialog.MatchHelpDialog;
import com.melrivel.match.livekit.common.page.guard.pair.adapter.MatchGuardAdapter;
import com.melrivel.match.livekit.common.page.guard.pair.iview.IMatchGuardView;
import com.melrivel.match.livekit.common.page.guard.pair.presenter.MatchGuardPresenter;
import com.melrivel.match.livekit.common.page.guard.pair.ui.MatchRankItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 守护
 */
public class MatchGuardActivity extends BaseActivity<MatchGuardPresenter> implements View.OnClickListener, IMatchGuardView, BaseQuickAdapter.RequestLoadMoreListener {

    private RelativeLayout backBtn, helpBtn;
    private ImageView tipView;
    private View titleTopView;
    /**
     * Null until the GIRL_ID extra is read; every fetch passes it to the presenter unchanged.
     */
    private String girlId;
    /**
     * Sent with each request; stays 1 unless the USER_SEX extra supplies another int.
     */
    private int sex = 1;
    private RecyclerView mRecyclerView;
    private MatchGuardAdapter mMatchGuardAdapter;
    /**
     * Backing list handed to the adapter at construction; cleared when page 1 arrives.
     */
    private List<MatchGirlSortBean.DataList> dataListList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Only onRefresh advances it, and only when rows are
     * added, so a retry or load-more after a failure asks for the same page again.
     */
    private int page = 1;
    public final static String GIRL_ID = "GIRL_ID";
    public final static String USER_SEX = "USER_SEX";
    private EmptyDefaultView mEmptyDefaultView;

    /**
     * Built once and reposted for each load-more; it reaches the activity through a weak
     * reference, so a pending post does not hold the screen in memory.
     */
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * Podium slots for the first three entries of page 1, filled only for entries whose score
     * exceeds 999.
     */
    private MatchRankItemView itemView1, itemView2, itemView3;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_guard;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton title) {
        switch (title) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // The standard toolbar is hidden; the layout's own back and help views, handled in
        // onClick, replace it.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if (getIntent().getExtras().get(GIRL_ID) != null) {
            girlId = String.valueOf(getIntent().getExtras().get(GIRL_ID));
        }
        // The null check detects a missing extra; getIntExtra's fallback of 1 matches the field's
        // initial value.
        if (getIntent().getExtras().get(USER_SEX) != null) {
            sex = getIntent().getIntExtra(USER_SEX, 1);
        }
        backBtn = (RelativeLayout) findViewById(R.id.match_guard_back_view);
        helpBtn = (RelativeLayout) findViewById(R.id.match_guard_help_view);
        itemView1 = (MatchRankItemView) findViewById(R.id.match_rank_first_view);
        itemView2 = (MatchRankItemView) findViewById(R.id.match_rank_second_view);
        itemView3 = (MatchRankItemView) findViewById(R.id.match_rank_third_view);
        tipView = findViewById(R.id.match_rank_tip);
        titleTopView = findViewById(R.id.match_guard_title_top);
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.guard_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mMatchGuardAdapter = new MatchGuardAdapter(R.layout.item_guard_view, dataListList);

        mMatchGuardAdapter.openLoadAnimation();
        mMatchGuardAdapter.setOnLoadMoreListener(MatchGuardActivity.this);
        // The header stays visible while the empty view shows, so the empty message appears below
        // the header added next.
        mMatchGuardAdapter.setHeaderAndEmpty(true);
        mMatchGuardAdapter.setHeaderFooterEmpty(true, false);
        mRecyclerView.setAdapter(mMatchGuardAdapter);
        addHeaderView();

        mEmptyDefaultView = new EmptyDefaultView(this);
        mEmptyDefaultView.setMarginBottom(0);
        mEmptyDefaultView.setPaddingBottom(ScreenUtils.dip2px(this, 8));
        // The empty view gets a fixed height of the screen height minus 347 dp converted to
        // pixels, at full width.
        int height = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(), 347);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mEmptyDefaultView.setLayoutParams(lp);
        // Retry reloads the current page, which is still 1 if the first load failed.
        mEmptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchGiftSort(girlId, page, sex);
            }
        });
        mMatchGuardAdapter.setEmptyView(mEmptyDefaultView);
        // First request; the presenter shows a loading dialog only for page 1.
        mPresenter.fetchGiftSort(girlId, page, sex);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // When the status bar is taller than 20 dp, the top spacer is stretched to its height so
        // the custom title row sits below it; otherwise the spacer keeps its layout size.
        if (statusBarHeight > ScreenUtils.dip2px(this, 20)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTopView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            titleTopView.setLayoutParams(layoutParams);
        }
    }

    private void addHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.match_guard_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchGuardAdapter.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_guard_back_view) {
            finish();
        } else if (v.getId() == R.id.match_guard_help_view) {
            showMatchHelpDialog(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The fetch is posted instead of run inside the adapter's callback; new Handler() binds to
        // the calling thread's looper.
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRefresh(MatchGirlSortBean giftSortBean) {
        List<MatchGirlSortBean.DataList> dataLists = giftSortBean.getData().getPage().getList();
        if (dataLists != null && dataLists.size() > 0
                ) {
            Boolean isLast = giftSortBean.getData().getPage().isLastPage();
            // On page 1 old rows are cleared and qualifying leading entries move to the podium.
            // Example: scores 1500, 1200, 800, 600 put the first two on the podium and leave 800
            // and 600 as list rows.
            if (page == 1) {
                dataListList.clear();
                MatchGirlSortBean.DataList item1 = dataLists.get(0);
                MatchGirlSortBean.DataList item2 = null;
                MatchGirlSortBean.DataList item3 = null;
                if (item1.getSumscore() > 999) {
                    itemView1.refreshData(item1);
                    tipView.setVisibility(View.VISIBLE);
                }

                if (dataLists.size() >= 2) {
                    item2 = dataLists.get(1);
                    if (item2.getSumscore() > 999) {
                        itemView2.refreshData(item2);
                    }
                }

                if (dataLists.size() >= 3) {
                    item3 = dataLists.get(2);
                    if (item3.getSumscore() > 999) {
                        itemView3.refreshData(item3);
                    }
                }

                // Removal runs after all three podium checks, so the get(1) and get(2) reads above
                // still see the original order.
                if (item1 != null && item1.getSumscore() > 999) {
                    dataLists.remove(item1);
                }
                if (item2 != null && item2.getSumscore() > 999) {
                    dataLists.remove(item2);
                }
                if (item3 != null && item3.getSumscore() > 999) {
                    dataLists.remove(item3);
                }

                // If every row went to the podium, paging stops and the empty message shows under
                // the header.
                if (dataLists.size() == 0) {
                    mMatchGuardAdapter.loadMoreEnd(true);
                    mEmptyDefaultView.showEmpty(2, "暂无数据");
                }
            }

            // With four rows and two on the podium, two rows are added and page goes from 1 to 2.
            if (dataLists.size() > 0) {
                page++;
                mMatchGuardAdapter.addData(dataLists);
            }

            // Paging ends when the server marks the last page or nothing was left to add;
            // otherwise the adapter may ask for more.
            if (dataLists.size() == 0 || isLast) {
                mMatchGuardAdapter.loadMoreEnd(true);
            } else {
                mMatchGuardAdapter.loadMoreComplete();
            }
        } else {
            // A null or empty page, even after page 1, ends paging and sets the no-guard message.
            mMatchGuardAdapter.loadMoreEnd(true);
            mEmptyDefaultView.showEmpty(2, "暂无守护，去第一个守护TA吧！");
        }
    }

    @Override
    public void showNetError(String message, int code) {
        super.showNetError(message, code);
        // The load-more footer is marked failed so the adapter can retry, and the empty view
        // switches to its error state, whose retry calls fetchGiftSort again.
        mMatchGuardAdapter.loadMoreFail();
        mEmptyDefaultView.showError(2);
    }

    public void showMatchHelpDialog(Context context) {
        // A tap within 800 ms of the previous one for this dialog's key opens nothing.
        if (!AppCommon.isFastDoubleDialogClick(MatchHelpDialog.class.getName(), 800L)) {
            new MatchHelpDialog.Builder(context).create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static class LoadRunnable implements Runnable {

        WeakReference<MatchGuardActivity> mMatchGuardActivityWeakReference;

        public LoadRunnable(MatchGuardActivity activity) {
            mMatchGuardActivityWeakReference = new WeakReference<MatchGuardActivity>(activity);
        }

        @Override
        public void run() {
            if (mMatchGuardActivityWeakReference == null) {
                return;
            }

            MatchGuardActivity activity = mMatchGuardActivityWeakReference.get();

            // Does nothing once the activity has been collected or has no presenter.
            if (activity == null || activity.mPresenter == null) {
                return;
            }

            // Reads page when it runs, so it requests the page onRefresh last advanced to.
            activity.mPresenter.fetchGiftSort(activity.girlId, activity.page, activity.sex);
        }
    }
}
