/*
 * Compound view for one podium slot. It inflates item_rank_layout into itself, keeps handles to
 * the avatar frame, avatar image, name and score text, and fills them from one ranking entry in
 * refreshData. When inflated from XML it also reads the image_width attribute to size the avatar
 * frame; when built in code, the frame keeps its layout size.
 */
package com.melrivel.match.livekit.common.page.guard.pair.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;

public class MatchRankItemView extends FrameLayout {
    private Context mContext;
    private FrameLayout bgView;
    private ImageView imageView;
    private TextView textView, subTextView;

    public MatchRankItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_rank_layout, this);
        bgView = (FrameLayout) findViewById(R.id.match_rank_image_bg_view);
        imageView = (ImageView) findViewById(R.id.match_rank_image_view);
        textView = (TextView) findViewById(R.id.match_rank_name_view);
        subTextView = (TextView) findViewById(R.id.match_rank_score_view);
    }

    public MatchRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_rank_layout, this);
        bgView = (FrameLayout) findViewById(R.id.match_rank_image_bg_view);
        imageView = (ImageView) findViewById(R.id.match_rank_image_view);
        textView = (TextView) findViewById(R.id.match_rank_name_view);
        subTextView = (TextView) findViewById(R.id.match_rank_score_view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchRankItemView);
        // image size in dp, defaults to 68
        int width = typedArray.getInt(R.styleable.MatchRankItemView_image_width,68);
        typedArray.recycle();

        // The same value sets width and height, so the avatar frame stays square.
        makeBgLayoutParams(width);
    }



    /**
     * The argument is taken in dp and converted with dip2px against the application context, so 68
     * becomes 68 times the screen density in pixels.
     */
    private void makeBgLayoutParams(int px){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgView.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(),px);
        layoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(),px);
    }

    /**
     * 刷新数据
     */
    public void refreshData(MatchGirlSortBean.DataList data) {
        textView.setText(data.getName());
        // The score becomes text by string concatenation, so 1500 shows as 1500 with no grouping.
        subTextView.setText(data.getSumscore() + "");
        // The same default icon is passed twice, as both fallback images of the load.
        GlideUtils.getInstance().LoadContextBitmap(mContext, data.getHeadImg(), imageView, R.mipmap.icon_gurad_defult, R.mipmap.icon_gurad_defult);
    }

}
