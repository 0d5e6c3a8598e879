package com.garsatix.uikit.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;

/**
 * The cover of a video in a moments list: the cover image (getImageView) over a blurred-looking
 * backdrop of the same picture when the cover does not fill the box (openBlurBg), with a play
 * mark in the middle.
 */
public class CommonListVideoView extends FrameLayout {

    private final ImageView mBackground;
    private final ImageView mImage;
    private final ImageView mPlay;

    public CommonListVideoView(Context context) {
        this(context, null);
    }

    public CommonListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground = new ImageView(context);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackground.setAlpha(0.4f);
        mBackground.setVisibility(GONE);
        addView(mBackground, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return mImage;
    }

    /** the cover's box; center puts the cover in the middle of the view */
    public void setImageLayoutParams(ViewGroup.LayoutParams params, boolean center) {
        LayoutParams lp = new LayoutParams(params.width, params.height);
        if (center) {
            lp.gravity = Gravity.CENTER;
        }
        mImage.setLayoutParams(lp);
    }

    /** the cover fills the view */
    public void setDefaultCenter() {
        mBackground.setVisibility(GONE);
        mImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** shows the picture faded behind a cover of width x height */
    public void openBlurBg(int width, int height, String url) {
        mBackground.setVisibility(VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(getContext(), url, mBackground, 0, 0);
    }
}
