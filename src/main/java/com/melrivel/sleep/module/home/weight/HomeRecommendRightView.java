/*
 * A floating recommendation card: setData builds one round avatar per user inside a ViewFlipper
 * and shows a count, and startFlipper and stopFlipper control the rotation. It takes every touch
 * away from its children and handles the touches itself. It moves vertically by translationY, kept
 * inside the parent, once a move passes the touch slop. A gesture that never passes the slop ends
 * as a click. isDrag lets a click listener check whether the last gesture was a drag.
 */
package com.melrivel.sleep.module.home.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页右侧悬浮的推荐：推荐的人轮流翻动显示，右下角是推荐人数。可上下拖动，拖动时不算点击。
 */
public class HomeRecommendRightView extends FrameLayout {

    private ViewFlipper mFlipper;
    private TextView mCountView;
    /**
     * Holds the same users whose avatars are in the flipper; hasData and startFlipper read its
     * size.
     */
    private final List<UserListDataBean> mList = new ArrayList<>();
    /**
     * Per-gesture state, reset on each ACTION_DOWN.
     */
    private boolean isDrag = false;
    private float mDownY;
    private float mStartTranslationY;
    private final int mTouchSlop;

    public HomeRecommendRightView(Context context) {
        this(context, null);
    }

    public HomeRecommendRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_recommend_right_view, this);
        mFlipper = findViewById(R.id.recommend_flipper);
        mCountView = findViewById(R.id.recommend_count);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Clears both the list and the flipper before rebuilding, so repeated calls replace the
     * avatars rather than append. count is shown exactly as given and is not tied to the list
     * size. A null list leaves the flipper empty while the count is still set.
     */
    public void setData(List<UserListDataBean> list, int count) {
        mList.clear();
        mFlipper.removeAllViews();
        if (list != null) {
            mList.addAll(list);
        }
        for (UserListDataBean bean : mList) {
            ImageView head = new ImageView(getContext());
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same mipmap serves as both placeholder and error image.
            GlideUtils.getInstance().LoadContextCircleBitmap(getContext(), bean.getHeadImg(), head, R.mipmap.touxiang, R.mipmap.touxiang);
            mFlipper.addView(head);
        }
        mCountView.setText(String.valueOf(count));
    }

    public boolean hasData() {
        return !mList.isEmpty();
    }

    public void startFlipper() {
        // Rotation starts only with two or more avatars; with one or none the card stays still.
        if (mList.size() > 1) {
            mFlipper.startFlipping();
        }
    }

    public void stopFlipper() {
        mFlipper.stopFlipping();
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps touches away from the children, so clicks on the card are
        // raised only by performClick in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mDownY = event.getRawY();
                mStartTranslationY = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used because the view moves under the finger; view-relative Y
                // would shift as translationY changes.
                float dy = event.getRawY() - mDownY;
                // Once set, isDrag stays true until the next ACTION_DOWN, even if the finger
                // returns near its start.
                if (Math.abs(dy) > mTouchSlop) {
                    isDrag = true;
                }
                if (isDrag && getParent() instanceof View) {
                    // Clamp range: up until the layout top meets the parent's top, down until the
                    // layout bottom meets the parent's bottom. Example: top 300, bottom 400,
                    // parent height 1000 gives translationY limited to [-300, 600].
                    float top = -getTop();
                    float bottom = ((View) getParent()).getHeight() - getBottom();
                    setTranslationY(Math.max(top, Math.min(bottom, mStartTranslationY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    // Only a gesture that stayed within the slop counts as a click.
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
