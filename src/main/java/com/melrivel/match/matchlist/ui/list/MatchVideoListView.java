/*
 * Shows a vertical list of video matchmaking rooms and, over the same screen, a search mode with a
 * history overlay and a results list. The host sends data in through refreshData, searchRoomList,
 * refreshHistory, refreshBanner and refreshTopListData, and this view turns swipes, load-more,
 * taps and keyboard actions into MatchListViewLisenter calls. Refresh and load-more requests reach
 * the host after a one-second delay. Which list is active is read from view visibility:
 * isShowSearch checks the results list and isShowHistory checks the overlay, and refresh, error
 * and tap handling branch on that. The AppBarLayout offset decides whether pull-to-refresh is
 * enabled, and a refresh requested while the bar is collapsed waits until it expands.
 */
package com.melrivel.match.matchlist.ui.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.listener.OnItemClickListener;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.tagview.TagView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.adapter.MatchAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频相亲列表
 */

public class MatchVideoListView extends LinearLayout implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, MatchVideoListTopView.MatchVideoListTopViewLisenter, MatchSearchBottomView.MatchSearchBottomLisenter, MatchAdapter.OnBannerClickListener {

    /**
     * Handed to the main MatchAdapter when it is built. refreshData clears it on page 1, and the
     * tap handler reads it by position; rows with item type 1 are banners added by refreshBanner.
     */
    private List<MatchRoomInfo> mListInfoItem = new ArrayList<>();
    private MatchAdapter mMatchAdapter;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyDefaultView mEmptyView;

    private RecyclerView search_recycler_view;
    /**
     * Ids of rooms already shown in the main list, stored as strings. refreshData uses it to drop
     * repeats across pages and clears it when page 1 arrives.
     */
    private Set<String> listBeanSet = new HashSet<>();
    private EmptyDefaultView mSearchEmptyView;
    private MatchAdapter mSearchAdapter;
    /**
     * Rows for the search results list. searchRoomList may point this field at the room list it
     * receives and then append user rows (item type 2) to it.
     */
    private List<MatchRoomInfo> searchListInfoItem = new ArrayList<>();

    private View match_search_view;
    private AppBarLayout appBarLayout;
    private TextView tv_cancel;

    private Context mContext;
    private MatchListViewLisenter iMatchListViewLisenter;

    private EditText et_search;
    private ImageView iv_search_close;

    private RelativeLayout view_search;
    private TextView tv_history,tv_clear,tv_link;
    private TagFlowLayout flow_view;
    /**
     * History words shown as tags in flow_view. refreshHistory rebuilds it without repeats,
     * searchRoomList prepends each new keyword, and clearHistory empties it.
     */
    private List<String> tagList = new ArrayList<>();
    private TagView tag_view;
    private MatchSearchBottomView searchBottomView;
    /**
     * Last history data passed to refreshHistory. It is applied again when the overlay opens, and
     * searchRoomList copies each new keyword into it so the two stay in step.
     */
    private HomeSearchHistoryBean historyBean;
    private MatchVideoListTopView listTopView;
    /**
     * True while the app bar is fully expanded (offset 0 or more). notifiRefresh uses it to choose
     * between refreshing now and waiting.
     */
    private boolean refreshEnabled = false;
    /**
     * Set by notifiRefresh when a refresh is asked for while the bar is collapsed. The offset
     * listener runs that refresh once the bar is expanded and then clears the flag.
     */
    private boolean isNotifiRefresh = false;

    private Toolbar toolbar;

    /**
     * Inflates match_list_view into this layout before initView runs, because initView finds every
     * child view by id.
     */
    public MatchVideoListView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_list_view, this);
        initView();
    }

    /**
     * Constructor used when the view comes from XML; it does the same setup as the one-argument
     * constructor.
     */
    public MatchVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_list_view, this);
        initView();
    }

    /**
     * Most callbacks call this listener without a null check, so the host should set it before the
     * user can interact or data arrives.
     */
    public void setiMatchListViewLisenter(MatchListViewLisenter iMatchListViewLisenter) {
        this.iMatchListViewLisenter = iMatchListViewLisenter;
    }

    /**
     * Sets up the main list, then the app bar, then search. initAdapter must run before
     * initHeaderView and before the item decoration, because both use mMatchAdapter.
     */
    private void initView() {
        match_search_view = findViewById(R.id.match_search_view);
        tv_cancel = findViewById(R.id.tv_cancel);
        mRecyclerView = findViewById(R.id.match_recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.match_swipeLayout);

        // 拦截点击，避免穿透到下层列表
        match_search_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        initAdapter();
        // Normal users get a header view above the rooms. Other user types get no header; instead
        // the first item gets a 6dp top gap.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            initHeaderView();
        } else {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Only adapter position 0 gets the 6dp top offset; every other item gets zero.
                    int pos = parent.getChildAdapterPosition(view);

                    if (pos == 0) {
                        outRect.top = ScreenUtils.dip2px(mContext, 6.0F);
                    } else {
                        outRect.top = 0;
                    }

                }
            });
        }

        // Lets the header and footer show together with the empty view, so the header stays
        // visible when there are no rooms.
        mMatchAdapter.setHeaderAndEmpty(true);
        mMatchAdapter.setHeaderFooterEmpty(true, true);

        mRecyclerView.setAdapter(mMatchAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap during a fling only stops the scroll. A tap while the list is still opens
                // the room, unless the row is a banner (type 1), whose clicks go through
                // onBannerClick.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else if (mListInfoItem.get(position).getItemType() != 1) { // 1: banner
                    MatchRoomInfo matchRoomInfo = mListInfoItem.get(position);
                    iMatchListViewLisenter.onClickRecommedMatchItem(matchRoomInfo);
                }
            }
        });

        appBarLayout = findViewById(R.id.appbar);

        toolbar = findViewById(R.id.toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // Offset i is 0 when the bar is fully expanded and negative as it collapses, so
                // pull-to-refresh works only at full expansion. Reaching full expansion also runs
                // a refresh held back by notifiRefresh, unless one is already running, and clears
                // the flag so it runs only once.
                if (i >= 0) {
                    refreshEnabled = true;
                    mSwipeRefreshLayout.setEnabled(true);
                    if (isNotifiRefresh && !mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                        isNotifiRefresh = false;
                    }
                } else {
                    refreshEnabled = false;
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        initSearch();
    }

    /**
     * Sets up the search box, the history overlay (match_search_view, with tags and pair rooms)
     * and the results list (search_recycler_view). One tap on cancel returns from either of them
     * to the plain list.
     */
    private void initSearch() {
        et_search = findViewById(R.id.et_search);
        iv_search_close = findViewById(R.id.iv_search_close);
        search_recycler_view = findViewById(R.id.search_recycler_view);

        view_search = findViewById(R.id.view_search);
        tv_history = findViewById(R.id.tv_history);
        tv_clear = findViewById(R.id.tv_clear);
        flow_view = findViewById(R.id.flow_view);
        searchBottomView = findViewById(R.id.search_bottom_view);

        tv_link = findViewById(R.id.tv_link);
        searchBottomView.setMatchSearchBottomLisenter(this);

        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchListViewLisenter != null) {
                    iMatchListViewLisenter.onClearHistory();
                }
            }
        });

        // Each tag view is inflated from tagList when it is needed. Callers change tagList and
        // then call notifyDataChanged on this adapter.
        flow_view.setAdapter(new TagAdapter(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, null);
                TextView textView = view.findViewById(R.id.tv_tag);
                textView.setText(tagList.get(position));
                return view;
            }
        });

        flow_view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (iMatchListViewLisenter != null) {
                    // Fills the box with the tapped word and puts the cursor at its end before
                    // searching. isClickSearch is true and isFirstSearch is false, the same as the
                    // empty-view retry.
                    et_search.setText(tagList.get(position));
                    et_search.setSelection(et_search.getText().length());
                    iMatchListViewLisenter.onSearch(tagList.get(position), true, false);
                }
                return false;
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_recycler_view.setLayoutManager(mLinearLayoutManager);

        // Search results never page, because initSearchAdapter passes a null load-more listener.
        initSearchAdapter();
        mSearchAdapter.setHeaderFooterEmpty(true, true);
        search_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);

                if (pos == 0) {
                    outRect.top = ScreenUtils.dip2px(mContext, 6.0F);
                } else {
                    outRect.top = 0;
                }

            }
        });
        search_recycler_view.setAdapter(mSearchAdapter);

        search_recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (search_recycler_view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    search_recycler_view.stopScroll();
                } else {
                    // Search rows are either rooms (type 0), opened through the listener, or users
                    // (type 2), opened through the router. The user id gets the prefix user_ when
                    // the user bean's type is 0 and girl_ for any other type.
                    MatchRoomInfo matchRoomInfo = searchListInfoItem.get(position);
                    if (matchRoomInfo.getItemType() == 0) { // 0: 房间
                        iMatchListViewLisenter.onClickRecommedMatchItem(matchRoomInfo);
                    } else if (matchRoomInfo.getItemType() == 2) { // 2: 用户
                        if (matchRoomInfo.getUserBean().getType() == 0) {
                            RouterUtil.openActivityByRouter(mContext, "imhuhu://userInfo/user_detail_match_activity?id=user_" + matchRoomInfo.getUserBean().getTypeId());
                        } else {
                            RouterUtil.openActivityByRouter(mContext, "imhuhu://userInfo/user_detail_match_activity?id=girl_" + matchRoomInfo.getUserBean().getTypeId());
                        }
                    }

                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides cancel only when no results are showing, so the way back
                // stays available while results are on screen.
                if (TextUtils.isEmpty(s.toString())) {
                    if (!isShowSearch()) {
                        tv_cancel.setVisibility(View.GONE);
                    }
                } else {
                    tv_cancel.setVisibility(View.VISIBLE);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action. An empty query shows a toast instead
                // of searching; otherwise the search runs with isClickSearch and isFirstSearch
                // both true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否是我们要监听的事件
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        ToastUtil.showToast("请输入用户昵称或呼呼号");
                    } else {
                        iMatchListViewLisenter.onSearch(et_search.getText().toString(), true, true);
                    }
                }
                return false;
            }
        });

        et_search.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down it logs an analytics event, shows the cursor and expands the app
                // bar. If the overlay is hidden, it shows the overlay and cancel, applies the
                // cached history at once and asks the host for fresh history. Returning false lets
                // the EditText still take focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MobclickAgent.onEvent(mContext, "match_search_click");
                    et_search.setCursorVisible(true);
                    appBarLayout.setExpanded(true);
                    if (match_search_view.getVisibility() != View.VISIBLE) {
                        match_search_view.setVisibility(View.VISIBLE);
                        tv_cancel.setVisibility(View.VISIBLE);
                        if (historyBean != null) {
                            refreshHistory(historyBean);
                        }
                        if (iMatchListViewLisenter != null) {
                            iMatchListViewLisenter.onRefreshHistory();
                        }
                    }
                }
                return false;
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay first, then either closes search mode if results are up or
                // just clears the box. The keyboard is closed in both cases.
                if (isShowHistory()) {
                    match_search_view.setVisibility(View.GONE);
                }
                if (isShowSearch()) {
                    closeSearchView();
                } else {
                    et_search.setText("");
                    tv_cancel.setVisibility(View.GONE);
                    et_search.setCursorVisible(false);
                }

                if (et_search != null) {
                    KeyboradUtil.closeKeybord(et_search);
                }

            }
        });
    }

    /**
     * Builds the search adapter over searchListInfoItem with no load-more. Its empty view's retry
     * reruns the current query. It also registers this view as the swipe listener and starts the
     * spinner, the same as initAdapter.
     */
    private void initSearchAdapter() {
        mSearchAdapter = new MatchAdapter(searchListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSearchAdapter.openLoadAnimation();
        mSearchAdapter.setOnLoadMoreListener(null);
        mSwipeRefreshLayout.setRefreshing(true);
        mSearchEmptyView = new EmptyDefaultView(getContext());
        mSearchEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                iMatchListViewLisenter.onSearch(et_search.getText().toString(), true, false);
            }
        });
        mSearchAdapter.setEmptyView(mSearchEmptyView);
    }

    /**
     * Builds the main adapter over mListInfoItem, with load-more going to onLoadMoreRequested and
     * banner taps to onBannerClick. The spinner starts on here so the first load shows progress
     * until refreshData, showNetError or hiddenSwipeRefresh turns it off. The empty view's retry
     * asks the host to reload recommendations.
     */
    private void initAdapter() {
        mMatchAdapter = new MatchAdapter(mListInfoItem);
        mMatchAdapter.setOnBannerClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMatchAdapter.openLoadAnimation();
        mMatchAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getContext());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                iMatchListViewLisenter.onClickRecommedError();
            }
        });
        mMatchAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Runs only for normal users. For other user types listTopView stays null, and
     * refreshTopListData and onRecycle skip it.
     */
    private void initHeaderView() {
        listTopView = new MatchVideoListTopView(getContext());
        listTopView.setMatchVideoListTopViewLisenter(this);
        mMatchAdapter.addHeaderView(listTopView);
    }

    @Override
    public void onClickTopItem(MatchJoinDataInfo matchJoinDataInfo) {
        iMatchListViewLisenter.onClickFoucsMatchItem(matchJoinDataInfo);
    }

    /**
     * Copies a history pair entry into a MatchJoinDataInfo, mapping room_id to roomId and
     * room_type to type, and passes it to the host as a search-item tap.
     */
    @Override
    public void onClickBottomItem(HomeSearchHistoryBean.PairInfo matchJoinDataInfo) {
        MatchJoinDataInfo info = new MatchJoinDataInfo();
        info.setChannel_name(matchJoinDataInfo.getChannel_name());
        info.setRoomId(matchJoinDataInfo.getRoom_id());
        info.setHostName(matchJoinDataInfo.getName());
        info.setHostHeadImg(matchJoinDataInfo.getHead_img());
        info.setCreateId(matchJoinDataInfo.getCreate_id());
        info.setType(matchJoinDataInfo.getRoom_type());
        iMatchListViewLisenter.onClickSearchMatchItem(info);
    }

    @Override
    public void onBannerClick(MatchBannerInfo item) {
        // AppCommon.isFastDoubleClick(800) filters quick repeat taps. Type 0 opens the URL in
        // HelpWebActivity with cache clearing. Any other type is a route: it is sent as an event
        // when RouterUtil.checkByEvent accepts it and opened as an activity otherwise. Normal
        // users use getUrl, and all other user types use getGirl_url.
        if (!AppCommon.isFastDoubleClick(800)) {
            if (item.getType() == 0) { // 0: 网页
                Bundle bundle = new Bundle();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", item.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", item.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(mContext, HelpWebActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (RouterUtil.checkByEvent(item.getUrl())) {
                        RouterEvent.routerOperationByEvent(item.getUrl());
                    } else {
                        RouterUtil.openActivityByRouter(getContext(), item.getUrl());
                    }
                } else {
                    if (RouterUtil.checkByEvent(item.getGirl_url())) {
                        RouterEvent.routerOperationByEvent(item.getGirl_url());
                    } else {
                        RouterUtil.openActivityByRouter(getContext(), item.getGirl_url());
                    }
                }
            }
        }
    }

    /**
     * Refreshes whichever list is showing, removing its footers first. Search mode reruns the
     * current query with isClickSearch false; otherwise the host reloads the main list. The view
     * is held weakly, so a delayed post does not keep a detached view alive, and if the view is
     * gone the run does nothing.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<MatchVideoListView> mMatchListViewReference;

        public RefreshRunnable(MatchVideoListView matchListView) {
            mMatchListViewReference = new WeakReference<>(matchListView);
        }

        @Override
        public void run() {
            if (mMatchListViewReference != null) {
                MatchVideoListView matchListView = mMatchListViewReference.get();
                if (matchListView == null) {
                    return;
                }
                if (matchListView.isShowSearch()) {
                    matchListView.mSearchAdapter.removeAllFooterView();
                    matchListView.iMatchListViewLisenter.onSearch(matchListView.et_search.getText().toString(), false, false);
                } else {
                    matchListView.mMatchAdapter.removeAllFooterView();
                    matchListView.iMatchListViewLisenter.onRefreshListView();
                }
            }
        }
    }

    /**
     * One shared instance, so every onRefresh posts the same runnable.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);

    /**
     * Asks the host for the next page of the main list. It holds the view weakly, like
     * RefreshRunnable.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<MatchVideoListView> mMatchListViewReference;

        public LoadRunnable(MatchVideoListView matchListView) {
            mMatchListViewReference = new WeakReference<>(matchListView);
        }

        @Override
        public void run() {
            MatchVideoListView matchListView = mMatchListViewReference.get();
            if (matchListView == null) {
                return;
            }
            matchListView.iMatchListViewLisenter.onLoadMoreListView();
        }
    }

    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * Waits one second before refreshing. Each call makes a new post, so two quick calls produce
     * two refresh requests.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(mRefreshRunnable, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(mLoadRunnable, 1000);
    }

    /**
     * Takes one page of rooms from the host and first stops the spinner. Page 1 clears the list
     * and the id set and asks for banners; an empty page 1 shows the empty view and returns.
     * onAddPage is called for any non-empty response, even if every room in it was a repeat.
     * Load-more ends when the response is empty or lastPage is true, and otherwise completes.
     */
    public void refreshData(List<MatchRoomInfo> matchRoomInfoList, Boolean lastPage, int page) {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(et_search);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();

            iMatchListViewLisenter.onRefreshBannerView();
            if (matchRoomInfoList != null && matchRoomInfoList.size() == 0) {
                mEmptyView.showEmpty(1, "还没有相亲房间");
                mMatchAdapter.notifyDataSetChanged();
                mMatchAdapter.loadMoreComplete();
                return;
            }
        }

        List<MatchRoomInfo> newlistBeans = new ArrayList<>();

        // 按房间 id 去重
        if (listBeanSet.size() > 0) {
            for (MatchRoomInfo tempBean : matchRoomInfoList) {
                if (!listBeanSet.contains("" + tempBean.getId())) {
                    newlistBeans.add(tempBean);
                    listBeanSet.add(tempBean.getId() + "");
                }
            }
        } else {
            newlistBeans = matchRoomInfoList;
            for (MatchRoomInfo tempBean : matchRoomInfoList) {
                listBeanSet.add(tempBean.getId() + "");
            }
        }

        if (matchRoomInfoList.size() > 0) {
            iMatchListViewLisenter.onAddPage();
            mMatchAdapter.addData(newlistBeans);

        }
        if (matchRoomInfoList.size() == 0 || lastPage) {
            mMatchAdapter.loadMoreEnd();
        } else {
            mMatchAdapter.loadMoreComplete();
        }
    }

    /**
     * Shows results in place of the overlay and sets the toolbar to exit-until-collapsed while
     * results are visible; closeSearchView puts the plain scroll flag back. The keyword is always
     * prepended to the history tags, and historyBean gets the same change.
     */
    public void searchRoomList(List<MatchRoomInfo> matchRoomInfoList, List<MatchSearchRoomBean.SearchUserBean> matchUserInfoList, String key_works, boolean isClickSearch) {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(et_search);
        }
        match_search_view.setVisibility(View.GONE);
        search_recycler_view.setVisibility(View.VISIBLE);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbar.setLayoutParams(params);

        // A clicked search with fewer than 10 tags adds one; every other call drops the last tag
        // first, so the count stays the same. For example, 3 tags become 4 on a click, and 10 stay
        // 10 with the oldest replaced. An existing copy of the keyword is not removed.
        if (isClickSearch && tagList.size() < 10) {
            tagList.add(0, key_works);
            flow_view.getAdapter().notifyDataChanged();
            if (historyBean != null) {
                HomeSearchHistoryBean.History history = new HomeSearchHistoryBean().new History();
                history.setSearch_word(key_works);
                historyBean.getData().getSearch_history().add(0,history);
            }
        } else {
            if (tagList.size() > 0) {
                tagList.remove(tagList.size() - 1);
            }
            tagList.add(0, key_works);
            flow_view.getAdapter().notifyDataChanged();
            if (historyBean != null) {
                if (historyBean.getData().getSearch_history().size() > 0) {
                    historyBean.getData().getSearch_history().remove(historyBean.getData().getSearch_history().size() - 1);

                }
                HomeSearchHistoryBean.History history = new HomeSearchHistoryBean().new History();
                history.setSearch_word(key_works);
                historyBean.getData().getSearch_history().add(0,history);
            }
        }

        mSwipeRefreshLayout.setRefreshing(false);

        // When both lists are empty the empty message is shown. Otherwise rooms, when present,
        // become the backing list, and each user is wrapped in a type 2 MatchRoomInfo row placed
        // after the rooms.
        searchListInfoItem.clear();
        if (matchRoomInfoList != null && matchRoomInfoList.size() == 0 && matchUserInfoList != null && matchUserInfoList.size() == 0) {
            mSearchEmptyView.showEmpty(1, "没有符合条件的房间\n搜索未上麦用户时只能搜完整的呼呼号");
            mSearchAdapter.notifyDataSetChanged();
            mSearchAdapter.loadMoreComplete();
        } else {
            if (matchRoomInfoList.size() > 0) {
                searchListInfoItem = matchRoomInfoList;
                mSearchAdapter.setNewData(searchListInfoItem);
            }
            if (matchUserInfoList.size() > 0) {
                for (int i = 0; i < matchUserInfoList.size(); i++) {
                    MatchRoomInfo userInfo = new MatchRoomInfo();
                    userInfo.setItemType(2);
                    userInfo.setUserBean(matchUserInfoList.get(i));
                    searchListInfoItem.add(userInfo);
                }
                mSearchAdapter.setNewData(searchListInfoItem);
            }
        }
    }

    /**
     * Shows the error state in whichever list is visible and marks its load-more as failed.
     */
    public void showNetError() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isShowSearch()) {
            mSearchEmptyView.showError(1);
            mSearchAdapter.loadMoreFail();
        } else {
            mEmptyView.showError(1);
            mMatchAdapter.loadMoreFail();
        }
    }

    public void hiddenSwipeRefresh() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles an outside request to refresh. With the bar collapsed it sets the waiting flag,
     * expands the bar and scrolls the active list to the top, and the offset listener runs the
     * refresh once the bar is fully expanded. With the bar expanded it starts the spinner and
     * refreshes at once, unless a refresh is already running.
     */
    public void notifiRefresh() {
        if (mSwipeRefreshLayout != null && mRecyclerView != null && search_recycler_view != null) {
            if (!refreshEnabled) {
                isNotifiRefresh = true;
                appBarLayout.setExpanded(true);
                if (isShowSearch()) {
                    if (searchListInfoItem.size() > 0) {
                        search_recycler_view.smoothScrollToPosition(0);
                    }
                } else {
                    if (mListInfoItem.size() > 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
            } else {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    if (isShowSearch()) {
                        if (searchListInfoItem.size() > 0) {
                            search_recycler_view.smoothScrollToPosition(0);
                        }
                    } else {
                        if (mListInfoItem.size() > 0) {
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        }
    }

    public void refreshTopListData(List<MatchJoinDataInfo> matchJoinDataInfoList) {
        if (listTopView != null) {
            listTopView.refreshData(matchJoinDataInfoList);
        }
    }

    /**
     * Stores the history and shows only the parts that have data. The overlay hides when data is
     * null or both history and pairs are empty; the tag section hides when there are no history
     * words; the pair section hides when there are no pairs. Tags are rebuilt in the order
     * received, and repeated words are kept only once.
     */
    public void refreshHistory(HomeSearchHistoryBean bean) {
        this.historyBean = bean;
        if (bean.getData() != null) {
            if (bean.getData().getSearch_history().size() == 0 && bean.getData().getPair_list().size() == 0) {
                match_search_view.setVisibility(View.GONE);
            } else {
                if (bean.getData().getSearch_history().size() == 0) {
                    tv_history.setVisibility(View.GONE);
                    tv_clear.setVisibility(View.GONE);
                    flow_view.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.VISIBLE);
                    tv_clear.setVisibility(View.VISIBLE);
                    flow_view.setVisibility(View.VISIBLE);
                    tagList.clear();
                    for (int i = 0; i < bean.getData().getSearch_history().size(); i++) {
                        String keyWords = historyBean.getData().getSearch_history().get(i).getSearch_word();
                        if (!tagList.contains(keyWords)) {
                            tagList.add(keyWords);
                        }
                    }
                    flow_view.getAdapter().notifyDataChanged();
                }
                if (bean.getData().getPair_list().size() == 0) {
                    tv_link.setVisibility(View.GONE);
                    searchBottomView.setVisibility(View.GONE);
                } else {
                    tv_link.setVisibility(View.VISIBLE);
                    searchBottomView.setVisibility(View.VISIBLE);
                    searchBottomView.refreshData(bean.getData().getPair_list());
                }
            }
        } else {
            match_search_view.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a banner row (type 1) to the main list. With fewer than 4 rows the banner is appended
     * and load-more ends. Otherwise it goes at index 3 (the fourth row), unless a banner is
     * already there, so repeated calls do not stack banners. For example, with 10 rooms the old
     * fourth room moves to fifth.
     */
    public void refreshBanner(MatchBannerListBean bean) {
        if (mMatchAdapter != null && bean.getData().getBanners().size() > 0) {
            if (mMatchAdapter.getData().size() < 4) {
                MatchRoomInfo banner = new MatchRoomInfo();
                banner.setItemType(1);
                banner.setBannerDataList(bean.getData().getBanners());
                mMatchAdapter.getData().add(banner);
                mMatchAdapter.notifyDataSetChanged();
                mMatchAdapter.loadMoreEnd();
            } else {
                // banner 插在第 4 个位置
                if (mMatchAdapter.getData().get(3).getItemType() != 1) {
                    MatchRoomInfo banner = new MatchRoomInfo();
                    banner.setItemType(1);
                    banner.setBannerDataList(bean.getData().getBanners());
                    mMatchAdapter.getData().add(3, banner);
                    mMatchAdapter.notifyDataSetChanged();
                    mMatchAdapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Clears only the history tag section; the pair rooms and the overlay stay as they are.
     */
    public void clearHistory() {
        tv_history.setVisibility(View.GONE);
        tv_clear.setVisibility(View.GONE);
        tagList.clear();
        flow_view.getAdapter().notifyDataChanged();
        flow_view.setVisibility(View.GONE);
    }

    /**
     * Releases the top view and the adapter. The adapter is released only when the header exists,
     * so for users who are not normal users this does nothing.
     */
    public void onRecycle() {
        if (listTopView != null) {
            listTopView.onRecycle();
            if (mMatchAdapter != null) {
                mMatchAdapter.onRecycle();
            }
        }
    }

    /**
     * Visibility of the results list is what marks search mode. searchRoomList makes it visible
     * and closeSearchView hides it.
     */
    public boolean isShowSearch() {
        return search_recycler_view.getVisibility() == View.VISIBLE;
    }

    public boolean isShowHistory() {
        return match_search_view.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves search mode. It puts the plain scroll flag back on the toolbar so the app bar can
     * collapse again, hides results, overlay and cancel, and empties the results and the box.
     */
    public void closeSearchView() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        toolbar.setLayoutParams(params);
        search_recycler_view.setVisibility(View.GONE);
        match_search_view.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        searchListInfoItem.clear();
        mSearchAdapter.notifyDataSetChanged();
        et_search.setText("");
        et_search.setCursorVisible(false);
    }

    public void keyboardHidden() {
        if (et_search != null) {
            KeyboradUtil.closeKeybord(et_search);
        }
    }

    /**
     * Callbacks from this view to its host. onAddPage is called by refreshData for every non-empty
     * page, and onRefreshBannerView whenever page 1 arrives.
     */
    public interface MatchListViewLisenter {
        void onRefreshListView();

        void onLoadMoreListView();

        void onAddPage();

        void onClickRecommedMatchItem(MatchRoomInfo matchRoomInfo);

        void onClickSearchMatchItem(MatchJoinDataInfo matchJoinDataInfo);

        void onClickFoucsMatchItem(MatchJoinDataInfo matchJoinDataInfo);

        void onClickRecommedError();

        /**
         * isClickSearch is true for keyboard, tag and retry searches and false for
         * pull-to-refresh. isFirstSearch is true only for the keyboard search action.
         */
        void onSearch(String keyworks, boolean isClickSearch, boolean isFirstSearch);

        void onRefreshHistory();

        void onClearHistory();

        void onRefreshBannerView();
    }
}
