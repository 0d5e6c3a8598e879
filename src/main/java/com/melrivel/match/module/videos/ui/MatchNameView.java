/*
 * A RelativeLayout row that shows an avatar and a name, with an optional right-hand area holding
 * either a tip image or a plus control, chosen by the video type. setVideoType records the type
 * and sets visibility. showHeadUrl then loads the avatar and, for the girl type, hides the plus
 * when the shown user is the current user, so the type should be set first. Clicks on the plus and
 * on the rest of the row go to a single optional listener.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;

public class MatchNameView extends RelativeLayout {

    private RoundedImageView headImageView;
    private TextView nameView;
    private TextView girlAddView;
    private RelativeLayout rightView;
    private ImageView matchTipView;
    /**
     * Read only by showHeadUrl; it stays 0 until setVideoType runs.
     */
    private int videoType;
    private MatchNameViewLisenter mMatchNameViewLisenter;
    public interface MatchNameViewLisenter{
        void onClickAddButton();//点击加号
        void onClickNameHead();//点击头像部分
    }

    public MatchNameView(Context context) {
        // Delegates so that both constructors inflate the layout and wire the click listeners.
        this(context, null);
    }


    public void setmMatchNameViewLisenter(MatchNameViewLisenter matchNameViewLisenter){
        this.mMatchNameViewLisenter = matchNameViewLisenter;
    }

    public MatchNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_name_match,this);
        headImageView = (RoundedImageView) findViewById(R.id.match_name_image_view);
        nameView = (TextView) findViewById(R.id.match_name_text_view);
        matchTipView = (ImageView) findViewById(R.id.match_tip_view);
        girlAddView = (TextView) findViewById(R.id.match_girl_tip_view);
        rightView = (RelativeLayout) findViewById(R.id.match_tip_right_view);
        // The plus handles its own click, so tapping it reports onClickAddButton and not
        // onClickNameHead; with no listener set, both kinds of click are ignored.
        girlAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchNameViewLisenter != null){
                    mMatchNameViewLisenter.onClickAddButton();
                }
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchNameViewLisenter != null){
                    mMatchNameViewLisenter.onClickNameHead();
                }
            }
        });
    }

    /**
     * 显示右边的按钮还是tip 1=加号 0=tip 2=都不显示
     * @param type
     */
    public void setVideoType(int type){
        // A type that matches none of the three constants is still stored but leaves every
        // visibility unchanged.
        this.videoType = type;
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            matchTipView.setVisibility(VISIBLE);
            girlAddView.setVisibility(GONE);
            rightView.setVisibility(VISIBLE);
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            matchTipView.setVisibility(GONE);
            girlAddView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_USER){
            matchTipView.setVisibility(GONE);
            girlAddView.setVisibility(GONE);
            rightView.setVisibility(GONE);
        }
    }


    public void showHeadUrl(String liveUserId,String headUrl,String name){
        if(headUrl != null){
            // Loads through the application context, passing the same default avatar resource
            // twice; a null URL shows that default at once instead.
            GlideUtils.getInstance().LoadContextCircleBitmap(BaseApplication.getInstance().getContext(),headUrl,headImageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }else {
            headImageView.setImageResource(R.mipmap.touxiang2);
        }
        nameView.setText(name);
        // Only MATCH_VIDEO_TYPE_GIRL shows the plus, and then liveUserId must be non-null because
        // equals is called on it.
        if(videoType == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(liveUserId.equals(UserStorage.getInstance().getRongYunUserId())){//如果是自己隐藏加号
                girlAddView.setVisibility(GONE);
            }else {
                girlAddView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears only the avatar and the name; the type, the visibility and any sizing from
     * setOtherMatchView stay as they are.
     */
    public void reset(){
        headImageView.setImageResource(R.mipmap.touxiang2);
        nameView.setText("");
    }

    /**
     * Shrinks the name to 10sp and the avatar to 12dp square. The cast throws ClassCastException
     * unless the avatar's parent is a RelativeLayout, and reset does not undo this sizing.
     */
    public void setOtherMatchView(){
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        RelativeLayout.LayoutParams params = (LayoutParams) headImageView.getLayoutParams();
        params.width = ScreenUtils.dip2px(getContext(),12);
        params.height = ScreenUtils.dip2px(getContext(),12);
        headImageView.setLayoutParams(params);
    }


}
