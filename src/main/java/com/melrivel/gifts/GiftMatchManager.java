/*
 * Runs the gift picker for a room and sends the chosen gift to a target user. The gift catalog is
 * read from SPUtils under "SP_MATCH_GIFT_OBJECT"; if it is not there, it is fetched with listPair
 * and stored under that key, and the same catalog feeds the picker and the animation and sticker
 * download queues. showGiftView or setUserInfo must run before a send, because they fill the
 * target, name, avatar and link-room fields that sendToGift and sendMessage read. The view reports
 * the chosen gift and count back through the listener methods. A send goes to userSendgift, then
 * updates the balance and passes the result to GiftMatchManagerLisenter. getView casts the
 * constructor's Context, so that Context must implement IBaseView.
 */
package com.melrivel.gifts;

import android.content.Context;
import android.os.Vibrator;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.sticker.StickerDownQueue;
import com.melrivel.gifts.svga.GiftDownQueue;
import com.melrivel.gifts.ui.match.GiftMatchView;
import com.melrivel.gifts.ui.nomal.GiftBottomViewLisener;

/**
 * Is the presenter and also the listener of its own GiftMatchView, so taps in the view call back
 * into sendToGift, selectedCount, selectedGiftBean and the other overrides below.
 */
public class GiftMatchManager extends BasePresenter implements GiftBottomViewLisener {

    private GiftMatchView mGiftBottomView;
    private String roomId;
    private boolean isMatch;//是否是红娘
    /**
     * Number of gifts per send. showGiftView resets it to 10, the view replaces it through
     * selectedCount, and setUserInfo sets it directly.
     */
    private int mCount = 10;
    /**
     * Optional host callback. Every use below checks it for null first, so without it sends still
     * reach the server but nothing is reported back.
     */
    private GiftMatchManagerLisenter mGiftMatchManagerLisenter;
    /**
     * The gift last picked in the view; stays null until selectedGiftBean or setUserInfo sets it,
     * and sendToGift refuses to send while it is null.
     */
    private GiftBean.Data mSelectedData;
    /**
     * Target id with a five-character prefix such as "girl_" or "user_"; substring(5) is used to
     * strip it off before calls to the server.
     */
    private String mTargetId;
    private String userHead;
    private String userName;
    private String linkRoomId;
    /**
     * When true, sendMessage sends "0" as the room id, and in the non-matchmaker branch also as
     * the girl id. Only the seven-argument showGiftView sets it.
     */
    private boolean isOtherMatch;
    private Context mContext;
    /**
     * Picks which of the two request branches in sendMessage is used. It comes from the isMatch
     * parameter of showGiftView or setUserInfo, not from the isMatch field.
     */
    private boolean isSendMatch;
    private Vibrator vibrator;
    private String roomType;

    /**
     * Builds the view once and keeps it for the life of the manager; later calls only refresh it,
     * show it or dismiss it.
     */
    public GiftMatchManager(Context activity, String roomId1, boolean ismatch1, String roomType1) {
        roomType = roomType1;
        mContext = activity;
        isMatch = ismatch1;
        roomId = roomId1;
        mGiftBottomView = new GiftMatchView(activity);
        mGiftBottomView.setGiftBottomViewLisener(this);
        mGiftBottomView.setCancelable(true);
        // The vibrator is used only for the short buzz at the start of sendToGift.
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected IBaseView getView() {
        // Throws ClassCastException if the Context given to the constructor does not implement
        // IBaseView.
        return (IBaseView) mContext;
    }

    public void setmGiftMatchManagerLisenter(GiftMatchManagerLisenter mGiftMatchManagerLisenter1) {
        mGiftMatchManagerLisenter = mGiftMatchManagerLisenter1;
    }

    /**
     * Queues gift animation downloads. It uses the cached catalog when present; otherwise it
     * fetches the catalog, stores it, then queues. If the fetch fails, nothing is queued and no
     * message is shown.
     */
    public void startDownAnimation() {

        GiftBean gb = SPUtils.getObject("SP_MATCH_GIFT_OBJECT", GiftBean.class);
        if (gb != null) {
            downGiftToSvga(gb);
        } else {
            try {
                requestDateNew(MatchService.getInstance().listPair(), "DIALOG_LOADING", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        GiftBean gvb = (GiftBean) obj;
                        SPUtils.putObject("SP_MATCH_GIFT_OBJECT", gvb);
                        downGiftToSvga(gvb);
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String baseBean) {
                    }
                });
            } catch (OpensnsException e) {
                // OpensnsException comes from building the request, so on this path no request is
                // sent at all.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each catalog entry with a non-empty animation URL is queued under its numeric id as a
     * string, so id 12 gives the key "12"; entries with a null or empty URL are skipped.
     */
    static void downGiftToSvga(GiftBean gb) {
        for (GiftBean.Data data : gb.getData()) {
            if (data.getAnimationUrl() != null && data.getAnimationUrl().length() > 0) {
                String uri = String.valueOf(data.getId());
                GiftDownQueue.getInstance().addDownTask(uri, data.getAnimationUrl());
            }
        }
    }

    /**
     * Same cache-then-fetch pattern as startDownAnimation, but it queues sticker data URLs
     * instead.
     */
    public void startDownSticker(){

        GiftBean gb = SPUtils.getObject("SP_MATCH_GIFT_OBJECT", GiftBean.class);
        if (gb != null) {
            downGiftToSticker(gb);
        } else {
            try {
                requestDateNew(MatchService.getInstance().listPair(), "DIALOG_LOADING", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        GiftBean gvb = (GiftBean) obj;
                        SPUtils.putObject("SP_MATCH_GIFT_OBJECT", gvb);
                        downGiftToSticker(gvb);
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String baseBean) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys sticker downloads by gift id, the same way downGiftToSvga keys animations, and skips
     * entries with no sticker data URL.
     */
    static void downGiftToSticker(GiftBean gb) {
        for (GiftBean.Data data : gb.getData()) {
            if (data.getStickerDataUrl() != null && data.getStickerDataUrl().length() > 0) {
                String uri = String.valueOf(data.getId());
                StickerDownQueue.getInstance().addDownTask(uri, data.getStickerDataUrl());
            }
        }
    }

    /**
     * Convenience overload that always passes false for ismatch2, so isOtherMatch is cleared and
     * the real room id is used.
     */
    public void showGiftView(String targetId, String userNameOther, String userHeadOther, String linkRoomIdtag, final int currentTab, boolean isMatch) {
        showGiftView(targetId, userNameOther, userHeadOther, linkRoomIdtag, currentTab, isMatch, false);
    }

    /**
     * Sets all target fields and resets the count to 10 before the catalog is shown. The isMatch
     * parameter shadows the field and only sets isSendMatch; the matchmaker flag from the
     * constructor stays as it was.
     */
    public void showGiftView(String targetId, String userNameOther, String userHeadOther, String linkRoomIdtag, final int currentTab, boolean isMatch, boolean ismatch2) {
        isSendMatch = isMatch;
        mTargetId = targetId;
        userHead = userHeadOther;
        userName = userNameOther;
        linkRoomId = linkRoomIdtag;
        mCount = 10;
        isOtherMatch = ismatch2;
        GiftBean gb = SPUtils.getObject("SP_MATCH_GIFT_OBJECT", GiftBean.class);
        if (gb != null) {
            showGiftBoard(gb, currentTab);
        } else {
            try {
                requestDateNew(MatchService.getInstance().listPair(), "DIALOG_LOADING", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        GiftBean gvb = (GiftBean) obj;
                        SPUtils.putObject("SP_MATCH_GIFT_OBJECT", gvb);
                        showGiftBoard(gvb, currentTab);
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String baseBean) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tab 2 skips refreshValues and relies only on the bag data from refreshKnapsackGift, which
     * runs for every tab.
     */
    private void showGiftBoard(GiftBean gb, int currentTab) {
        if (currentTab != 2) {
            mGiftBottomView.refreshValues(gb, currentTab, false);
        }
        refreshKnapsackGift(gb, currentTab);
        // When the caller gave no receiver name, refreshUserInfo loads the name and avatar from
        // the server and fills in the view once the reply arrives.
        if (userName != null && userName.length() > 0) {
            mGiftBottomView.refreshUserInfo(userName, userHead);
        } else {
            refreshUserInfo();
        }
        // The fetched balance is saved only for NOMAL_USER accounts, but the price text is
        // refreshed for every user type.
        UserCardInfo.refreshBlance(new UserCardInfo.UserBalanceCallBack() {

            @Override
            public void refreshBalance(int code) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    UserStorage.getInstance().saveBlance(code);
                }
                mGiftBottomView.refreshPriceText();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void sendToGift() {

        vibrator.vibrate(30);

        // The checks run in order: sending to oneself, the sender being a matchmaker, the sender
        // not being NOMAL_USER (the final else), then a "user_" target. Each blocked case only
        // shows a toast.
        if (UserStorage.getInstance().getRongYunUserId().equals(mTargetId)) {
            ToastUtil.showToast("无法给自己送礼物");
        } else if (isMatch) {
            ToastUtil.showToast("红娘暂无法赠送礼物");
        } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mTargetId.contains("user_")) {
                ToastUtil.showToast("同性不可互相赠送");
            } else if (mTargetId != null && mSelectedData != null) {
                // A target id shorter than 5 characters cannot have its prefix removed, so the
                // send is refused; for example "girl_1234" becomes "1234" below.
                if (mTargetId.length() < 5) {
                    ToastUtil.showToast("发送礼物失败");
                } else {
                    // The request is built from a clone of the selection, so a later
                    // selectedGiftBean call does not change the object this send uses.
                    GiftBean.Data gbd = (GiftBean.Data) mSelectedData.clone();
                    sendMessage(mTargetId.substring(5), gbd, mCount);
                }
            } else {
                ToastUtil.showToast("发送礼物失败");
            }
        } else {
            ToastUtil.showToast("女生暂无法赠送礼物");
        }
    }

    /**
     * Builds two texts from the count and the gift name: content for the sender, which also goes
     * to the listener, and extra naming the sender for the receiver. It serializes a GiftSendBean
     * to JSON and posts one userSendgift request, whose room and girl ids depend on isSendMatch
     * and isOtherMatch.
     */
    private synchronized void sendMessage(final String girlId, final GiftBean.Data giftBean, final int mCount1) {
        final String content = "您送给" + userName + String.valueOf(mCount1) + "个" + giftBean.getName();
        final String extra = UserStorage.getInstance().getNickName()
                + "送给您" + String.valueOf(mCount1) + "个" + giftBean.getName();

        final GiftSendBean sendBean = new GiftSendBean();
        sendBean.setViewType(giftBean.getViewType());
        sendBean.setUserHeadFrame(giftBean.getUserHeadFrame());
        sendBean.setUserNameTxt(giftBean.getUserNameTxt());
        sendBean.setGirlHeadFrame(giftBean.getGirlHeadFrame());
        sendBean.setGirlNameTxt(giftBean.getGirlNameTxt());
        sendBean.setStickerDataUrl(giftBean.getStickerDataUrl());
        sendBean.setStickerImgUrl(giftBean.getStickerImgUrl());
        sendBean.setStickerSs(giftBean.getStickerSs());
        sendBean.setGiftCount(String.valueOf(mCount1));
        sendBean.setShowCount(mCount1);
        sendBean.setShowType(giftBean.getShowType());
        sendBean.setGiftId(String.valueOf(giftBean.getId()));
        sendBean.setGiftImage(giftBean.getImgUrl());
        sendBean.setGiftName(giftBean.getName());
        sendBean.setReceiverName(userName);
        // The animation URL is copied only when not null, so a gift without one leaves the bean's
        // default in place.
        if (giftBean.getAnimationUrl() != null) {
            sendBean.setAnimationUrl(giftBean.getAnimationUrl());
        }
        sendBean.setReceiverImage(userHead);
        sendBean.setSendName(UserStorage.getInstance().getNickName());
        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
        sendBean.setSendRoomId(roomId);
        sendBean.setReceiverUid(mTargetId);
        sendBean.setGiftPrice(String.valueOf(giftBean.getPrice()));
        Gson gson = new Gson();
        // The whole bean goes to the server as one JSON string, next to the separate count, gift
        // id and text arguments.
        final String encContent = gson.toJson(sendBean);
        // The matchmaker branch passes an empty girl id; the other branch passes the id with its
        // prefix removed.
        if (isSendMatch) {
            AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间红娘礼物", "name:" + giftBean.getName());
            try {
                String room_id = roomId;
                if (isOtherMatch) {
                    room_id = "0";
                }
                requestDateNew(MatchService.getInstance().userSendgift(room_id, String.valueOf(mCount1), giftBean.getId(), "", content, extra, encContent, roomType, linkRoomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Inside the callback, this.getClass() is the anonymous callback class, so
                        // these log entries carry that class rather than GiftMatchManager.
                        AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间礼物红娘成功", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        SendGiftBean baseBean = (SendGiftBean) obj;
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                        }
                        if (mGiftMatchManagerLisenter != null) {
                            if (baseBean.getData().getGuard() != null) {
                                // The lover value from the reply is attached to the guard object
                                // before it is passed on, so the listener gets both in one
                                // argument; a null guard is passed on unchanged.
                                baseBean.getData().getGuard().setLover(baseBean.getData().getLover());
                            }
                            mGiftMatchManagerLisenter.sendGift(content, sendBean,
                                    baseBean.getData().getGuard());
                        }
                        mGiftBottomView.refreshPriceText();
                        // Updates the count shown for the gift in the bag using the gift and count
                        // that were sent.
                        mGiftBottomView.refreshGiftBagCount(giftBean, mCount1);
                    }

                    @Override
                    public void onFaild(Object obj) {
                        AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间礼物红娘失败", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                    }

                    @Override
                    public void onNetWorkError(String baseBean) {
                        // Only this branch shows a toast on a network error; the other branch only
                        // writes a log entry.
                        ToastUtil.showToast("网络连接失败");
                        AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间礼物红娘网络失败", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间妹子礼物", "name:" + giftBean.getName());
                String room_id = roomId;
                String girl_id = girlId;
                // With isOtherMatch set, both the room id and the girl id are sent as "0".
                if (isOtherMatch) {
                    room_id = "0";
                    girl_id = "0";
                }
                requestDateNew(MatchService.getInstance().userSendgift(room_id, String.valueOf(mCount1), giftBean.getId(), girl_id, content, extra, encContent, roomType, linkRoomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间妹子礼物成功", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        SendGiftBean baseBean = (SendGiftBean) obj;
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                        }
                        if (mGiftMatchManagerLisenter != null) {
                            if (baseBean.getData().getGuard() != null) {
                                baseBean.getData().getGuard().setLover(baseBean.getData().getLover());
                            }
                            mGiftMatchManagerLisenter.sendGift(content, sendBean,
                                    baseBean.getData().getGuard());
                        }
                        mGiftBottomView.refreshPriceText();
                        mGiftBottomView.refreshGiftBagCount(giftBean, mCount1);
                    }

                    @Override
                    public void onFaild(Object obj) {
                        // A failed reply may arrive as null, so the cast to BaseBean and the error
                        // code logging happen only when an object is present.
                        if (obj != null) {
                            BaseBean baseBean = (BaseBean) obj;
                            AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间妹子礼物失败", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                        } else {
                            AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间妹子礼物失败,", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        }
                    }

                    @Override
                    public void onNetWorkError(String baseBean) {
                        AsyncBaseLogs.makeLog(this.getClass(), "准备发送直播间妹子礼物网络失败", "name:" + giftBean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends right away without the picker: sets the target, count and gift, then calls sendToGift.
     * isOtherMatch is not reset here and keeps whatever the last showGiftView set.
     */
    public void setUserInfo(String targetId, String userNameOther, String userHeadOther, String linkRoomIdtag, int sendCount, GiftBean.Data selectdata, boolean isMatch) {
        isSendMatch = isMatch;
        mTargetId = targetId;
        userHead = userHeadOther;
        userName = userNameOther;
        linkRoomId = linkRoomIdtag;
        mCount = sendCount;
        mSelectedData = selectdata;
        sendToGift();
    }

    private void refreshUserInfo() {
        // from_type is 1 for MARK_USER and 0 otherwise. to_type is 1 for a "girl_" target and 0
        // for a "user_" target; for example "user_88" gives serverUid "88" and to_type 0. An id
        // with neither prefix sends an empty serverUid.
        int from_type = (UserStorage.getInstance().getUserType() == UserType.MARK_USER) ? 1 : 0;
        String myId = "" + UserStorage.getInstance().getUid();
        String serverUid = "";
        int to_type = 0;
        if (mTargetId.contains("girl_")) {
            serverUid = mTargetId.substring(5);
            to_type = 1;
        }
        if (mTargetId.contains("user_")) {
            serverUid = mTargetId.substring(5);
            to_type = 0;
        }

        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo("" + from_type, "" + to_type, myId, serverUid),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            UserCardBean userCardBean = (UserCardBean) obj;
                            // Besides updating the view, the reply also refreshes the IM user
                            // cache and the userName and userHead fields, so later sends use the
                            // server's name and avatar.
                            IMUserCacheManager.refreshImUserInfoCache(mTargetId, userCardBean.getData().getName(),
                                    userCardBean.getData().getHeadimg(), userCardBean.getData().getRegion(), userCardBean.getData().getAge());
                            userName = userCardBean.getData().getName();
                            userHead = userCardBean.getData().getHeadimg();
                            mGiftBottomView.refreshUserInfo(userName, userHead);
                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String baseBean) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Held so that showDialog does not open a second not-enough-coins dialog while one is still
     * showing.
     */
    private CustomMainDialog mCustomMainDialog;

    private void showDialog() {
        if (mCustomMainDialog == null || !mCustomMainDialog.isShowing()) {
            // The dialog text says the user does not have enough coins to buy the gift.
            mCustomMainDialog = AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足购买礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {

                @Override
                public void click(CustomMainDialog mCustomMainDialog, int whick) {
                    mCustomMainDialog.dismiss();
                    // Only button 1 leads to recharge. It logs an analytics event, and the picker
                    // is dismissed only when a listener exists to handle the recharge.
                    if (whick == 1) {
                        MobclickAgent.onEvent(mContext, "recharge_gift_click");
                        if (mGiftMatchManagerLisenter != null) {
                            mGiftMatchManagerLisenter.gotoRecharge();
                            mGiftBottomView.dismiss();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void gotoRecharge() {
        if (mGiftMatchManagerLisenter != null) {
            mGiftMatchManagerLisenter.gotoRecharge();
        }
    }

    @Override
    public void selectedCount(int count) {
        // Stores the count for the next sendToGift; it is not checked here.
        mCount = count;
    }

    @Override
    public void selectedGiftBean(GiftBean.Data data) {
        mSelectedData = data;
    }

    /**
     * Closes the picker before asking the host to show the target's data card with the current id,
     * name and avatar.
     */
    @Override
    public void onShowDataCard() {
        mGiftBottomView.dismiss();
        if (mGiftMatchManagerLisenter != null) {
            mGiftMatchManagerLisenter.onShowDataCard(mTargetId, userName, userHead);
        }
    }

    public boolean isShowing() {
        return mGiftBottomView.isShowing();
    }

    /**
     * Writes a log entry only when both the target id and the name are known, then closes the view
     * in every case.
     */
    public void dismiss() {

        if (mTargetId != null && userName != null) {
            AsyncBaseLogs.makeLog(getClass(), "关闭礼物列表：" + mTargetId + "  name：" + userName);
        }

        mGiftBottomView.dismiss();
    }

    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if (baseBean instanceof SendGiftBean) {
            SendGiftBean bean = (SendGiftBean) baseBean;
            if (bean.getCode() == 10000) {
                showDialog();
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }
    }


    /**
     * Fetches the user's gift bag and gives the view both the catalog and the bag for the given
     * tab. Failures are ignored, so the bag view simply stays as it was.
     */
    public void refreshKnapsackGift(final GiftBean gvb1, final int current) {
        try {
            requestDateNew(NetService.getInstance().getGiftBag(), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    GiftBagBean baseBean = (GiftBagBean) obj;
                    if (mGiftBottomView != null)
                        mGiftBottomView.refreshBagValues(gvb1, baseBean, current);
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String baseBean) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callbacks for recharge, for a completed send and for opening a data card.
     */
    public interface GiftMatchManagerLisenter {

        void gotoRecharge();

        /**
         * Receives the sender's text, the bean that was sent and the guard object from the reply,
         * which can be null. The boolean it returns is not used by this class.
         */
        boolean sendGift(String content, GiftSendBean sendBean, MatchGuardBean lover);

        /**
         * Gets the prefixed target id, then the receiver's name and avatar, in that order.
         */
        void onShowDataCard(String tagetId, String gameAccount, String headImage);

    }

}
