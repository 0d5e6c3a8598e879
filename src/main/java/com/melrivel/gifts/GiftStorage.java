/*
 * Keeps one shared copy of the gift list and caches two server responses in shared preferences.
 * fetchGiftDatas issues two requests through requestDateNew: a successful first one sets mGiftBean
 * and saves it under "sp_gift_object", and a successful second one is only saved under
 * "SP_MATCH_GIFT_OBJECT". Failure and network-error callbacks do nothing, so earlier values stay
 * in place.
 */
package com.melrivel.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;

public class GiftStorage extends BasePresenter{
    private static GiftStorage instance;
    private GiftBean mGiftBean;

    /**
     * The lock is taken on every call, and the null check inside it keeps two concurrent first
     * calls from creating two instances.
     */
    public static GiftStorage getInstance() {
        synchronized (GiftStorage.class) {
            if (instance == null) {
                instance = new GiftStorage();
            }
        }
        return instance;
    }

    /**
     * Returns null until the first request of fetchGiftDatas has succeeded at least once.
     */
    public GiftBean getmGiftBean() {
        return mGiftBean;
    }

    /**
     * 获取礼物列表
     */
    public void fetchGiftDatas()  {
        try {
            requestDateNew(NetService.getInstance().getGiftListMore(), "", new BaseCallBack<GiftBean>() {

                @Override
                public void onSuccess(GiftBean result) {
                    mGiftBean = result;
                    SPUtils.putObject("sp_gift_object", mGiftBean);
                }

                @Override
                public void onFaild(GiftBean baseBean) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

            // This response is not held in memory; it exists only under its own preferences key.
            requestDateNew(MatchService.getInstance().listPair(), "", new BaseCallBack<GiftBean>() {
                @Override
                public void onSuccess(GiftBean result) {
                    SPUtils.putObject("SP_MATCH_GIFT_OBJECT", result);
                }

                @Override
                public void onFaild(GiftBean baseBean) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // If building or sending the first request throws, the second request is never issued.
            e.printStackTrace();
        }
    }

    @Override
    protected IBaseView getView() {
        return null;
    }
}
