/*
 * Turns a ListView into a picker wheel. setWheelAdapter pads the list with wheelSize/2 blank 40 dp
 * rows at each end so the first and last items can reach the middle row. When scrolling goes idle,
 * the middle visible row becomes the selection; a tap selects its row directly. Both paths, and
 * setSelection, go through select. select ignores positions out of range, stores the index counted
 * in items with header rows excluded, has the adapter restyle, and calls the listener.
 * setWheelSize has to come before setWheelAdapter, because the blank rows are added there.
 */
package com.android.baselibrary.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselibrary.util.ScreenUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * A vertical wheel of items: wheelSize rows are visible, the middle one is the selection. Blank
 * rows above the first item and below the last let either end reach the middle. It settles on the
 * row in the middle when scrolling stops; a tapped row becomes the selection too. The listener
 * hears the position and the item.
 */
public class MyWheelView extends ListView {

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    /** colours and text sizes of the rows and of the selected row */
    public static class WheelViewStyle {
        /**
         * Each field uses -1 to mean unset.
         */
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int selectedbackgroundColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    private CityWheelAdapter mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener mListener;
    /**
     * Rows meant to be visible; an odd count gives a single middle row.
     */
    private int mWheelSize = 3;
    private boolean mLoop;
    private int mSelection;

    public MyWheelView(Context context) {
        super(context);
        init();
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDividerHeight(0);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows, so subtracting them gives the item index.
                setSelection(position - getHeaderViewsCount());
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    // Example: wheelSize 3 with one header, first visible list position 4 and
                    // three children gives 4 + 1 - 1 = 4, the item at list position 5. Taking the
                    // min with the child count handles fewer rows on screen than wheelSize.
                    int middle = getFirstVisiblePosition() + Math.min(getChildCount(), mWheelSize) / 2 - getHeaderViewsCount();
                    // Skipped when nothing changed, so the listener isn't called again for the
                    // same item.
                    if (middle != mSelection) {
                        select(middle);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
    }

    public void setPadding(int padding) {
        // Horizontal padding only; vertical padding stays 0 so the rows keep the height assumed by
        // the header math.
        setPadding(padding, 0, padding, 0);
    }

    public void setWheelAdapter(CityWheelAdapter adapter) {
        mAdapter = adapter;
        // The adapter takes the wheel's current style when attached.
        adapter.setStyle(mStyle);
        // wheelSize 5 adds 2 blank rows at each end; 3 adds 1.
        for (int i = 0; i < mWheelSize / 2; i++) {
            // Not selectable, so taps on blank rows never reach the item click listener.
            addHeaderView(blankRow(), null, false);
            addFooterView(blankRow(), null, false);
        }
        setAdapter(adapter);
    }

    /** an empty row as tall as the adapter's rows */
    private View blankRow() {
        View row = new View(getContext());
        // Matches the adapter's 40 dp rows.
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 40)));
        return row;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (mAdapter != null) {
            mAdapter.setStyle(style);
        }
        if (style.backgroundColor != -1) {
            // Rebuilding the colour from its red, green and blue drops the alpha, so the
            // background is always opaque.
            setBackgroundColor(Color.rgb(Color.red(style.backgroundColor), Color.green(style.backgroundColor), Color.blue(style.backgroundColor)));
        }
    }

    /** the wheel's frame look; this wheel draws none */
    public void setSkin(WheelView.Skin skin) {
    }

    public void setWheelData(List<?> data) {
        if (mAdapter != null) {
            // Does nothing until setWheelAdapter has set an adapter.
            mAdapter.setData(data);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        // The list's first visible row is set to list position `position`. Because there are
        // wheelSize/2 header rows, that puts item `position` in the middle: with wheelSize 3 and
        // item 4, list position 4 (item 3) is on top and item 4 is second. Negative values scroll
        // to the top, but select ignores them.
        super.setSelection(Math.max(0, position));
        select(position);
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    private void select(int position) {
        // An out-of-range position changes nothing and calls no listener.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mSelection = position;
        mAdapter.setSelection(position);
        if (mListener != null) {
            // The listener gets the item index and the adapter's item at that index.
            mListener.onItemSelected(position, mAdapter.getItem(position));
        }
    }
}
