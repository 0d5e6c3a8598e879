/*
 * Binds a row of joined users, each with a circular head image, a name and a breathing animation.
 * Each bind starts the animation on the row's breath view and records the returned animation, so
 * that onRecycle can stop every recorded animation later.
 */
package com.melrivel.match.matchlist.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.ui.list.MatchVideoBreathView;
import com.melrivel.match.matchlist.ui.list.MatchVideoListTopAnimation;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoListTopAdapter extends BaseQuickAdapter<MatchJoinDataInfo,BaseViewHolder> {


    /**
     * Holds whichever row was bound most recently, since each convert call overwrites it.
     */
    private MatchVideoBreathView mBreatheView;

    /**
     * Each animation is added once, on the bind that first returns it; onRecycle stops every
     * entry.
     */
    private List<MatchVideoListTopAnimation> animationList = new ArrayList<>();


    public MatchVideoListTopAdapter(int layoutResId, @Nullable List<MatchJoinDataInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchJoinDataInfo item) {
        mBreatheView = helper.getView(R.id.match_video_list_breath_view);
        // The animation starts on every bind, including rebinding a recycled row, and the returned
        // handle is kept so it can be stopped later.
        MatchVideoListTopAnimation animation = mBreatheView.startAnimation();
        // When rebinding returns the same animation object, the check keeps the list free of
        // duplicates.
        if (!animationList.contains(animation))
        {
            animationList.add(animation);
        }

        RoundedImageView imageView = helper.getView(R.id.match_video_top_list_img);
        TextView textView = helper.getView(R.id.match_video_top_list_name);

        GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getHeadImg(),imageView,R.mipmap.touxiang,R.mipmap.touxiang);
        textView.setText(item.getName());

    }

    /**
     * Stops every recorded breathing animation; none are removed from the list here.
     */
    public void onRecycle() {
        for (MatchVideoListTopAnimation animation : animationList)
        {
            animation.stopAnimation();
        }
    }
}
