package com.android.baselibrary.widget.empty;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;

/**
 * The placeholder of an empty or failed list: a picture, a message and an optional second line.
 * showEmpty shows the empty state, showError the failed one, which the user can tap to load again
 * (IEmptyDefaultView); type picks the picture's tint (-1 for the default). hidden hides the view.
 */
public class EmptyDefaultView extends LinearLayout {

    private static final int[] TYPE_COLORS = {0xFFE0E0E0, 0xFFFFD6E0, 0xFFD6E8FF, 0xFFE8E0FF, 0xFFFFE8C8, 0xFFD8F5E0, 0xFFFFE0F0};

    private final ImageView mImage;
    private final TextView mMsg;
    private final TextView mTip;
    private IEmptyDefaultView iEmptyDefaultView;
    private boolean mError;

    public EmptyDefaultView(Context context) {
        this(context, null);
    }

    public EmptyDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = ScreenUtils.dip2px(context, 96);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(size, size));
        mMsg = new TextView(context);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setTextColor(0xFF999999);
        mMsg.setTextSize(14);
        LayoutParams msgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = ScreenUtils.dip2px(context, 12);
        addView(mMsg, msgParams);
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setTextColor(0xFFBBBBBB);
        mTip.setTextSize(12);
        mTip.setVisibility(GONE);
        addView(mTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mError && iEmptyDefaultView != null) {
                    iEmptyDefaultView.onErrorClickRefresh();
                }
            }
        });
        setImage(-1);
    }

    public void setiEmptyDefaultView(IEmptyDefaultView iEmptyDefaultView) {
        this.iEmptyDefaultView = iEmptyDefaultView;
    }

    private void setImage(int type) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(type >= 0 && type < TYPE_COLORS.length ? TYPE_COLORS[type] : TYPE_COLORS[0]);
        mImage.setImageDrawable(shape);
    }

    public void showEmpty() {
        showEmpty(-1, "暂无数据");
    }

    public void showEmpty(int type, String msg) {
        mError = false;
        setImage(type);
        mMsg.setText(msg);
        setVisibility(VISIBLE);
    }

    public void showError(int type) {
        showError(type, "网络不给力，点击重新加载");
    }

    public void showError(int type, String msg) {
        mError = true;
        setImage(type);
        mMsg.setText(msg);
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }

    public void hiddenEmpty() {
        hidden();
    }

    public void setEmptyMsg(String msg) {
        mMsg.setText(msg);
    }

    public void setEmptyMsgColor(int color) {
        mMsg.setTextColor(color);
    }

    /** a message with a second, smaller line under it */
    public void setTipInfo(String msg, String tip) {
        mMsg.setText(msg);
        mTip.setText(tip);
        mTip.setVisibility(VISIBLE);
    }

    public void setRoomViewColor(int color) {
        setBackgroundColor(color);
    }

    public void setMarginBottom(int margin) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).bottomMargin = margin;
            requestLayout();
        }
    }

    public void setPaddingBottom(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
    }
}
