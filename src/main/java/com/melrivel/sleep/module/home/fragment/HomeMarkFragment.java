/*
 * Shows a two-column grid of list entries under a header with an auto-turning banner and voice and
 * video call buttons. Pages and banner data are fetched through HomeGirlPresenter and come back
 * through the HomeGirlView callbacks. Pull-to-refresh and load-more each post a delayed runnable
 * that resets or reuses the shared page counter before asking the presenter for a page.
 * refreshListCallBack then clears the list on page 1, appends the entries and advances the
 * counter. Tapping a grid item opens a detail screen, the item's side button starts an audio or
 * video call, and a banner tap opens a web page from the stored banner data.
 */
package com.melrivel.sleep.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.base.standard.YQApi;
import com.garsatix.manager.web.HelpWebActivity;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.melrivel.sleep.R;
import com.melrivel.sleep.RongYunManager;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.common.play.Player;
import com.melrivel.sleep.common.play.PlayerInterface;
import com.melrivel.sleep.module.home.adapter.HomeGirlAdapter;
import com.melrivel.sleep.module.home.bean.BannerBean;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.bean.HomeRandomBean;
import com.melrivel.sleep.module.home.page.GirlDetailActivity;
import com.melrivel.sleep.module.home.presenter.HomeGirlPresenter;
import com.melrivel.sleep.module.home.view.HomeGirlButtonInterface;
import com.melrivel.sleep.module.home.view.HomeGirlView;
import com.melrivel.sleep.widget.GridSpacingItemDecoration;
import com.melrivel.sleep.widget.HomeImageView;

import io.rong.callkit.RongCallKit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@YQApi(openAnimation = -1, swipeback = false)
public class HomeMarkFragment extends BaseFragment<HomeGirlPresenter> implements PlayerInterface ,HomeGirlButtonInterface,HomeGirlView,BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    public  static final String TAG = "HomeMarkFragment";
    /**
     * Delay in milliseconds before a refresh or load-more request is sent; both onRefresh and
     * onLoadMoreRequested use it.
     */
    private int delayMillis = 1000;
    /**
     * Next page to request. It starts at 1, RefreshRunnable sets it back to 1, and every
     * refreshListCallBack raises it by one, so once the first page arrives a load-more asks for
     * page 2.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    HomeGirlPresenter girlPresenter;
    HomeGirlAdapter homeGirlAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list handed to the adapter in initAdapter; it is cleared in place and filled through
     * the adapter, so itemOnClick can index it directly.
     */
    List<HomListBean.ListBean> mListInfoItem = new ArrayList<>();
    private RelativeLayout mVoiceTouchView;
    private RelativeLayout mVideoTouchView;
    private TextView mVoiceTextView;
    private TextView mVideoTextView;
    private ConvenientBanner banner;
    /**
     * Last banner data from refreshBanner, read by the banner click listener to find the URL of
     * the tapped page; it is null until the first banner response.
     */
    private BannerBean bannerBean;
    private boolean lodefinised;
    private Player player;
    /**
     * Both runnables are created once and reposted on each request, and they hold the fragment
     * only weakly, so a pending delayed post does not keep it alive.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);


    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
           mTitleBuilder.setMiddleTitleText(RoleContants.getHomeTabText());
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragement_home_girl;
    }


    @Override
    public void initUiAndListener(View view) {
        // The presenter is created first because the header and empty-view click listeners, and
        // the fetches at the end of this method, all go through it.
        girlPresenter = new HomeGirlPresenter(this);
//设置上下文
        girlPresenter.setContext(getActivity());
        // The recycler view and swipe layout must be looked up before initAdapter, which inflates
        // the header against the recycler view's parent and registers the refresh listener on the
        // swipe layout.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.home_girl_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_swipeLayout);
        GridLayoutManager mGridLayoutManager =new GridLayoutManager(mContext,2, OrientationHelper.VERTICAL,false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Two-column spacing with edges included, matching the two spans of the grid layout
        // manager.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,getResources().getDimensionPixelSize(R.dimen.padding_middle),true));
        mRecyclerView.setHasFixedSize(true);
        initAdapter();
        mRecyclerView.setAdapter(homeGirlAdapter);

        // First load: page is 1 here, so the list callback clears and fills the grid, while the
        // banner arrives separately through refreshBanner.
        girlPresenter.fetchGirlList(page);
        girlPresenter.fetchBanner();
    }

    private void initAdapter() {
        homeGirlAdapter = new HomeGirlAdapter(R.layout.home_girl_item_layout,mListInfoItem);

        View view = getLayoutInflater().inflate(R.layout.home_mark_header,(ViewGroup) mRecyclerView.getParent(),false);
        mVoiceTouchView = (RelativeLayout) view.findViewById(R.id.voice_touch_view);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        // Pages turn automatically every 3500 ms, and manual swiping stays enabled.
        banner.startTurning(3500);
        banner.setManualPageable(true);
        //设置点击监听事件
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps made before any banner data arrived, or while its list is empty, do
                // nothing; otherwise position indexes the same data list whose image paths were
                // given to setPages.
                if (bannerBean==null||bannerBean.getData().size()<=0){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY",bannerBean.getData().get(position).getUrl());
                bundle.putInt("KEY_TYPE_ACTIVITY",1);
                // Opens the banner's URL in HelpWebActivity with activity type 1.
                openActivity(HelpWebActivity.class,bundle);
            }
        });
        mVoiceTextView = (TextView) view.findViewById(R.id.voice_text_view);
        mVideoTouchView = (RelativeLayout) view.findViewById(R.id.video_touch_view);
        mVideoTextView = (TextView) view.findViewById(R.id.video_text_view);

        // The header takes the adapter's first position, which is why itemOnClick reads the list
        // at position minus one.
        homeGirlAdapter.addHeaderView(view);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        homeGirlAdapter.openLoadAnimation();
        homeGirlAdapter.setOnLoadMoreListener(this);

        homeGirlAdapter.buttonSetOnclick(this);

        // Shows the spinner at once for the initial fetch; refreshListCallBack turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        mVoiceTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice button asks the presenter for a call with 0 and the video button below
                // with 1.
                girlPresenter.startCallPhone(0);
            }
        });
        mVideoTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                girlPresenter.startCallPhone(1);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.web_error_layout,null);
        homeGirlAdapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries the current page and the banner, the same pair of
                // requests made on first load.
                girlPresenter.fetchGirlList(page);
                girlPresenter.fetchBanner();
            }
        });

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        Log.e("test", "***onDetach**");
        // Dismisses any toast shown through ToastUtil before the fragment leaves its activity.
        ToastUtil.dismissToast();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.e("test", "***onDestroy**");
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // Posts the shared refresh runnable after delayMillis on a new Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(mRefreshRunnable, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more waits the same delay and then fetches whatever page the counter holds.
        new Handler().postDelayed(mLoadRunnable, delayMillis);
    }


    @Override
    public void refreshListCallBack(List<HomListBean.ListBean> listBeans,Boolean lastPage,int pageSize) {
        // A page-1 result replaces the list and later pages append to it; the counter rises even
        // when the page is empty. For example, after a refresh sets page to 1, this callback
        // clears the grid, adds the entries and leaves page at 2.
        if (page ==1){
            mListInfoItem.clear();
            homeGirlAdapter.notifyDataSetChanged();
        }
        page++;
        homeGirlAdapter.addData(listBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        lodefinised=lastPage;
        // An empty or last page ends load-more; otherwise the adapter may ask for the next page
        // again.
        if (listBeans.size()== 0||lastPage ) {
            homeGirlAdapter.loadMoreEnd();
        }else {
            homeGirlAdapter.loadMoreComplete();
        }
    }

    @Override
    public void refreshRandomCallBack(HomeRandomBean homeRandomBean) {
        // Shows the video and voice prices from the random-call data, each followed by the
        // per-minute unit text.
        mVideoTextView.setText(String.valueOf(homeRandomBean.getData().getVideo())+"撩币/分钟");
        mVoiceTextView.setText(String.valueOf(homeRandomBean.getData().getVoice())+"撩币/分钟");
    }

    @Override
    public void rightButtonOnClick(View view, HomListBean.ListBean listBean) {
        // A videoStatus of 0 places an audio call and any other value a video call; the callee id
        // is the entry id prefixed with girl_, and the entry's price is passed along.
        if (listBean.getVideoStatus()==0){
                RongYunManager.getInstance().call(getActivity(),"girl_"+String.valueOf(listBean.getId()),listBean.getPrice(),RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);

        }else {


                RongYunManager.getInstance().call(getActivity(),"girl_"+String.valueOf(listBean.getId()),listBean.getPrice(),RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        }
    }

    @Override
    public void itemOnClick(View view, HomListBean.ListBean listBean,int position) {
        // A tap while the grid is still scrolling only stops the scroll, so a fling is not taken
        // as a selection.
        if (mRecyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE){
            mRecyclerView.stopScroll();
            return;
        }
        // Rejects -1 and positions past the list; the list index is position minus one because of
        // the header view, so tapping the first grid cell gives position 1 and opens entry 0.
        if (position==-1||position>mListInfoItem.size()){
           return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GIRL_LIST", mListInfoItem.get(position-1));
        openActivity(GirlDetailActivity.class, bundle);
    }



    @Override
    public void onError() {
    }

    @Override
    public void onPrepared() {
    }


    @Override
    public void onCompletion() {
    }

    @Override
    public void gotoRandomCallBack(int type) {
        Bundle mbundle = new Bundle();
        mbundle.putInt("KEY_INTENT_ACTIVITY", type);
        // Resets the stored call state before the random call: target and call time are emptied,
        // the sub-time entry is removed and the call type is set to 1.
        SPUtils.put("TARGET_ID", "");
        SPUtils.remove("SUB_TIME_ID");
        SPUtils.put("CALL_TIME", "");
        SPUtils.put("CALL_TYPE", "1");
        //type 0 语音 1 视频
        RongCallKit.startRandomSingleCall(mContext, "", type == 0 ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
    }

    @Override
    public void refreshBanner(BannerBean bannerBean) {
        // Kept so the click listener can turn a tapped position into its URL.
        this.bannerBean = bannerBean;
        List<String> uriList  = new ArrayList<>();
        for (BannerBean.BannerData bannerData :bannerBean.getData()){
            uriList.add(bannerData.getImage_path());
        }
        // Looping is turned off for zero or one image, so a single banner stays still; two or more
        // images loop.
        if (uriList.size()<=1){
            banner.setCanLoop(false);
        }else {
            banner.setCanLoop(true);
        }
        // Each banner page gets a new NetworkImageHolderView that shows the image path at its
        // position.
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, uriList);
    }

    /**
     * Banner page holder: createView inflates the page and keeps its image view, and UpdateUI
     * later loads the page's image path into that same view, so createView must run first.
     */
    class NetworkImageHolderView implements Holder<String> {
        private HomeImageView imageView;

        @Override
        public View createView(Context context) {
            //事实上，这里可以自定义任何你想要的View，并不一定是ImageView
            View view   = LayoutInflater.from(getActivity()).inflate(R.layout.home_banner_item, null);
            imageView = (HomeImageView) view.findViewById(R.id.iv_banner_img);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // Loads with the application context, so the image request is tied to the application
            // rather than to the banner's context.
            Glide.with(context.getApplicationContext())
                    .load(data)
                    .into(imageView);
        }
    }

    /**
     * Runs a refresh: the page goes back to 1, the spinner is hidden, footers are removed and page
     * 1 is fetched. It does nothing if the fragment has already been collected.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<HomeMarkFragment> mFregmentReference;
        public RefreshRunnable(HomeMarkFragment fragment) {
            mFregmentReference = new WeakReference<HomeMarkFragment>(fragment);
        }

        @Override
        public void run() {
            HomeMarkFragment fregment = mFregmentReference.get();
            if (fregment == null) {
                return;
            }
            fregment.page = 1;
            fregment.mSwipeRefreshLayout.setRefreshing(false);
            fregment.homeGirlAdapter.removeAllFooterView();
            fregment.girlPresenter.fetchGirlList(fregment.page);
        }
    }

    /**
     * Requests the current page without touching the counter; refreshListCallBack advances it when
     * the page arrives.
     */
    static class LoadRunnable implements Runnable {
        WeakReference<HomeMarkFragment> mFregmentReference;
        public LoadRunnable(HomeMarkFragment fragment) {
            mFregmentReference = new WeakReference<HomeMarkFragment>(fragment);
        }
        @Override
        public void run() {
            HomeMarkFragment fregment = mFregmentReference.get();
            if (fregment == null) {
                return;
            }

            fregment.girlPresenter.fetchGirlList(fregment.page);
        }
    }
}
