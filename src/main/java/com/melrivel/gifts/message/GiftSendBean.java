/*
 * Carries one gift-sending event as plain fields with getters and setters and no logic of its own.
 * Text fields read null and int fields read 0 until set. clone returns a shallow copy: both beans
 * share one GiftLuckyBean, while their strings need no copying because strings cannot change.
 * GiftRootLayout reads the sender name, receiver name, gift name and count to build its banner.
 */
package com.melrivel.gifts.message;

import com.android.baselibrary.bean.gifts.GiftLuckyBean;

/**
 * One gift sent: who sent it to whom, the gift, how many, and what its effect plays (animation,
 * sticker). It travels as JSON in the gift message and in room and call messages.
 */
public class GiftSendBean implements Cloneable {

    private String code;
    private String sendUid;
    private String sendName;
    private String sendImage;
    private String sendRoomId;
    private String receiverUid;
    private String receiverName;
    private String receiverImage;
    private String giftId;
    private String giftName;
    /**
     * The count is text; GiftRootLayout prints it as given after x, so "3" shows x3, and shows x1
     * when it is null.
     */
    private String giftCount;
    private String giftPrice;
    private String giftImage;
    private String animationUrl;
    private String stickerDataUrl;
    private String stickerImgUrl;
    private int stickerSs;
    private int showType;
    private int showCount;
    private int viewType;
    private String userNameTxt;
    private String userHeadFrame;
    private String girlNameTxt;
    private String girlHeadFrame;
    private String soundGiftTxt;
    /**
     * This class has no setter for it, and clone copies only the reference.
     */
    private GiftLuckyBean luckyGift;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendImage() {
        return sendImage;
    }

    public void setSendImage(String sendImage) {
        this.sendImage = sendImage;
    }

    public String getSendRoomId() {
        return sendRoomId;
    }

    public void setSendRoomId(String sendRoomId) {
        this.sendRoomId = sendRoomId;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public void setReceiverImage(String receiverImage) {
        this.receiverImage = receiverImage;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getStickerDataUrl() {
        return stickerDataUrl;
    }

    public void setStickerDataUrl(String stickerDataUrl) {
        this.stickerDataUrl = stickerDataUrl;
    }

    public String getStickerImgUrl() {
        return stickerImgUrl;
    }

    public void setStickerImgUrl(String stickerImgUrl) {
        this.stickerImgUrl = stickerImgUrl;
    }

    public int getStickerSs() {
        return stickerSs;
    }

    public void setStickerSs(int stickerSs) {
        this.stickerSs = stickerSs;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getUserNameTxt() {
        return userNameTxt;
    }

    public void setUserNameTxt(String userNameTxt) {
        this.userNameTxt = userNameTxt;
    }

    public String getUserHeadFrame() {
        return userHeadFrame;
    }

    public void setUserHeadFrame(String userHeadFrame) {
        this.userHeadFrame = userHeadFrame;
    }

    public String getGirlNameTxt() {
        return girlNameTxt;
    }

    public void setGirlNameTxt(String girlNameTxt) {
        this.girlNameTxt = girlNameTxt;
    }

    public String getGirlHeadFrame() {
        return girlHeadFrame;
    }

    public void setGirlHeadFrame(String girlHeadFrame) {
        this.girlHeadFrame = girlHeadFrame;
    }

    public String getSoundGiftTxt() {
        return soundGiftTxt;
    }

    public void setSoundGiftTxt(String soundGiftTxt) {
        this.soundGiftTxt = soundGiftTxt;
    }

    public GiftLuckyBean getLuckyGift() {
        return luckyGift;
    }

    /**
     * Public and free of checked exceptions, so callers copy a bean without a try block. Since the
     * class implements Cloneable, super.clone does not throw, and the catch only satisfies the
     * compiler.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
