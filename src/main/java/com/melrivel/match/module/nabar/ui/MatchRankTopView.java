/*
 * Compact strip that shows the avatars of the first three ranking entries. It keeps its own list,
 * which refreshListData replaces and refreshView renders, so the number of visible images always
 * matches the list size capped at three. Tapping the strip hands the stored list to a registered
 * listener. Because the click sits on the inner root, which is hidden when the list is empty, an
 * empty strip cannot be tapped.
 */
package com.melrivel.match.module.nabar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.List;

public class MatchRankTopView extends LinearLayout {
    private LinearLayout rootView;
    private Context mContext;
    private RoundedImageView firstView,secondView,thirdView;
    /**
     * Holds references copied from the caller's list, so later changes to that list do not show
     * here. The same instance goes to the listener, so a later refresh changes what the receiver
     * holds.
     */
    private List<MatchSortBean> mMatchSortBeanList = new ArrayList<>();

    public interface MatchRankTopViewClickLisenter{
        void onClickRank(List<MatchSortBean> matchSortBeanList);
    }

    /**
     * When null, taps on the strip are ignored.
     */
    private MatchRankTopViewClickLisenter iMatchRankTopViewClickLisenter;

    public void setMatchRankTopViewClickLisenter(MatchRankTopViewClickLisenter iMatchRankTopViewClickLisenter){
        this.iMatchRankTopViewClickLisenter = iMatchRankTopViewClickLisenter;
    }

    public MatchRankTopView(Context context) {
        super(context);
        mContext = context;
        // Inflates the strip's layout into this view itself, so the lookups in initUI work on its
        // children.
        LayoutInflater.from(context) .inflate(R.layout.match_rank_top_layout,this);
        initUI();
    }

    public MatchRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context) .inflate(R.layout.match_rank_top_layout,this);
        initUI();
    }

    private void initUI(){
        rootView = (LinearLayout) findViewById(R.id.match_rank_top_root_view);
        firstView = (RoundedImageView) findViewById(R.id.match_rank_top_image_1);
        secondView = (RoundedImageView) findViewById(R.id.match_rank_top_image_2);
        thirdView = (RoundedImageView) findViewById(R.id.match_rank_top_image_3);

        // The click is on the inner root, so it only fires while that root is visible.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchRankTopViewClickLisenter != null){
                    iMatchRankTopViewClickLisenter.onClickRank(mMatchSortBeanList);
                }
            }
        });
    }

    public void hiddenAll(){
        firstView.setVisibility(GONE);
        secondView.setVisibility(GONE);
        thirdView.setVisibility(GONE);
        rootView.setVisibility(GONE);
    }

    private void showAll(){
        firstView.setVisibility(VISIBLE);
        secondView.setVisibility(VISIBLE);
        thirdView.setVisibility(VISIBLE);
        rootView.setVisibility(VISIBLE);
    }

    public void refreshListData(List<MatchSortBean> matchSortBeanList){
        // The argument must be non-null, because size() is called on it directly; an empty list
        // clears the strip.
        mMatchSortBeanList.clear();
        if (matchSortBeanList.size() > 0){
            mMatchSortBeanList.addAll(matchSortBeanList);
        }
        refreshView();
    }

    private void refreshView(){
        // Worked cases: 0 entries hide everything; 1 shows the first image; 2 show the first two;
        // 3 or more show all three. With 5 entries, only indices 0 to 2 are drawn.
        if (mMatchSortBeanList.size() > 0){
            if (mMatchSortBeanList.size() == 1){
                rootView.setVisibility(VISIBLE);
                firstView.setVisibility(VISIBLE);
                secondView.setVisibility(GONE);
                thirdView.setVisibility(GONE);
                loadFirstView(mMatchSortBeanList.get(0));
            }else if (mMatchSortBeanList.size() > 1 && mMatchSortBeanList.size()< 3){
                rootView.setVisibility(VISIBLE);
                firstView.setVisibility(VISIBLE);
                secondView.setVisibility(VISIBLE);
                thirdView.setVisibility(GONE);
                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
            }else {
                showAll();
                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
                loadThirdView(mMatchSortBeanList.get(2));
            }
        }else {
            hiddenAll();
        }
    }

    /**
     * Each loader loads an entry's head image URL into its image view through GlideUtils, with the
     * same placeholder drawable for both fallback arguments.
     */
    private void loadFirstView(MatchSortBean matchSortBean){
        GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,
                matchSortBean.getHeadimgurl(),
                firstView,
                R.mipmap.touxiang,
                R.mipmap.touxiang);
    }

    private void loadSeceondView(MatchSortBean matchSortBean){
        GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,
                matchSortBean.getHeadimgurl(),
                secondView,
                R.mipmap.touxiang,
                R.mipmap.touxiang);
    }

    private void loadThirdView(MatchSortBean matchSortBean){
        GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,
                matchSortBean.getHeadimgurl(),
                thirdView,
                R.mipmap.touxiang,
                R.mipmap.touxiang);
    }

}
