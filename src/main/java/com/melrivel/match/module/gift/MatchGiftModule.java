/*
 * Builds and drives the gift animation layers on top of the module's root view: a full-size SVGA
 * view for big gifts, a sticker manager, a small-gift layout and, only in match or exclusive mode,
 * a praise countdown view. setAnimationView must run before the big-gift and sticker methods,
 * because those managers are created only there; the small-gift and praise methods check for null
 * instead. doubleHitAnimation stores girlId, girlName and girlHead and starts the praise
 * countdown. A click on the praise view returns through onPraiseClick, which forwards the stored
 * values to the IMatchGiftModule listener. onRecycle stops the praise animation and its timer.
 */
package com.melrivel.match.module.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.sticker.StickerManager;
import com.melrivel.gifts.svga.GiftSvgaManager;
import com.melrivel.match.R;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.gift.praise.view.MatchPraiseAnimationView;

public class MatchGiftModule extends MatchBaseModule implements MatchPraiseAnimationView.MatchPraiseAnimationViewLisenter {


    /**
     * Receiver of praise clicks; while it is null, onPraiseClick does nothing.
     */
    private IMatchGiftModule iMatchGiftModule;

    public void setMatchGiftModule(IMatchGiftModule matchGiftModule) {

        iMatchGiftModule = matchGiftModule;

    }

    private MatchPraiseAnimationView mMatchPraiseAnimationView;


    private GiftSvgaManager mGiftAnimationManager;
    private StickerManager mStickerAnimationManager;
    private GiftRootLayout mGiftRootLayout;
    private SVGAImageView mSVGAImageView;

    public MatchGiftModule(Context context, ViewGroup viewGroup, CallEnums.CallModeType type){
        super(context, viewGroup, type);
    }

    /**
     * Views are added in this order: the SVGA view, then the small-gift layout, then the praise
     * view, so each later one draws above the earlier ones.
     */
    public void setAnimationView() {

        mSVGAImageView = new SVGAImageView(context());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One loop, so each big-gift animation plays once and stops.
        mSVGAImageView.setLoops(1);
        mSVGAImageView.setAdjustViewBounds(true);
        mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSVGAImageView.setLayoutParams(layoutParams);
        rootView().addView(mSVGAImageView);

        mGiftAnimationManager = new GiftSvgaManager(context());
        mGiftAnimationManager.setSvgaImageView(mSVGAImageView);

        // The sticker manager gets no view here; startStickerAnimation passes it the FURenderer on
        // each call instead.
        mStickerAnimationManager = new StickerManager(context());


        //小礼物动画控制器 初始化

        View giftView = LayoutInflater.from(context()).inflate(R.layout.gift_anim_root_layout, rootView(), false);

        mGiftRootLayout = giftView.findViewById(R.id.gift_root);

        rootView().addView(mGiftRootLayout);

        //按用户类型调整小礼物区域的上边距
        UserType userType = UserStorage.getInstance().getUserType();
        // Normal users get a 184dp top margin for the small-gift area and all other user types get
        // 250dp, each converted to pixels by dip2px.
        if(userType == UserType.NOMAL_USER){
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
            layoutParams1.topMargin=ScreenUtils.dip2px(BaseApplication.getInstance(),184);
            mGiftRootLayout.setLayoutParams(layoutParams1);
        }else{
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
            layoutParams2.topMargin=ScreenUtils.dip2px(BaseApplication.getInstance(),250);
            mGiftRootLayout.setLayoutParams(layoutParams2);
        }

        // In other modes mMatchPraiseAnimationView stays null, so doubleHitAnimation and the
        // onRecycle stop call are skipped.
        if (mode() == CallEnums.CallModeType.MATCH_MODEL || mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {

            mMatchPraiseAnimationView = new MatchPraiseAnimationView(context());
            mMatchPraiseAnimationView.setMatchPraiseAnimationViewLisenter(this);
            // A 106dp square pinned to the bottom-right corner; it starts GONE and shows itself
            // when its own startAnimation runs.
            RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams
                    (ScreenUtils.dip2px(BaseApplication.getInstance(),106),ScreenUtils.dip2px(BaseApplication.getInstance(),106));
            layoutParams_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMatchPraiseAnimationView.setLayoutParams(layoutParams_2);
            mMatchPraiseAnimationView.setVisibility(View.GONE);
            rootView().addView(mMatchPraiseAnimationView);
        }

    }

    /**
     * 小礼物动画
     */
    public void loadSmallGiftAnimation(GiftSendBean mGiftSendBean, boolean isPuSan) {
        // Null until setAnimationView has run; calls made before that are dropped.
        if (mGiftRootLayout != null) {

            // Brought to the front so small gifts draw above the SVGA view and the praise view.
            mGiftRootLayout.bringToFront();
            // When isPuSan is false the gift is still loaded, but the layout stays INVISIBLE (it
            // keeps its space and is not drawn) until setSmallGiftVisibility shows it.
            if (isPuSan) {
                mGiftRootLayout.setVisibility(View.VISIBLE);
            } else {
                mGiftRootLayout.setVisibility(View.INVISIBLE);
            }
            mGiftRootLayout.loadGift(mGiftSendBean);
        }
    }

    /**
     * 强制显示小礼物动画
     */
    public void setSmallGiftVisibility() {
        if (mGiftRootLayout != null) {
            mGiftRootLayout.setVisibility(View.VISIBLE);
        }
    }


    private String girlId;
    private String girlName;
    private String girlHead;

    /**
     * The values are stored only when the praise view exists. Each call overwrites the previous
     * person and restarts the countdown.
     */
    public void doubleHitAnimation(String girlId, String girlName, String girlHead) {
        if (mMatchPraiseAnimationView != null) {
            this.girlId = girlId;
            this.girlName = girlName;
            this.girlHead = girlHead;
            mMatchPraiseAnimationView.startAnimation();
        }
    }

    /**
     * 大礼物动画
     */
    public void startBigGiftAnimation(GiftSendBean mGiftSendBean) {
        // Requires setAnimationView first, since mGiftAnimationManager is created only there.
        mGiftAnimationManager.startAnimation(mGiftSendBean);
    }

    public void releaseBigGiftAnimation() {
        mGiftAnimationManager.release();
    }

    public void startStickerAnimation(GiftSendBean mGiftSendBean, FURenderer fURenderer) {
        mStickerAnimationManager.startAnimation(mGiftSendBean, fURenderer, 0, true);
    }

    public void releaseStickerAnimation() {
        mStickerAnimationManager.release();
    }




    @Override
    public void onRecycle() {
        super.onRecycle();
        if(mMatchPraiseAnimationView != null) {
            mMatchPraiseAnimationView.stopAnimation();
        }
    }

    @Override
    public void onPraiseClick() {
        // The girlId check ignores clicks that come before any doubleHitAnimation has stored a
        // person.
        if (iMatchGiftModule != null && girlId != null) {

            iMatchGiftModule.onGirlLikeByGiftModule(girlId, girlName, girlHead);

        }
    }
}
