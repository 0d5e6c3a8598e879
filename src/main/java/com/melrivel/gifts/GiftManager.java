/*
 * Drives a gift panel for a one-to-one chat. It shows the gift list, taken from a
 * shared-preferences cache or else fetched from the network, and keeps the gift and count the user
 * picks in GiftBottomView. It then posts a send-gift request for the current target. The panel
 * calls back through the listener methods, which store mSelectedData and mCount, and sendToGift
 * hands a clone to sendMessage. After a successful send the host hears through
 * GiftManagerSendListener and the panel refreshes its balance and bag counts. The target id must
 * be known before a send: from the constructor, sendTurnMessage or the send listener.
 */
package com.melrivel.gifts;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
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
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.ui.nomal.GiftBottomView;
import com.melrivel.gifts.ui.nomal.GiftBottomViewLisener;
import com.melrivel.gifts.ui.nomal.GiftDismissListener;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码逻辑：
 * 1.显示礼物选择框的基本逻辑：
 * 判断是否缓存了礼物信息，如果没有，那么进行请求，请求成功后显示礼物选择框；如果缓存了，直接显示礼物选择框
 * 2.进行发送礼物
 * 通过sendMessage方法进行发送，发送成功后通过监听器回调，余额不足时弹出充值提示
 * <p>
 * GiftBottomView为全部的显示以及操作的地方
 */

public class GiftManager extends BasePresenter implements GiftBottomViewLisener, GiftDismissListener {
    /**
     * Panel created in the constructor; it reports selections, sends and dismissal back to this
     * object.
     */
    private GiftBottomView mGiftBottomView;
    /**
     * Receiver id; its first five characters are dropped to form the id sent to the server. May be
     * null until showGiftBoard fetches it from the send listener.
     */
    private String mTargetId;
    private Context mContext;
    private CustomMainDialog mCustomMainDialog;
    private GiftManagerSendListener mGiftManagerSendListener;
    private GiftChatListener mGiftChatListener;
    private Vibrator vibrator;
    /**
     * Last gift chosen in the panel; while null, sendToGift only logs and shows a failure toast.
     */
    private GiftBean.Data mSelectedData;
    /**
     * Gift count chosen in the panel; reset to 1 whenever the panel is opened through
     * showGiftView.
     */
    private int mCount = 1;
    /**
     * Receiver name and portrait, looked up in the IM user cache on each send; both are empty
     * strings when the user is not cached.
     */
    private String mTargetName;
    private String mTargetImage;

    /**
     * Holds subscriptions of send requests only, so cancelAllGiftRequest can dispose them; list
     * and bag requests are not added here.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();

    /**
     * 清除目标id
     */
    public void clearTargetId() {
        // With the id cleared, the next showGiftBoard asks the send listener for a fresh target.
        mTargetId = null;
    }

    /**
     * 是否在展示
     */
    public boolean isShowing() {
        // Delegates to the panel, which is never null because the constructor creates it and
        // nothing reassigns it.
        return mGiftBottomView.isShowing();
    }

    /**
     * 消失
     */
    public void dismiss() {
        mGiftBottomView.dismiss();
    }

    /**
     * 设置监听
     *
     * @param giftManagerSendListener
     */
    public void setGiftManagerSendListener(GiftManagerSendListener giftManagerSendListener) {
        this.mGiftManagerSendListener = giftManagerSendListener;
    }

    public void setGiftChatListener(GiftChatListener giftChatListener) {
        this.mGiftChatListener = giftChatListener;
    }

    /**
     * 显示礼物界面
     */
    public void showGiftView(final int current) {
        // Each opening starts from a count of one, so a count picked last time is not reused.
        mCount = 1;
        //判断是否缓存了
        GiftBean getbean = SPUtils.getObject("sp_gift_object", GiftBean.class);
        if (getbean != null) {
            showGiftBoard(getbean, current);
        } else {
            try {
                // Without a cache the list is fetched with the loading dialog, and the panel opens
                // only in onSuccess; on failure or network error nothing is shown.
                requestDateNew(NetService.getInstance().getGiftListMore(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        GiftBean bean = (GiftBean) o;
                        showGiftBoard(bean, current);
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean o1 = (BaseBean) o;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 思路：
     * 通过目标id，通过缓存查询目标的名称和头像，查询不到则置为空，然后发送消息
     *
     * @param giftBean      设置礼物的属性
     * @param safeSelectSum 发送几个礼物
     */
    private void sendMessage(final GiftBean.Data giftBean, final int safeSelectSum) {
        // A 30 ms vibration gives feedback at once, before the delayed request below.
        vibrator.vibrate(30);
        // Name and portrait are read now, before the delay; a missing cache entry leaves both
        // empty, which empties the receiver fields and the name inside the message text.
        final UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(mTargetId);
        if (userInfo != null) {
            mTargetName = userInfo.getName();
            mTargetImage = userInfo.getPortraitUri().toString();
        } else {
            mTargetName = "";
            mTargetImage = "";
        }
        // A null target or gift sends nothing and shows a failure toast instead.
        if (mTargetId != null && giftBean != null) {
            // The server id is the target id without its first five characters, e.g. "abcde42"
            // gives "42", so the id must be at least five characters long.
            final String girlId = mTargetId.substring(5, mTargetId.length());
            final String targetId = mTargetId;
            final String targetName = mTargetName;
            final String targetImage = mTargetImage;
            // The request runs 100 ms later on a Handler bound to the calling thread's Looper, so
            // this method must be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The target's id and name are taken when the runnable is posted, so a send
                        // started within that 100 ms cannot change them. Example: name "A", count
                        // 3, gift "Rose" gives "您送给A3个Rose".
                        final String content = "您送给" + targetName + String.valueOf(safeSelectSum) + "个" + giftBean.getName();
                        // Receiver-side text built from the sender's own nickname, e.g. nickname
                        // "B", count 3, gift "Rose" gives "B送给您3个Rose".
                        final String extra = UserStorage.getInstance().getNickName() + "送给您" + String.valueOf(safeSelectSum) + "个" + giftBean.getName();
                        // The bean copies the gift's display fields plus sender, receiver, count,
                        // price and app version code; it goes out twice, as Gson JSON in the
                        // request and as the object handed to the send listener.
                        final GiftSendBean sendBean = new GiftSendBean();
                        sendBean.setViewType(giftBean.getViewType());
                        sendBean.setUserHeadFrame(giftBean.getUserHeadFrame());
                        sendBean.setUserNameTxt(giftBean.getUserNameTxt());
                        sendBean.setGirlHeadFrame(giftBean.getGirlHeadFrame());
                        sendBean.setGirlNameTxt(giftBean.getGirlNameTxt());
                        sendBean.setStickerDataUrl(giftBean.getStickerDataUrl());
                        sendBean.setStickerImgUrl(giftBean.getStickerImgUrl());
                        sendBean.setStickerSs(giftBean.getStickerSs());
                        sendBean.setGiftCount(String.valueOf(safeSelectSum));
                        sendBean.setShowCount(safeSelectSum);
                        sendBean.setShowType(giftBean.getShowType());
                        sendBean.setGiftId(String.valueOf(giftBean.getId()));
                        sendBean.setGiftImage(giftBean.getImgUrl());
                        sendBean.setGiftName(giftBean.getName());
                        sendBean.setReceiverName(targetName);
                        sendBean.setReceiverImage(targetImage);
                        sendBean.setSendName(UserStorage.getInstance().getNickName());
                        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                        sendBean.setReceiverUid(targetId);
                        sendBean.setGiftPrice(String.valueOf(giftBean.getPrice()));
                        int build = BaseApplication.getInstance().getAppVersionCode();
                        sendBean.setCode(String.valueOf(build));
                        // The animation URL is set only when the gift has one; otherwise the bean
                        // keeps its default.
                        if (giftBean.getAnimationUrl() != null) {
                            sendBean.setAnimationUrl(giftBean.getAnimationUrl());
                        }
                        Gson gson = new Gson();
                        final String extraJson = gson.toJson(sendBean);
                        //请求前记录
                        AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物", "name:" + giftBean.getName());
                        // Count, gift id, trimmed receiver id and the three texts go to the
                        // server; the returned Subscription is kept so the request can be
                        // cancelled.
                        Subscription subscription = requestDateNew(NetService.getInstance().sendGift(safeSelectSum, giftBean.getId(), girlId, content, extra, extraJson), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //请求后记录
                                AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物成功", "name:" + giftBean.getName());

                                SendGiftBean bean = (SendGiftBean) o;
                                // Only a NOMAL_USER has the balance from the response stored
                                // locally.
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                }
                                if (mGiftManagerSendListener != null) {
                                    // onSendGiftServerSuccess is called before sendGift, both with
                                    // the same content and bean.
                                    mGiftManagerSendListener.onSendGiftServerSuccess(content, sendBean);
                                    mGiftManagerSendListener.sendGift(content, sendBean);
                                }
                                //刷新余额
                                mGiftBottomView.refreshPriceText();
                                //刷新背包
                                mGiftBottomView.refreshGiftBagCount(giftBean, safeSelectSum);
                            }

                            @Override
                            public void onFaild(Object obj) {
                                // A failure may arrive with or without a BaseBean; only with one
                                // is the server code added to the log.
                                if (obj != null) {
                                    BaseBean baseBean = (BaseBean) obj;
                                    AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物失败", "name:" + giftBean.getName() + " error:" + baseBean.getCode());
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物失败", "name:" + giftBean.getName());
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                // Only a network error shows a toast here; server failures are
                                // just logged.
                                ToastUtil.showToast("网络连接失败");
                                AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物网络失败", "name:" + giftBean.getName());
                            }
                        });
                        // A null subscription is not stored, so that request cannot be cancelled
                        // later.
                        if (subscription != null) {
                            subscriptionList.add(subscription);
                        }
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } else {
            ToastUtil.showToast("发送礼物失败");
        }
    }

    /**
     * 向指定目标发送礼物，同时将其设为当前目标
     */
    public void sendTurnMessage(final String targetId, final GiftBean.Data giftBean, final int safeSelectSum) {
        // The given target replaces mTargetId and stays current for later sends from the panel
        // until clearTargetId is called.
        mTargetId = targetId;
        vibrator.vibrate(30);
        final UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(targetId);
        if (userInfo != null) {
            mTargetName = userInfo.getName();
            mTargetImage = userInfo.getPortraitUri().toString();
        } else {
            mTargetName = "";
            mTargetImage = "";
        }
        if (targetId != null && giftBean != null) {
            // Same five-character trim as in sendMessage; the null check on targetId comes only
            // after the cache lookup above.
            final String girlId = targetId.substring(5, targetId.length());
            final String targetName = mTargetName;
            final String targetImage = mTargetImage;
            // Same 100 ms delayed request as in sendMessage, but inside it targetId is used
            // directly instead of being copied from mTargetId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same message text as in sendMessage, e.g. name "A", count 2, gift "Rose"
                        // gives "您送给A2个Rose".
                        final String content = "您送给" + targetName + String.valueOf(safeSelectSum) + "个" + giftBean.getName();
                        final String extra = UserStorage.getInstance().getNickName() + "送给您" + String.valueOf(safeSelectSum) + "个" + giftBean.getName();
                        final GiftSendBean sendBean = new GiftSendBean();
                        sendBean.setViewType(giftBean.getViewType());
                        sendBean.setUserHeadFrame(giftBean.getUserHeadFrame());
                        sendBean.setUserNameTxt(giftBean.getUserNameTxt());
                        sendBean.setGirlHeadFrame(giftBean.getGirlHeadFrame());
                        sendBean.setGirlNameTxt(giftBean.getGirlNameTxt());
                        sendBean.setStickerDataUrl(giftBean.getStickerDataUrl());
                        sendBean.setStickerImgUrl(giftBean.getStickerImgUrl());
                        sendBean.setStickerSs(giftBean.getStickerSs());
                        sendBean.setGiftCount(String.valueOf(safeSelectSum));
                        sendBean.setShowCount(safeSelectSum);
                        sendBean.setShowType(giftBean.getShowType());
                        sendBean.setGiftId(String.valueOf(giftBean.getId()));
                        sendBean.setGiftImage(giftBean.getImgUrl());
                        sendBean.setGiftName(giftBean.getName());
                        sendBean.setReceiverName(targetName);
                        sendBean.setReceiverImage(targetImage);
                        sendBean.setSendName(UserStorage.getInstance().getNickName());
                        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                        sendBean.setReceiverUid(targetId);
                        sendBean.setGiftPrice(String.valueOf(giftBean.getPrice()));
                        int build = BaseApplication.getInstance().getAppVersionCode();
                        sendBean.setCode(String.valueOf(build));
                        if (giftBean.getAnimationUrl() != null) {
                            sendBean.setAnimationUrl(giftBean.getAnimationUrl());
                        }
                        Gson gson = new Gson();
                        final String extraJson = gson.toJson(sendBean);
                        //请求前记录
                        AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物", "name:" + giftBean.getName());
                        // Request and callbacks match sendMessage; success also refreshes the
                        // panel's balance text and bag count, and the subscription joins the same
                        // list.
                        Subscription subscription = requestDateNew(NetService.getInstance().sendGift(safeSelectSum, giftBean.getId(), girlId, content, extra, extraJson), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //请求后记录
                                AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物成功", "name:" + giftBean.getName());

                                SendGiftBean bean = (SendGiftBean) o;
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                }
                                if (mGiftManagerSendListener != null) {
                                    mGiftManagerSendListener.onSendGiftServerSuccess(content, sendBean);
                                    mGiftManagerSendListener.sendGift(content, sendBean);
                                }
                                //刷新余额
                                mGiftBottomView.refreshPriceText();
                                //刷新背包
                                mGiftBottomView.refreshGiftBagCount(giftBean, safeSelectSum);
                            }

                            @Override
                            public void onFaild(Object obj) {
                                if (obj != null) {
                                    BaseBean baseBean = (BaseBean) obj;
                                    AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物失败", "name:" + giftBean.getName() + " error:" + baseBean.getCode());
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物失败", "name:" + giftBean.getName());
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                ToastUtil.showToast("网络连接失败");
                                AsyncBaseLogs.makeLog(getClass(), "请求1v1发送礼物网络失败", "name:" + giftBean.getName());
                            }
                        });
                        if (subscription != null) {
                            subscriptionList.add(subscription);
                        }
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } else {
            ToastUtil.showToast("发送礼物失败");
        }
    }

    /**
     * 显示礼物面板并刷新背包
     */
    private void showGiftBoard(GiftBean data, int current) {
        // The listener supplies a target only when none is set, so a target from the constructor
        // or sendTurnMessage takes precedence.
        if (mTargetId == null && mGiftManagerSendListener != null) {
            //目标id为空时从监听器获取
            mTargetId = mGiftManagerSendListener.fetchTargetId();
        }
        // The list is filled first and the bag fetched afterwards, so the panel does not wait for
        // the bag request; refreshKnapsackGift passes the same GiftBean and index back later.
        mGiftBottomView.refreshValues(data, current, false);
        refreshKnapsackGift(data, current);
        // Showing the panel is left to the chat listener; without one, this method fills the panel
        // but does not display it.
        if (mGiftChatListener != null) {
            mGiftChatListener.showGiftView(mGiftBottomView);
        }
    }

    /**
     * 余额不足dialog
     */
    private void showDialog() {
        // A new dialog is built only when none exists or the last one is hidden, so repeated
        // failures do not stack dialogs.
        if (mCustomMainDialog == null || !mCustomMainDialog.isShowing()) {
            mCustomMainDialog = AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足购买礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomMainDialog dialog, int view) {
                    dialog.dismiss();
                    // Only button 1 leads to recharge, after logging the recharge_gift_click
                    // event; any other button just closes the dialog.
                    if (view == 1) {
                        MobclickAgent.onEvent(mContext, "recharge_gift_click");
                        if (mGiftManagerSendListener != null)
                            mGiftManagerSendListener.gotoRecharge();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 构造函数初始化
     *
     * @param context
     */
    public GiftManager(Context context, String targetId) {
        // targetId may be null, in which case showGiftBoard asks the send listener; the panel is
        // made cancelable and reports to this object through both listener interfaces.
        this.mTargetId = targetId;
        this.mContext = context;
        mGiftBottomView = new GiftBottomView(mContext);
        mGiftBottomView.setGiftBottomViewLisener(this);
        mGiftBottomView.setGiftDismissListener(this);
        mGiftBottomView.setCancelable(true);
        // The vibrator is fetched once here and used on every send.
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected IBaseView getView() {
        // The presenter's view is the context itself, so the context passed in must implement
        // IBaseView or this cast throws ClassCastException.
        return (IBaseView) mContext;
    }

    /**
     * 发送当前选中的礼物
     */
    @Override
    public void sendToGift() {
        // A clone is sent, so the delayed request works on its own object rather than the panel's
        // current selection; the count is read at this moment.
        if (mSelectedData != null) {
            GiftBean.Data sendData = (GiftBean.Data) mSelectedData.clone();
            sendMessage(sendData, mCount);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "发送礼物失败");
            ToastUtil.showToast("发送礼物失败");
        }
    }

    @Override
    public void gotoRecharge() {
        if (mGiftManagerSendListener != null)
            mGiftManagerSendListener.gotoRecharge();
    }

    @Override
     public void selectedCount(int sail) {
        // Stores the count picked in the panel; sendToGift reads it when the user sends.
        mCount = sail;
    }

    @Override
    public void selectedGiftBean(GiftBean.Data data) {
        // Stores the gift picked in the panel; it survives closing the panel, since showGiftView
        // resets only the count.
        mSelectedData = data;
    }

    @Override
    public void onShowDataCard() {
    }

    /**
     * 停止所有请求
     */
    public void cancelAllGiftRequest() {
        // Only send subscriptions are held here; a send still inside its 100 ms delay has not
        // added one yet and still goes out. Disposed entries are skipped and the list is emptied
        // afterwards.
        if (subscriptionList.size() > 0) {
            for (Subscription temp : subscriptionList) {
                if (!temp.isDisposed()) {
                    temp.dispose();
                }
            }
            subscriptionList.clear();
        }
    }

    /**
     * 该方法是因为余额不足的问题所做的处理
     *
     * @param obj
     */
    @Override
    protected void showMsgFailed(BaseBean obj) {
        // A SendGiftBean with code 10000 opens the recharge dialog instead of the base failure
        // handling; any other bean or code goes to the base class.
        if (obj instanceof SendGiftBean) {
            SendGiftBean bean = (SendGiftBean) obj;
            if (bean.getCode() == 10000) {
                GiftManager.this.showDialog();
            } else {
                super.showMsgFailed(obj);
            }
        } else {
            super.showMsgFailed(obj);
        }
    }

    /**
     * 刷新背包中的礼物
     */
    public void refreshKnapsackGift(final GiftBean bean, final int index) {
        try {
            // The bag is fetched without a loading key; on success the list bean, bag bean and
            // index go to the panel together, while failures leave the panel showing the list
            // only.
            requestDateNew(NetService.getInstance().getGiftBag(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GiftBagBean bagBean = (GiftBagBean) o;
                    if (mGiftBottomView != null) {
                        mGiftBottomView.refreshBagValues(bean, bagBean, index);
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDismiss() {
        // Dismissal of the panel is passed on to the chat listener; without one nothing happens.
        if (mGiftChatListener != null) {
            mGiftChatListener.dismissGiftView();
        }
    }
}
