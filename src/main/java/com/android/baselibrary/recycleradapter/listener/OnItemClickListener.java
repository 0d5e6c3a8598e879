/*
 * Turns single taps on a RecyclerView into item clicks. Every event is fed to a GestureDetector,
 * whose onSingleTapUp finds the child under the tap, removes the adapter's header count from its
 * position, and calls onSimpleItemClick only when the result lies inside the data list.
 */
package com.android.baselibrary.recycleradapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;

/**
 * Item clicks of a RecyclerView whose adapter is a BaseQuickAdapter, added with
 * addOnItemTouchListener: a tap on a data row calls onSimpleItemClick with the row's data position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built on the first intercepted event, because it needs the RecyclerView's context.
     */
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        // Example: with 1 header, the child at adapter position 3 is data index 2.
                        // A header gives -1, and a footer gives the data size or more; both are
                        // rejected below.
                        int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
                        if (position >= 0 && position < adapter.getData().size()) {
                            onSimpleItemClick(adapter, child, position);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves every event to the RecyclerView; the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
