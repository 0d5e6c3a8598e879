/*
 * A list footer that shows a 20dp spinner with a status label, a no-more message, a tap-to-reload
 * label, or nothing at all. setState stores the code it is given and sets the visibility of the
 * spinner, both labels and the footer itself. The click listener set up in initView reads that
 * stored code, so a tap reaches the ReloadOnClick callback only while the footer is in
 * STATE_RELOAD. initView runs from both constructors, so the child views exist before any other
 * method is called.
 */
package com.android.baselibrary.widget.MRecylcer.mrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;

public class LoadingMoreFooter extends LinearLayout {
    /**
     * State codes for setState. A value outside 0 to 4 matches no case, so only the stored state
     * changes and the views keep their current look.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    public static final int STATE_RELOAD = 3;
    public static final int STATE_NORMAL = 4;

    private TextView mText;
    private SimpleViewSwithcer progressCon;
    private Context mContext;
    private TextView reloadText;
    /**
     * Holds the last code passed to setState. Before any call it is 0, which is STATE_LOADING,
     * because an int field starts at zero.
     */
    private int state;
    private ReloadOnClick reloadOnClick;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;

        setGravity(Gravity.CENTER);
        // The footer fills the parent's width and is 40dp high, converted to pixels for the
        // current screen.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtils.dip2px(mContext, 40)));

        progressCon = new SimpleViewSwithcer(context);
        progressCon.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20)));

        // An indeterminate spinner using the platform's default style fills the 20dp container.
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progress.setIndeterminate(true);
        progressCon.setView(progress);
        addView(progressCon);


        mText = new TextView(context);
        reloadText = new TextView(context);
        mText.setText("正在加载...");
        // Both labels share this one LayoutParams object, so changing its margin later would move
        // both of them.
        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.setMargins((int) getResources().getDimension(R.dimen.textandiconmargin),0,0,0);
        mText.setLayoutParams(textLayout);
        reloadText.setLayoutParams(textLayout);
        addView(mText);
        // reloadText has no text until setState(STATE_RELOAD) sets it.
        addView(reloadText);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in any other state are ignored.
                switch (state) {
                    case STATE_RELOAD: {
                        // With no callback registered, a tap in the reload state does nothing.
                        if (reloadOnClick != null)
                            reloadOnClick.reloadOnClick(v);
                        break;
                    }
                }
            }
        });
    }

    public void setProgressStyle(int style) {
        ProgressBar mAwesomeImage = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
        // Swaps a newly built default-style ProgressBar into the container, in place of the
        // current view.
        progressCon.setView(mAwesomeImage);

    }

    /**
     * Each case sets the spinner, both labels and the footer itself, so the result does not depend
     * on the previous state.
     */
    public void setState(int mState) {
        state = mState;
        switch (mState) {
            case STATE_LOADING:
                progressCon.setVisibility(View.VISIBLE);
                mText.setText(mContext.getText(R.string.listview_loading));
                mText.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
                break;
            case STATE_COMPLETE:
                mText.setText(mContext.getText(R.string.listview_loading));
                mText.setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
                progressCon.setVisibility(View.VISIBLE);
                // Only the footer is hidden, while the spinner and loading text stay visible
                // inside it. If the footer is shown again, it appears in its loading look.
                setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                mText.setText("没有更多了");
                mText.setVisibility(View.VISIBLE);
                progressCon.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
                break;
            case STATE_RELOAD:
                progressCon.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                reloadText.setVisibility(View.VISIBLE);
                // The fixed failure text is set here each time, so it stays empty until the first
                // reload state.
                reloadText.setText("加载失败，点击重新加载");
                setVisibility(View.VISIBLE);
                break;
            case STATE_NORMAL:
                progressCon.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                reloadText.setVisibility(View.GONE);
                // Hides every child as well as the footer.
                setVisibility(View.GONE);
                break;
        }
    }

    public void setReloadOnClickListener(ReloadOnClick mReloadOnClick) {
        reloadOnClick = mReloadOnClick;
    }

    /**
     * Called with the clicked footer view when it is tapped in STATE_RELOAD.
     */
    public interface ReloadOnClick {
        void reloadOnClick(View v);
    }
}
