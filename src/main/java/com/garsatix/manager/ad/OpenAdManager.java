/*
 * Keeps the ad shown at launch. requestAdList fetches it and, on success, holds it in memory and
 * saves it through SPUtils under one key. initAdData reads the saved copy back into memory. getAd
 * returns whichever was loaded last, and null until one of the two has produced an ad.
 */
package com.garsatix.manager.ad;

import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

/**
 * The ad shown when the app opens: fetched from the server (requestAdList) and kept, so the next
 * start can show it at once (initAdData loads the kept one).
 */
public class OpenAdManager extends BasePresenter {

    private static final String KEY = "OPEN_AD";

    private static OpenAdManager instance;

    private AdBean mAd;

    public static synchronized OpenAdManager getInstance() {
        if (instance == null) {
            instance = new OpenAdManager();
        }
        return instance;
    }

    public void initAdData() {
        mAd = SPUtils.getObject(KEY, AdBean.class);
    }

    public AdBean getAd() {
        return mAd;
    }

    public void requestAdList() {
        try {
            requestDateNoLog(NetService.getInstance().myAd(), new BaseCallBack<AdBean>() {
                @Override
                public void onSuccess(AdBean data) {
                    // The in-memory ad and the saved copy change only here. Failures and network
                    // errors below leave the previous ad in both places.
                    mAd = data;
                    SPUtils.putObject(KEY, data);
                }

                @Override
                public void onFaild(AdBean error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
