/*
 * Gifts in a video-chat call, sent to the host on the mic. getManager builds the gift board
 * lazily, with this module as its send listener. A gift the server accepts comes back through
 * onSendGiftServerSuccess, which tells the host in the room's channel, plays the animation here
 * and passes the gift to the page's listener. The animation layers exist only between
 * setAnimationView and clearAnimation, and showSmallAndBigAnimation does nothing while they are
 * absent. setAgoraGirlId should come before the first getManager or show, since the manager is
 * built with the id held at that moment.
 */
package com.melrivel.callkit.module.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.callkit.R;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.sticker.StickerManager;
import com.melrivel.gifts.svga.GiftSvgaManager;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Gifts in a video-chat call: the gift board for the host on the mic, a sent gift told to the
 * host in the room's channel (type 7) and shown here, and the gift animations (small gifts,
 * full-screen SVGA, stickers on the face) of the gifts sent and received.
 */
public class SingleVideoProGiftModule extends SingleBaseModule implements GiftManagerSendListener {

    private ISingleGiftModule iSingleGiftModule;
    private SingleVideoProGiftManager mManager;
    private String agoraGirlId;
    private String girlName;
    private String girlHead;

    private View mAnimationRoot;
    private SVGAImageView mSVGAImageView;
    private GiftRootLayout mGiftRootLayout;
    private GiftSvgaManager mGiftAnimationManager;
    private StickerManager mStickerAnimationManager;

    public SingleVideoProGiftModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
    }

    public void setISingleGiftModule(ISingleGiftModule iSingleGiftModule) {
        this.iSingleGiftModule = iSingleGiftModule;
    }

    /**
     * Built on first use, and only once a context exists, so it may return null. The manager gets
     * agoraGirlId as it stands at that moment and reports its sends back to this module.
     */
    public SingleVideoProGiftManager getManager() {
        if (mManager == null && context() != null) {
            mManager = new SingleVideoProGiftManager(context(), agoraGirlId);
            mManager.setGiftManagerSendListener(this);
        }
        return mManager;
    }

    /** The host on the mic ("girl_" + id): gifts go to her. */
    public void setAgoraGirlId(String agoraGirlId) {
        this.agoraGirlId = agoraGirlId;
    }

    public void setAgoraInfo(String name, String head) {
        this.girlName = name;
        this.girlHead = head;
    }

    /**
     * Without a context there is no manager, and no board opens.
     */
    public void show() {
        if (getManager() != null) {
            getManager().showGiftView(0);
        }
    }

    public void dismiss() {
        if (mManager != null) {
            mManager.dismiss();
        }
    }

    /** Lays the animation layers over the call view (once a call connects). */
    public void setAnimationView() {
        // A second call is ignored while the layers are up. clearAnimation resets mAnimationRoot,
        // which lets a later call build them again.
        if (mAnimationRoot != null || context() == null) {
            return;
        }
        // The SVGA view fills the root, plays each animation once and is added before the inflated
        // layout, so the small-gift layer draws above it.
        mSVGAImageView = new SVGAImageView(context());
        mSVGAImageView.setLoops(1);
        mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView().addView(mSVGAImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGiftAnimationManager = new GiftSvgaManager(context());
        mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        mStickerAnimationManager = new StickerManager(context());
        // Inflated with attachToRoot false so that the root's layout params apply, then added by
        // hand.
        mAnimationRoot = LayoutInflater.from(context()).inflate(R.layout.gift_anim_root_layout, rootView(), false);
        mGiftRootLayout = mAnimationRoot.findViewById(R.id.gift_root);
        rootView().addView(mAnimationRoot);
    }

    /** A gift: the small animation, and the full-screen one when it has one. */
    public void showSmallAndBigAnimation(GiftSendBean giftSendBean) {
        // Before setAnimationView or after clearAnimation, the gift is not shown at all.
        if (giftSendBean == null || mGiftRootLayout == null) {
            return;
        }
        mGiftRootLayout.loadGift(giftSendBean);
        // Only a gift with an animation URL gets the full-screen SVGA. With an empty URL, only the
        // small animation plays.
        if (!TextUtils.isEmpty(giftSendBean.getAnimationUrl())) {
            mGiftAnimationManager.startAnimation(giftSendBean);
        }
    }

    public void startStickerAnimation(GiftSendBean giftSendBean, FURenderer fuRenderer) {
        if (mStickerAnimationManager != null && giftSendBean != null) {
            mStickerAnimationManager.startAnimation(giftSendBean, fuRenderer, 0, true);
        }
    }

    /** Takes the animation layers away (the call ended). */
    public void clearAnimation() {
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.release();
        }
        if (mStickerAnimationManager != null) {
            mStickerAnimationManager.release();
        }
        // Only mAnimationRoot and mGiftRootLayout are reset to null, and that reset is what lets
        // setAnimationView run again.
        if (rootView() != null) {
            rootView().removeView(mSVGAImageView);
            rootView().removeView(mAnimationRoot);
        }
        mAnimationRoot = null;
        mGiftRootLayout = null;
    }

    @Override
    public String fetchTargetId() {
        return agoraGirlId;
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(context(), "imhuhu://recharge/index_activity");
    }

    @Override
    public boolean sendGift(String content, GiftSendBean sendBean) {
        return true;
    }

    /** The server took the gift: the host hears of it in the channel, and it shows here. */
    @Override
    public void onSendGiftServerSuccess(String content, GiftSendBean sendBean) {
        // Type 7 marks a gift in the channel. The whole send bean travels as JSON in extra, and
        // content travels as the message.
        CallMsgCmdBean message = new CallMsgCmdBean();
        message.setType(7);
        message.setUserId(UserStorage.getInstance().getRongYunUserId());
        message.setUserName(UserStorage.getInstance().getNickName());
        message.setUserHead(UserStorage.getInstance().getHeaderImg());
        message.setTargetId(agoraGirlId);
        message.setMessage(content);
        message.setExtra(new Gson().toJson(sendBean));
        // Sent at priority 1, the same priority the call request in
        // CallLiveManager.sendCallMessage uses.
        CallLiveManager.getInstance().messageChannelSend(message, 1);
        showSmallAndBigAnimation(sendBean);
        if (iSingleGiftModule != null) {
            iSingleGiftModule.onSendGiftSuccess(agoraGirlId, sendBean, message);
        }
    }

    @Override
    public void onRecycle() {
        // The animations go first, then the board is closed and its requests cancelled, all before
        // the base module's own recycling.
        clearAnimation();
        if (mManager != null) {
            mManager.dismiss();
            mManager.cancelAllGiftRequest();
        }
        super.onRecycle();
    }
}
