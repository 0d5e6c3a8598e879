/*
 * Base for sheets that slide in over the current Activity's content view. The constructor builds a
 * detached root view from a base layout, lets the subclass fill its content container, loads the
 * in, out and fade animations, and makes a tap on the backdrop dismiss. show attaches the root to
 * the content view and animates it in; dismiss animates the container out and removes the root
 * when that animation ends. isShow tracks what the caller last asked for and isDismissing whether
 * an out-animation is running. The posted removal checks isShow, so a show that arrives during
 * dismissal keeps the sheet.
 */
package com.garsatix.uikit.actionsheet.pop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.baselibrary.R;
import com.android.baselibrary.giftView.AnimateUtil;

public abstract class PopActionSheet {

    protected ViewGroup mDecorView;
    protected ViewGroup mContainerView;
    protected ViewGroup mRootView;
    protected Animation inAnim;
    protected Animation outAnim;
    protected Animation alphaAnim;
    protected boolean isDismissing;
    private int gravity = Gravity.BOTTOM;
    protected boolean isShow = false;
    /**
     * Full width, height of its content, pinned to the bottom of the root view; applied to the
     * content container once in initRootViews.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private Context mContext;

    /**
     * The context must be an Activity because initRootViews casts it to reach its window.
     * initChildView runs here, before a subclass's own field initializers.
     */
    public PopActionSheet(Context context) {
        mContext = context;
        initRootViews();
        initChildView(context, mContainerView);
        initAnimation();
        setCancelable(true);
    }

    public Context getContext() {
        return mContext;
    }

    private void initRootViews() {
        // This is the Activity window's content view. The root is inflated with it as parent only
        // for layout params and is not attached until show.
        mDecorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.action_sheet_base_layout, mDecorView, false);
        mContainerView = (ViewGroup) mRootView.findViewById(R.id.action_sheet_content_container);
        mContainerView.setLayoutParams(getFrameLayoutParams());
    }

    protected abstract void initChildView(Context context, ViewGroup containerView);

    protected void makeBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public  int getGravity() {
        return gravity;
    }

    public FrameLayout.LayoutParams getFrameLayoutParams() {
        return params;
    }

    private void initAnimation() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
        alphaAnim = getAlphaAnimation();
    }

    public void setCancelable(boolean isCancelable) {
        View view = mRootView.findViewById(R.id.action_sheet_base_container);
        // Any ACTION_DOWN on the base container dismisses the sheet. Returning false lets the
        // view's own touch handling run as well.
        if (isCancelable) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                    return false;
                }
            });
        } else {
            view.setOnTouchListener(null);
        }
    }

    private void onAttached() {
        try {
            // mRootView may still be attached when show follows dismiss before the posted removal
            // has run; it is then kept and animated in again. Exceptions are only logged.
            if (mRootView.getParent() == null) {
                mDecorView.addView(mRootView);
            }
            isDismissing = false;
            // The in-animation replaces any out-animation still running on the container. The
            // backdrop fades from transparent to opaque over 200 ms.
            mContainerView.startAnimation(inAnim);
            View baseContainerView = mDecorView.findViewById(R.id.action_sheet_base_container);
            if (baseContainerView != null) {
                baseContainerView.startAnimation(alphaAnim);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(),e.getMessage());
        }
    }

    public boolean isShowing() {
        return isShow;
    }

    public void show() {
        // A repeated show while visible only keeps isShow true and does not replay the
        // in-animation.
        if (isShowing()) {
            isShow = true;
        } else {
            isShow = true;
            onAttached();
        }
    }

    public void dismiss() {
        isShow = false;
        // A second dismiss during the out-animation only clears isShow. The listener is set before
        // the animation starts so it receives this run's end.
        if (!isDismissing) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so it runs after the animation callback returns.
                    // It is skipped if show was called again in the meantime.
                    mDecorView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShow) {
                                mDecorView.removeView(mRootView);
                                isDismissing = false;
                                inAnim.cancel();
                                outAnim.cancel();
                                alphaAnim.cancel();
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mContainerView.startAnimation(outAnim);
            isDismissing = true;
        }
    }

    private Animation getInAnimation() {
        // Gravity is fixed at BOTTOM, so every sheet loads the same resources: true is passed for
        // the in-animation and false for the out-animation.
        int res = AnimateUtil.getAnimationResource(getGravity(), true);
        return AnimationUtils.loadAnimation(mContext, res);
    }

    private Animation getOutAnimation() {
        int res = AnimateUtil.getAnimationResource(getGravity(), false);
        return AnimationUtils.loadAnimation(mContext, res);
    }

    private Animation getAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        return alphaAnimation;
    }
}
