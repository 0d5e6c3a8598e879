/*
 * Lays items out in a line and, through a PagerSnapHelper, makes scrolling settle on one item at a
 * time, reporting page events to an OnViewPagerListener. The scroll overrides record the last
 * scroll step in mDrift, and the detach callback uses its sign as the direction when a page
 * leaves. Events start only after the manager is attached to a RecyclerView, because the snap
 * helper and the child listener are set up there.
 */
package com.garsatix.uikit.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list that pages one full-screen item at a time (the cover videos): a snap helper settles on
 * one item, and the listener hears the first layout, the page settled on (and whether it is the
 * last), and the page left.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnChildAttachStateChangeListener mChildListener;
    /**
     * Last dx or dy passed to a scroll. A positive value means moving toward later items. It stays
     * 0 until the first scroll.
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removes the child listener from the previously attached RecyclerView, so a re-attach
        // does not leave two listeners reporting.
        if (mRecyclerView != null && mChildListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildListener);
        }
        mRecyclerView = view;
        mSnapHelper.attachToRecyclerView(view);
        mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Counts as the first layout whenever a child attaches while it is the only child,
                // which holds for the first page of a fresh list.
                if (mListener != null && getChildCount() == 1) {
                    mListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (mListener != null) {
                    // Passes true when the last step was 0 or positive. After dy = +40 the leaving
                    // page reports true, and after dy = -40 it reports false.
                    mListener.onPageRelease(mDrift >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state counts, so a page is reported once the snap has finished, not during
        // the drag or the settle.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            View snap = mSnapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // isLast compares against the adapter count. With 5 items, settling on position 4
                // reports true.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling so the sign is current when children detach during this same
        // step.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
