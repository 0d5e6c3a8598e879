/*
 * Shows one ranking entry as a card: a round avatar on a background frame, a name and a score, all
 * from item_rank_layout. Both constructors inflate the layout and look up the same four child
 * views. Only the XML constructor then sizes the background frame. refreshData can be called again
 * at any time to show another entry in the same views.
 */
package com.melrivel.match.module.guard.pair.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.match.R;

public class MatchRankItemView extends FrameLayout {
    private FrameLayout bgView;
    private TextView subTextView,textView;
    private Context mContext;
    private ImageView imageView;

    public MatchRankItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_rank_layout, this);

        bgView = findViewById(R.id.match_rank_image_bg_view);
        imageView = findViewById(R.id.match_rank_image_view);
        textView = findViewById(R.id.match_rank_name_view);
        subTextView = findViewById(R.id.match_rank_score_view);
    }

    /**
     * Only this constructor sizes the background from the image_width attribute.
     */
    public MatchRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_rank_layout, this);

        bgView = findViewById(R.id.match_rank_image_bg_view);
        imageView = findViewById(R.id.match_rank_image_view);
        textView = findViewById(R.id.match_rank_name_view);
        subTextView = findViewById(R.id.match_rank_score_view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchRankItemView);
        // If the layout does not set image_width, the background is 68 dp.
        int imageWidth = typedArray.getInt(R.styleable.MatchRankItemView_image_width,68);
        typedArray.recycle();

        makeBgLayoutParams(imageWidth);
    }

    /**
     * Sets the frame's width and height to the same dp value, so the background is square. The
     * value is converted to pixels with the application context. The existing LayoutParams object
     * is changed in place.
     */
    private void makeBgLayoutParams(int imageWidth) {
        //获取当前控件的布局对象
        FrameLayout.LayoutParams params = (LayoutParams) bgView
                .getLayoutParams();
        //设置宽度
        params.width = ScreenUtils.dip2px(BaseApplication.getInstance(),imageWidth);
        //设置高度
        params.height = ScreenUtils.dip2px(BaseApplication.getInstance(),imageWidth);

    }

    public void refreshData(MatchGirlSortBean.DataList sortBean){
        textView.setText(sortBean.getName());
        // Appending "" turns the score into a String, so setText never reads it as a resource id.
        subTextView.setText(sortBean.getSumscore()+"");
        // The same default icon is used as the placeholder and as the image shown if loading
        // fails. The context comes from the constructor.
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, sortBean.getHeadImg(),imageView, R.mipmap.icon_gurad_defult,R.mipmap.icon_gurad_defult);
    }
}
