package com.melrivel.gifts;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

/**
 * Keeps the whole gift list the app can send (fetched once after start) and queues the download
 * of each gift's animation and sticker, so the effects play at once when a gift arrives.
 */
public class GiftNewManager extends BasePresenter {

    /**
     * The same cache the chat and call gift board reads.
     */
    private static final String CACHE_KEY = "sp_gift_object";
    private static GiftNewManager instance;

    public static synchronized GiftNewManager getInstance() {
        if (instance == null) {
            instance = new GiftNewManager();
        }
        return instance;
    }

    /**
     * Fetches the gift list, keeps it, and downloads the animations and stickers it names.
     */
    public void requestFetchAllGiftData(String roomId, String roomType) {
        try {
            requestDateNoLog(NetService.getInstance().getGiftListMore(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    GiftBean giftBean = (GiftBean) obj;
                    SPUtils.putObject(CACHE_KEY, giftBean);
                    requestDownAnimation();
                    requestDownSticker();
                }

                @Override
                public void onFaild(Object obj) {
                    AsyncBaseLogs.makeLog(GiftNewManager.class, "礼物列表请求失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    AsyncBaseLogs.makeLog(GiftNewManager.class, "礼物列表网络失败：" + msg);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one animation download per kept gift that has an animation, keyed by the gift id.
     */
    public void requestDownAnimation() {
        GiftBean giftBean = SPUtils.getObject(CACHE_KEY, GiftBean.class);
        if (giftBean != null && giftBean.getData() != null) {
            GiftMatchManager.downGiftToSvga(giftBean);
        }
    }

    /**
     * Same as requestDownAnimation, for the stickers.
     */
    public void requestDownSticker() {
        GiftBean giftBean = SPUtils.getObject(CACHE_KEY, GiftBean.class);
        if (giftBean != null && giftBean.getData() != null) {
            GiftMatchManager.downGiftToSticker(giftBean);
        }
    }
}
