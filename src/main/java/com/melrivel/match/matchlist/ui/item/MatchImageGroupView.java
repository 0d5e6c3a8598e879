/*
 * Shows up to five user avatars in fixed slots, each slot a FrameLayout wrapping a
 * RoundedImageView. showUserList first hides every slot, then reveals the first n slots in order
 * and loads one head image into each, where n is the list size capped at five. Slots are hidden
 * with INVISIBLE rather than GONE, so shown avatars keep the same positions no matter how many are
 * visible.
 */
package com.melrivel.match.matchlist.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.baselibrary.bean.match.info.MatchUserNewBean;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

public class MatchImageGroupView extends LinearLayout {

    private RoundedImageView imageView1;
    private RoundedImageView imageView2;
    private RoundedImageView imageView3;
    private RoundedImageView imageView4;
    private RoundedImageView imageView5;

    private FrameLayout group1;
    private FrameLayout group2;
    private FrameLayout group3;
    private FrameLayout group4;
    private FrameLayout group5;

    /**
     * Stored for image loading in loadImageUrl.
     */
    private Context mContext;

    public MatchImageGroupView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_image_group_layout,this);
        initUI();
    }

    public MatchImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_image_group_layout,this);
        initUI();
    }

    private void initUI(){
        group1 = findViewById(R.id.match_group_1);
        group2 = findViewById(R.id.match_group_2);
        group3 = findViewById(R.id.match_group_3);
        group4 = findViewById(R.id.match_group_4);
        group5 = findViewById(R.id.match_group_5);

        imageView1 = findViewById(R.id.match_image_group_1);
        imageView2 = findViewById(R.id.match_image_group_2);
        imageView3 = findViewById(R.id.match_image_group_3);
        imageView4 = findViewById(R.id.match_image_group_4);
        imageView5 = findViewById(R.id.match_image_group_5);
        // Every slot starts hidden, so an unfilled view shows no avatars.
        hiddenAll();
    }

    public void showUserList(List<MatchUserNewBean> matchUserNewBeans){
        // Hiding first clears slots left from an earlier, longer list when the view is reused. For
        // example, going from four users to two leaves slots 3 and 4 invisible.
        hiddenAll();
        // Slot i shows list element i-1. An empty list leaves every slot hidden.
        if(matchUserNewBeans.size() == 1){
            group1.setVisibility(VISIBLE);
            MatchUserNewBean matchUserBean1 = matchUserNewBeans.get(0);
            loadImageUrl(imageView1, matchUserBean1.getHeadImg());
        }else if(matchUserNewBeans.size() == 2){
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            MatchUserNewBean matchUserBean1 = matchUserNewBeans.get(0);
            MatchUserNewBean matchUserBean2 = matchUserNewBeans.get(1);
            loadImageUrl(imageView1, matchUserBean1.getHeadImg());
            loadImageUrl(imageView2, matchUserBean2.getHeadImg());
        }else if(matchUserNewBeans.size() == 3){
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);
            MatchUserNewBean matchUserBean1 = matchUserNewBeans.get(0);
            MatchUserNewBean matchUserBean2 = matchUserNewBeans.get(1);
            MatchUserNewBean matchUserBean3 = matchUserNewBeans.get(2);
            loadImageUrl(imageView1, matchUserBean1.getHeadImg());
            loadImageUrl(imageView2, matchUserBean2.getHeadImg());
            loadImageUrl(imageView3, matchUserBean3.getHeadImg());
        }else if(matchUserNewBeans.size() == 4){
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);
            group4.setVisibility(VISIBLE);
            MatchUserNewBean matchUserBean1 = matchUserNewBeans.get(0);
            MatchUserNewBean matchUserBean2 = matchUserNewBeans.get(1);
            MatchUserNewBean matchUserBean3 = matchUserNewBeans.get(2);
            MatchUserNewBean matchUserBean4 = matchUserNewBeans.get(3);
            loadImageUrl(imageView1, matchUserBean1.getHeadImg());
            loadImageUrl(imageView2, matchUserBean2.getHeadImg());
            loadImageUrl(imageView3, matchUserBean3.getHeadImg());
            loadImageUrl(imageView4, matchUserBean4.getHeadImg());
        }else if(matchUserNewBeans.size() >= 5){
            group1.setVisibility(VISIBLE);
            group2.setVisibility(VISIBLE);
            group3.setVisibility(VISIBLE);
            group4.setVisibility(VISIBLE);
            group5.setVisibility(VISIBLE);
            MatchUserNewBean matchUserBean1 = matchUserNewBeans.get(0);
            MatchUserNewBean matchUserBean2 = matchUserNewBeans.get(1);
            MatchUserNewBean matchUserBean3 = matchUserNewBeans.get(2);
            MatchUserNewBean matchUserBean4 = matchUserNewBeans.get(3);
            MatchUserNewBean matchUserBean5 = matchUserNewBeans.get(4);
            loadImageUrl(imageView1, matchUserBean1.getHeadImg());
            loadImageUrl(imageView2, matchUserBean2.getHeadImg());
            loadImageUrl(imageView3, matchUserBean3.getHeadImg());
            loadImageUrl(imageView4, matchUserBean4.getHeadImg());
            loadImageUrl(imageView5, matchUserBean5.getHeadImg());
        }
    }

    private void loadImageUrl(RoundedImageView imageView, String url){
        // The same mipmap is passed for both fallback image arguments.
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext,url, imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
    }

    private void hiddenAll(){
        // INVISIBLE keeps each slot's space in the layout, so visible avatars do not shift.
        group1.setVisibility(INVISIBLE);
        group2.setVisibility(INVISIBLE);
        group3.setVisibility(INVISIBLE);
        group4.setVisibility(INVISIBLE);
        group5.setVisibility(INVISIBLE);
    }
}
