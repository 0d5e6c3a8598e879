/*
 * Shows one girl's paged guard ranking. initUiAndListener reads GIRL_ID, creates the presenter,
 * sets up the RecyclerView with a header and a sized empty view, and requests page 1. The
 * presenter answers through onRefresh or showNetError. On page 1, entries scoring over 999 among
 * the first three are moved into the three MatchRankItemView slots and taken out of the list; the
 * remaining entries are appended. Load-more waits one second and then fetches through a weakly
 * held runnable. Every fetch reads the shared page field.
 */
package com.melrivel.match.module.guard.pair.page;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.match.R;
import com.melrivel.match.module.guard.dialog.MatchHelpDialog;
import com.melrivel.match.module.guard.pair.adapter.MatchGuardAdapter;
import com.melrivel.match.module.guard.pair.iview.IMatchGuardView;
import com.melrivel.match.module.guard.pair.presenter.MatchGuardPresenter;
import com.melrivel.match.module.guard.pair.ui.MatchRankItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MatchGuardActivity extends BaseActivity implements View.OnClickListener,IMatchGuardView,
        BaseQuickAdapter.RequestLoadMoreListener{


    private RecyclerView mRecyclerView;

    /**
     * The intent extras key under which the girl id is expected.
     */
    public static final String GIRL_ID = "GIRL_ID";

    private MatchGuardPresenter mMatchGuardPresenter;//获取数据的业务处理层

    private MatchGuardAdapter mMatchGuardAdapter;

    private String girlId;

    /**
     * The list passed to the adapter when it is built; page 1 clears it before rows are added.
     */
    private List<MatchGirlSortBean.DataList> dataListList = new ArrayList<>();
    /**
     * The next page to request. It goes up only in onRefresh, and only when rows were appended, so
     * a failed or empty response asks for the same page again.
     */
    private int page = 1;

    private EmptyDefaultView mEmptyDefaultView;

    private RelativeLayout backBtn;
    private RelativeLayout helpBtn;
    private MatchRankItemView itemView1;
    private MatchRankItemView itemView2;
    private MatchRankItemView itemView3;
    private ImageView tipView;

    private View titleTopView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_guard;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked){
            case LEFT:
                this.finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {
        // The starting intent must carry extras; getExtras() returns null without them. If GIRL_ID
        // is absent, girlId stays null and is passed to every fetch as null.
        if(getIntent().getExtras().get(GIRL_ID) != null){
            girlId = String.valueOf(getIntent().getExtras().get(GIRL_ID));
        }

        mMatchGuardPresenter = new MatchGuardPresenter(this);

        backBtn = (RelativeLayout) this.findViewById(R.id.match_guard_back_view);
        helpBtn = (RelativeLayout) this.findViewById(R.id.match_guard_help_view);
        itemView1 = (MatchRankItemView) this.findViewById(R.id.match_rank_first_view);
        itemView2 = (MatchRankItemView) this.findViewById(R.id.match_rank_second_view);
        itemView3 = (MatchRankItemView) this.findViewById(R.id.match_rank_third_view);
        tipView = (ImageView) this.findViewById(R.id.match_rank_tip);
        titleTopView = this.findViewById(R.id.match_guard_title_top);
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.guard_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMatchGuardAdapter = new MatchGuardAdapter(R.layout.item_guard_view,dataListList);
        mMatchGuardAdapter.openLoadAnimation();
        mMatchGuardAdapter.setOnLoadMoreListener(this);
        mMatchGuardAdapter.setHeaderAndEmpty(true);
        // The header is kept visible together with the empty view, so the screen keeps its header
        // area when there are no rows.
        mMatchGuardAdapter.setHeaderFooterEmpty(true,true);
        mRecyclerView.setAdapter(mMatchGuardAdapter);

        // The header is added after setAdapter, because addHeaderView needs mMatchGuardAdapter to
        // exist.
        addHeaderView();

        mEmptyDefaultView = new EmptyDefaultView(this);
        mEmptyDefaultView.setMarginBottom(0);
        // The empty view fills the screen height minus 387dp. For example, a 1920px screen at
        // density 3 gives 1920 - 1161 = 759px.
        int height = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) -
                ScreenUtils.dip2px(BaseApplication.getInstance(),387);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mEmptyDefaultView.setLayoutParams(layoutParams);
        mEmptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retry fetches the current page, so a failed first load asks for page 1 again.
                mMatchGuardPresenter.fetchGiftSort(girlId,page);
            }
        });
        mMatchGuardAdapter.setEmptyView(mEmptyDefaultView);
        mMatchGuardPresenter.fetchGiftSort(girlId,page);

        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // The spacer above the title only grows to the status bar height when the status bar is
        // taller than 20dp. Otherwise the layout's own height is kept.
        if(statusBarHeight > ScreenUtils.dip2px(this,20)){
            RelativeLayout.LayoutParams back_params = (RelativeLayout.LayoutParams) titleTopView.getLayoutParams();
            back_params.height = statusBarHeight;
            titleTopView.setLayoutParams(back_params);
        }
    }

    private void addHeaderView(){
        // The RecyclerView's parent is passed only so the header gets proper layout params;
        // attachToRoot is false because the adapter adds the view itself.
        View headerView = getLayoutInflater().inflate(R.layout.match_guard_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchGuardAdapter.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.match_guard_back_view){
            this.finish();
        }else if(v.getId() == R.id.match_guard_help_view){
            showMatchHelpDialog(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Each request posts the one shared runnable after 1000 ms on a new Handler tied to the
        // calling thread's looper. The page to fetch is read when the runnable runs, not when the
        // request is made.
        new Handler().postDelayed(mLoadRunnable,1000);
    }


    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    /**
     * The static class holds only a WeakReference, so a pending post does not keep the activity
     * strongly reachable. If the activity has been collected, run() does nothing.
     */
    private static class LoadRunnable implements Runnable{
        WeakReference<MatchGuardActivity> mMatchGuardActivityWeakReference;

        public LoadRunnable(MatchGuardActivity matchGuardActivity){
            mMatchGuardActivityWeakReference = new WeakReference<MatchGuardActivity>(matchGuardActivity);
        }
        @Override
        public void run() {
            MatchGuardActivity matchGuardActivity = mMatchGuardActivityWeakReference.get();
            if (matchGuardActivity == null) {
                return;
            }
            matchGuardActivity.mMatchGuardPresenter.fetchGiftSort(matchGuardActivity.girlId,matchGuardActivity.page);
        }
    }

    @Override
    public void onRefresh(MatchGirlSortBean matchGirlSortBean) {
        // getData() and getPage() must not be null here; only the list itself is checked for null
        // or empty.
        List<MatchGirlSortBean.DataList> listBeans = matchGirlSortBean.getData().getPage().getList();
        if(listBeans != null && listBeans.size() > 0){
            Boolean lastPage = matchGirlSortBean.getData().getPage().isLastPage();

            // The first page fills the top slots. The tip view appears only when the first entry
            // qualifies.
            if(page == 1){
                dataListList.clear();
                MatchGirlSortBean.DataList fisrtBean =  listBeans.get(0);
                MatchGirlSortBean.DataList seconedBean = null;
                MatchGirlSortBean.DataList thirdBean = null;

                // Only scores above 999 are moved into a slot. For scores 1500, 1200 and 800, the
                // first two go to itemView1 and itemView2, and the 800 entry stays in the list as
                // an ordinary row.
                if(fisrtBean.getSumscore() > 999){
                    itemView1.refreshData(fisrtBean);
                    tipView.setVisibility(View.VISIBLE);
                }
                if(listBeans.size() >= 2){
                    seconedBean =  listBeans.get(1);
                    if(seconedBean.getSumscore() > 999){
                        itemView2.refreshData(seconedBean);
                    }
                }

                if(listBeans.size() >= 3){
                    thirdBean =  listBeans.get(2);
                    if(thirdBean.getSumscore() > 999){
                        itemView3.refreshData(thirdBean);
                    }
                }

                //list数据移除已经显示的页面
                if(fisrtBean != null && fisrtBean.getSumscore() > 999){
                    listBeans.remove(fisrtBean);
                }

                if(seconedBean != null && seconedBean.getSumscore() > 999){
                    listBeans.remove(seconedBean);
                }

                if(thirdBean != null && thirdBean.getSumscore() > 999){
                    listBeans.remove(thirdBean);
                }

                // When every entry on page 1 was moved into a slot, the empty view shows "暂无数据"
                // and load-more is ended.
                if(listBeans.size() == 0){
                    mMatchGuardAdapter.loadMoreEnd(true);
                    mEmptyDefaultView.showEmpty(2,"暂无数据");
                }
            }

            // Appending and advancing page happen together, so page stays at 1 if page 1 had no
            // rows left after filling the slots.
            if(listBeans.size() > 0){
                page++;
                mMatchGuardAdapter.addData(listBeans);
            }

            // An empty remainder or the last page stops load-more. Otherwise loadMoreComplete lets
            // the adapter ask for the next page again.
            if(listBeans.size() == 0 || lastPage){
                mMatchGuardAdapter.loadMoreEnd(true);
            }else{
                mMatchGuardAdapter.loadMoreComplete();
            }

        }else{
            // A response with no entries at all ends paging and shows the "no guards yet" empty
            // message.
            mMatchGuardAdapter.loadMoreEnd(true);
            mEmptyDefaultView.showEmpty(2,"暂无守护，去第一个守护TA吧！");
        }
    }

    @Override
    public void showNetError(String msg, int icon) {
        super.showNetError(msg, icon);
        mMatchGuardAdapter.loadMoreFail();
        mEmptyDefaultView.showError(2);
    }

    public void showMatchHelpDialog(Context mContext) {
        // While isFastDoubleClick(800) returns true, the tap is ignored, so quick repeated taps do
        // not stack several dialogs.
        if (!AppCommon.isFastDoubleClick(800)) {
            // A new dialog is built on each tap that gets through. The Builder casts the context
            // to Activity, so callers must pass an Activity, as onClick does with this.
            MatchHelpDialog.Builder builder = new MatchHelpDialog.Builder(mContext);
            final MatchHelpDialog mDialog = builder.create();
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
