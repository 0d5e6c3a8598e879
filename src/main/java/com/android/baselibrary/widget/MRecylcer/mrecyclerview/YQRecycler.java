/*
 * A LinearLayout that hosts an MRecyclerView and can swap it for a full-size empty view or error
 * view. The list is created in the constructor but added as child 0 only by setAdapter or
 * setAnimAdapter. The empty and error views are then inserted at indexes 1 and 2, so the adapter
 * must be set first. Most list calls are forwarded to the inner view. When the YQRecycler
 * overloads of the listener setters are used, this class registers itself with the inner view and
 * passes refresh, load-more and reload events on to its own listener interfaces.
 */
package com.android.baselibrary.widget.MRecylcer.mrecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.baselibrary.widget.MRecylcer.adapters.ChooseAnimatorsAdapter;
import com.android.baselibrary.widget.MRecylcer.adapters.YQRecyclerAdapter;

import java.util.ArrayList;

public class YQRecycler extends LinearLayout implements MRecyclerView.LoadingListener, LoadingMoreFooter.ReloadOnClick {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    public static final int STATE_RELOAD = 3;
    public static final int STATE_NORMAL = 4;

    MRecyclerView mRecyclerView;
    /**
     * Holds the adapter the caller passed in. After setAnimAdapter, this is the wrapped adapter,
     * not the animation wrapper.
     */
    RecyclerView.Adapter mAdapter;
    View emptyView;
    View errorView;
    private ReloadOnClick mReloadOnClick;
    private LoadingListener mLoadingListener;
    private ChooseAnimatorsAdapter animAdapter;
    private Context mContext;

    public YQRecycler(@NonNull Context context) {
        super(context);
        mContext = context;
        mRecyclerView = new MRecyclerView(context);
        // Calls the private helper below, so the list fills the width before it is added.
        setLayoutParams(mRecyclerView);
    }

    public YQRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRecyclerView = new MRecyclerView(context, attrs);
        setLayoutParams(mRecyclerView);
    }

    public YQRecycler(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mRecyclerView = new MRecyclerView(context, attrs, defStyleAttr);
        setLayoutParams(mRecyclerView);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring saved state is logged and dropped instead of crashing, so
        // the view keeps its current state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            Log.e("huhuRecycler错误", e.getMessage());
        }

    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public void setAdapter(YQRecyclerAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // The same list view is added each time. A second call to setAdapter or setAnimAdapter
        // therefore hits an inner view that already has a parent, and addView throws.
        addView(mRecyclerView, 0);
    }

    public YQRecyclerAdapter getAdapter() {
        // The cast fails if setAnimAdapter was given an adapter that is not a YQRecyclerAdapter.
        return (YQRecyclerAdapter) mAdapter;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerView.setPullRefreshEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadingMoreEnabled(enabled);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void setLoadingListener(MRecyclerView.LoadingListener listener) {
        // Gives the listener straight to the inner view. The YQRecycler.LoadingListener overload
        // below instead routes events through this class, and whichever overload is called last
        // replaces the other.
        mRecyclerView.setLoadingListener(listener);
    }

    public void loadMoreComplete() {
        mRecyclerView.loadMoreComplete();
    }


    /**
     * Passing null removes the current empty view and leaves the list's visibility as it is.
     */
    public void showEmptyView(View v) {
        // The view shown before leaves its place, so the same view or a new one can take it.
        removeView(emptyView);
        emptyView = v;
        if (emptyView != null) {
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(layout);
            // Index 1 requires the list to be child 0 already, so set the adapter first.
            addView(emptyView, 1);
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void showErrorView(View v) {
        removeView(errorView);
        errorView = v;
        if (errorView != null) {
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            errorView.setLayoutParams(layout);
            // Index 2 needs two children already present: the list and an empty view. Without an
            // empty view, addView throws.
            addView(errorView, 2);
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public View getErrorView() {
        return errorView;
    }

    public void refreshComplete() {
        mRecyclerView.refreshComplete();
    }

    public void setRefreshing(boolean refreshing) {
        mRecyclerView.setRefreshing(refreshing);
    }


    public void reset() {
        // Resets the inner list, then hides the empty and error views and shows the list again.
        mRecyclerView.reset();
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void setAnimAdapter(RecyclerView.Adapter adapter, int type) {
        mAdapter = adapter;
        // The wrapper holds the animation type, and the inner view receives the wrapper instead of
        // the plain adapter.
        animAdapter = new ChooseAnimatorsAdapter(adapter);
        animAdapter.setAnimatorFlag(type);
        mRecyclerView.setAdapter(animAdapter);
        addView(mRecyclerView, 0);
    }


    /**
     * With one argument, the state is applied now. With two, the second is a delay in
     * milliseconds, so (STATE_NOMORE, 500) applies the no-more state after half a second. Any
     * other argument count is ignored.
     */
    public void setFootViewState(final int... args) {
        if (args.length == 1) {
            mRecyclerView.setFootViewState(args[0]);
        } else if (args.length == 2) {
            // The Handler binds to the calling thread's Looper, so the delayed form must be called
            // from a thread that has one, such as the main thread.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setFootViewState(args[0]);
                }
            }, args[1]);
        }
    }

    /**
     * Takes the same arguments and delay rule as setFootViewState, but forwards to the inner
     * view's no-scroll variant.
     */
    public void setFootViewStateNoScroll(final int... args) {
        if (args.length == 1) {
            mRecyclerView.setFootViewStateNoScroll(args[0]);
        } else if (args.length == 2) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setFootViewStateNoScroll(args[0]);
                }
            }, args[1]);
        }
    }

    /**
     * The child index is the adapter position minus the first visible position. For example,
     * position 7 with 5 first visible gives child 2. If that child is the pull-refresh header, the
     * next child is returned instead. getChildAt returns null when the index is out of range.
     */
    public View getLinearLayoutManagerItemView(int position) {
        int firstItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View view = mRecyclerView.getChildAt(position - firstItem);
        if (view instanceof ArrowRefreshHeader)
            view = mRecyclerView.getChildAt(position - firstItem + 1);
        return view;
    }

    public View getGridLayoutManagerItemView(int position) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so this works the same way as
        // the linear version.
        int firstItem = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View view = mRecyclerView.getChildAt(position - firstItem);
        if (view instanceof ArrowRefreshHeader)
            view = mRecyclerView.getChildAt(position - firstItem + 1);
        return view;
    }

    public View getStaggeredGridLayoutManagerItemView(int position) {
        int[] item = null;
        // Passing null makes the manager allocate an array with one entry per span. item[0] is the
        // first visible position in the first span, and it is used as the offset.
        item = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(item);
        View view = mRecyclerView.getChildAt(position - item[0]);
        if (view instanceof ArrowRefreshHeader)
            view = mRecyclerView.getChildAt(position - item[0] + 1);
        return view;
    }

    public void setReloadOnClickListener(ReloadOnClick mReloadOnClick) {
        this.mReloadOnClick = mReloadOnClick;
        // Registers this object with the inner view, so reload taps arrive at reloadOnClick below
        // and are passed on to the stored callback.
        mRecyclerView.setReloadOnClickListener(this);
    }

    @Override
    public void reloadOnClick(View view) {
        // Requires setReloadOnClickListener to have been given a non-null listener before the
        // first reload tap.
        this.mReloadOnClick.reloadOnClick(view);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
        mRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // Requires the YQRecycler.LoadingListener overload to have been called, because the other
        // overload never sets mLoadingListener.
        mLoadingListener.onRefresh();
    }

    @Override
    public void onLoadMore() {
        mLoadingListener.onLoadMore();
    }

    public interface ReloadOnClick {
        void reloadOnClick(View v);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public ArrayList<View> getFootViews() {
        return mRecyclerView.getFootView();
    }

    private void setLayoutParams(MRecyclerView m){
        // Keeps any existing params but forces the width to match the parent. Otherwise, the list
        // gets new params that fill both width and height.
        LayoutParams layout = (LayoutParams) m.getLayoutParams();
        if (layout != null) {
            layout.width = LayoutParams.MATCH_PARENT;
        } else {
            layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        m.setLayoutParams(layout);
    }
}
