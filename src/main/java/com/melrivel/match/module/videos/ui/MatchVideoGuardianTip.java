/*
 * A RelativeLayout with up to three avatar slots and a tip image beside the first, driven by a
 * list of MatchSortBean entries. refreshListData copies the list into a field. refreshView then
 * shows one slot per entry, in list order and up to three, and loads each avatar through
 * GlideUtils. The slots start hidden, and hiddenAll can also clear them from outside; hidden slots
 * are INVISIBLE, so they keep their space.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoGuardianTip extends RelativeLayout{

    private FrameLayout firstView;
    private FrameLayout secondView;
    private FrameLayout thirdView;

    private ImageView firstImgView;
    private ImageView secondImgView;
    private ImageView thirdImgView;
    private ImageView tipView;
    /**
     * Kept for the Glide loads, which use the context given at construction rather than the
     * application context.
     */
    private Context mContext;

    /**
     * A private copy, replaced on each refresh, so later changes to the caller's list do not show
     * until refreshListData runs again; the beans themselves are shared.
     */
    private List<MatchSortBean> mMatchSortBeanList = new ArrayList<>();

    public MatchVideoGuardianTip(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_layout,this);
        firstView = (FrameLayout) findViewById(R.id.match_first_user_view);
        secondView = (FrameLayout) findViewById(R.id.match_second_user_view);
        thirdView = (FrameLayout) findViewById(R.id.match_third_user_view);
        firstImgView = (ImageView) findViewById(R.id.match_first_image_view);
        secondImgView = (ImageView) findViewById(R.id.match_second_image_view);
        thirdImgView = (ImageView) findViewById(R.id.match_third_image_view);
        tipView = (ImageView) findViewById(R.id.match_first_tip_view);
        hiddenAll();
    }

    /**
     * Repeats the first constructor's setup step for step, so a change to the children must be
     * made in both constructors.
     */
    public MatchVideoGuardianTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_layout,this);
        firstView = (FrameLayout) findViewById(R.id.match_first_user_view);
        secondView = (FrameLayout) findViewById(R.id.match_second_user_view);
        thirdView = (FrameLayout) findViewById(R.id.match_third_user_view);
        firstImgView = (ImageView) findViewById(R.id.match_first_image_view);
        secondImgView = (ImageView) findViewById(R.id.match_second_image_view);
        thirdImgView = (ImageView) findViewById(R.id.match_third_image_view);
        tipView = (ImageView) findViewById(R.id.match_first_tip_view);
        hiddenAll();
    }

    /**
     * INVISIBLE rather than GONE keeps each slot's space, so the row does not shift as entries
     * come and go.
     */
    public void hiddenAll(){
        firstView.setVisibility(INVISIBLE);
        secondView.setVisibility(INVISIBLE);
        thirdView.setVisibility(INVISIBLE);
        tipView.setVisibility(INVISIBLE);
    }

    private void showAll(){
        firstView.setVisibility(VISIBLE);
        secondView.setVisibility(VISIBLE);
        thirdView.setVisibility(VISIBLE);
        tipView.setVisibility(VISIBLE);
    }

    /**
     * A null list throws at size(), while an empty one leaves the copy empty, which hides every
     * slot.
     */
    public void refreshListData(List<MatchSortBean> matchSortBeanList){
        mMatchSortBeanList.clear();
        if(matchSortBeanList.size()>0){
            mMatchSortBeanList.addAll(matchSortBeanList);
        }
        refreshView();
    }

    private void refreshView(){
        // The slot count follows the size: 1 shows the first slot and the tip, the middle test
        // matches only 2 and shows two slots, and 3 or more shows all. For example, 5 entries fill
        // the slots from entries 0, 1 and 2 and ignore the rest.
        if(mMatchSortBeanList.size()>0){
            if(mMatchSortBeanList.size() == 1){
                firstView.setVisibility(VISIBLE);
                tipView.setVisibility(VISIBLE);
                secondView.setVisibility(INVISIBLE);
                thirdView.setVisibility(INVISIBLE);
                loadFirstView(mMatchSortBeanList.get(0));
            }else if(mMatchSortBeanList.size()>1 && mMatchSortBeanList.size()<3){
                firstView.setVisibility(VISIBLE);
                tipView.setVisibility(VISIBLE);
                secondView.setVisibility(VISIBLE);
                thirdView.setVisibility(INVISIBLE);
                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
            }else{
                showAll();
                loadFirstView(mMatchSortBeanList.get(0));
                loadSeceondView(mMatchSortBeanList.get(1));
                loadThirdView(mMatchSortBeanList.get(2));
            }
        }else{
            hiddenAll();
        }
    }

    /**
     * A non-null URL loads as a cross-faded circle with touxiang passed for both fallback
     * resources, while a null URL shows touxiang2 directly, a different resource; the other two
     * loaders follow the same rule.
     */
    private void loadFirstView(MatchSortBean sortBean){
        if(sortBean.getHeadimgurl()!= null){
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,sortBean.getHeadimgurl(),firstImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            firstImgView.setImageResource(R.mipmap.touxiang2);
        }
    }

    private void loadSeceondView(MatchSortBean sortBean){
        if(sortBean.getHeadimgurl()!= null){
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,sortBean.getHeadimgurl(),secondImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            secondImgView.setImageResource(R.mipmap.touxiang2);
        }

    }

    private void loadThirdView(MatchSortBean sortBean){
        if(sortBean.getHeadimgurl()!= null){
            GlideUtils.getInstance().LoadContextCircleCrossFade(mContext,sortBean.getHeadimgurl(),thirdImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            thirdImgView.setImageResource(R.mipmap.touxiang2);
        }
    }
}
