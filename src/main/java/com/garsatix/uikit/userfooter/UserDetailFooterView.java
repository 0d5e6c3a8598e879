/*
 * Builds a bottom bar from one inflated layout that holds two footers: a four-button row, and a
 * user row with like and chat buttons plus a focus icon. Only one footer is shown, chosen by
 * pageType and the stored user type. Construction inflates the layout and binds views in initUI,
 * and initRender then switches footer visibility. Clicks are routed through onClick to the
 * registered IUserDetailFooterView.
 */
package com.garsatix.uikit.userfooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.R;

/**
 * UserDetailFooterView女神详情页面的适配模块
 */

public class UserDetailFooterView extends FrameLayout implements View.OnClickListener {
    //女神底部
    private LinearLayout girlFooterView;
    private RelativeLayout chatButton;
    private RelativeLayout videoButton;
    private RelativeLayout phoneButton;
    private RelativeLayout giftButton;
    //用户底部和用户点击回调
    private LinearLayout userFooterView;
    private RelativeLayout userLikeBtn;
    private RelativeLayout userChatBtn;
    private ImageView userFocusImgView;
    //页面类型:1,用户界面;其他,女神页面
    private int pageType;
    /**
     * Receives every footer click and is used without a null check, so it must be set before the
     * first tap.
     */
    private IUserDetailFooterView iIUserDetailFooterView;

    public void setIUserDetailFooterView(IUserDetailFooterView iIUserDetailFooterView) {
        this.iIUserDetailFooterView = iIUserDetailFooterView;
    }

    public UserDetailFooterView(@NonNull Context context) {
        super(context);
        // Inflates into this view itself, so the findViewById calls in initUI find these children;
        // no footer is switched until initRender(int) is called.
        LayoutInflater.from(context).inflate(R.layout.layout_user_detail_footer,this);
        initUI();
    }

    public UserDetailFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_user_detail_footer,this);
        // Views are bound and a footer rendered only when attributes are supplied; with null attrs
        // neither initUI nor initRender runs.
        if (attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.UserDetailFooterView,0,0);
            if (typedArray!=null){
                // Reads the first styleable attribute as the page type, defaulting to 0, which
                // renders the girl footer.
                this.pageType = typedArray.getInteger(0,0);
                typedArray.recycle();
                initUI();
                initRender();
            }
        }
    }

    private void initUI(){
        girlFooterView = (LinearLayout) findViewById(R.id.girl_detail_layout_footer);
        userFooterView = (LinearLayout) findViewById(R.id.user_detail_layout_footer);

        chatButton = (RelativeLayout) findViewById(R.id.girl_detail_bottom_view_1);
        videoButton = (RelativeLayout) findViewById(R.id.girl_detail_bottom_view_2);
        phoneButton = (RelativeLayout) findViewById(R.id.girl_detail_bottom_view_3);
        giftButton = (RelativeLayout) findViewById(R.id.girl_detail_bottom_view_4);

        userLikeBtn = (RelativeLayout) findViewById(R.id.user_like_btn);
        userChatBtn = (RelativeLayout) findViewById(R.id.user_chat_btn);
        userFocusImgView = (ImageView) findViewById(R.id.user_focus_img_view);

        // The focus image gets no listener; focus clicks come from userLikeBtn.
        userLikeBtn.setOnClickListener(this);
        userChatBtn.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
    }

    /** shows the footer for this page type (1: a user's page, else a girl's) */
    public void initRender(int pageType) {
        // Stored first because the private initRender reads only the field.
        this.pageType = pageType;
        initRender();
    }

    private void initRender(){
        // Buttons are only ever set GONE here, never back to VISIBLE, so rendering again after the
        // user type changes keeps earlier hidden buttons hidden.
        if (pageType ==1) {
            if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                userLikeBtn.setVisibility(GONE);
                userChatBtn.setVisibility(GONE);
            }
            girlFooterView.setVisibility(GONE);
            userFooterView.setVisibility(VISIBLE);
        } else {
            // For a MARK_USER all four girl buttons are hidden, while the girl footer itself stays
            // visible.
            if (UserStorage.getInstance().getUserType()==UserType.MARK_USER){
                chatButton.setVisibility(GONE);
                phoneButton.setVisibility(GONE);
                videoButton.setVisibility(GONE);
                giftButton.setVisibility(GONE);
            }
            girlFooterView.setVisibility(VISIBLE);
            userFooterView.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The girl chat button and the user chat button both map to onUserDetailFooterToChat.
        if (v.getId() == R.id.girl_detail_bottom_view_1) {
            iIUserDetailFooterView.onUserDetailFooterToChat();
        } else if (v.getId() == R.id.girl_detail_bottom_view_2) {
            iIUserDetailFooterView.onUserDetailFooterToVideo();
        } else if (v.getId() == R.id.girl_detail_bottom_view_3) {
            iIUserDetailFooterView.onUserDetailFooterToAudio();
        } else if (v.getId() == R.id.girl_detail_bottom_view_4) {
            iIUserDetailFooterView.onUserDetailFooterToGift();
        } else if (v.getId() == R.id.user_like_btn) {
            iIUserDetailFooterView.onUserDetailFooterToFocus();
        } else if (v.getId() == R.id.user_chat_btn) {
            iIUserDetailFooterView.onUserDetailFooterToChat();
        }
    }

    public void setVideoButtonHidden(boolean isHidden) {
        // Works regardless of pageType; a MARK_USER render hides this button anyway.
        if (isHidden)
            videoButton.setVisibility(GONE);
        else
            videoButton.setVisibility(VISIBLE);
    }

    /**
     * Example: focus true with status 20 or 40 shows u_huxiangguanzhu, focus true with status 30
     * shows u_yiguanzhu, and focus false shows u_guanzhu whatever the status.
     */
    public void changeFocusState(boolean focus,int focusStatus) {
        if (focus) {
            if (focusStatus==20||focusStatus==40) {
                userFocusImgView.setImageResource(R.mipmap.u_huxiangguanzhu);
            } else {
                userFocusImgView.setImageResource(R.mipmap.u_yiguanzhu);
            }
        } else
            userFocusImgView.setImageResource(R.mipmap.u_guanzhu);
    }
}
