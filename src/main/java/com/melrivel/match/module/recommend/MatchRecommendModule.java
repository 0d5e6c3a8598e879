/*
 * Adds a recommend bar to the call layout, placed below a given view, whose image forwards taps to
 * an IMatchRecommendModule listener. initUI must run first: showRecommend and hiddenRecommend do
 * nothing while recommendView is null.
 */
package com.melrivel.match.module.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.base.MatchBaseModule;

public class MatchRecommendModule extends MatchBaseModule {

    private View mainRootView;

    private IMatchRecommendModule iMatchRecommendModule;

    private ImageView recommendView;

    public MatchRecommendModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    public void setiMatchRecommendModule(IMatchRecommendModule iMatchRecommendModule) {
        this.iMatchRecommendModule = iMatchRecommendModule;
    }

    /**
     * topToBottomView is a view id used as the BELOW anchor, and isMaster hides the image from the
     * start. Each call inflates and adds another copy to the root view.
     */
    public void initUI(int topToBottomView, boolean isMaster) {
        // Inflated unattached; it is added to rootView only after its layout params and click
        // listener are set.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.match_recommend_view,rootView(),false);
        RelativeLayout recommendRootView = (RelativeLayout) mainRootView.findViewById(R.id.match_recommend_root_view);
        recommendView = (ImageView) mainRootView.findViewById(R.id.iv_recommend);
        if (isMaster){
            recommendView.setVisibility(View.GONE);
        }else{
            recommendView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW,topToBottomView);
        recommendRootView.setLayoutParams(layoutParams);
        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if(iMatchRecommendModule != null){
                    iMatchRecommendModule.onRecommendClick();
                }
            }
        });
        rootView().addView(mainRootView);
    }

    public void hiddenRecommend() {
        if(recommendView != null){
            recommendView.setVisibility(View.GONE);
        }
    }

    public void showRecommend() {
        if(recommendView != null){
            recommendView.setVisibility(View.VISIBLE);
        }
    }
}
