/*
 * Loads the home banner for IHomeBannerView: fetchBanner waits 100 ms, issues the banner request
 * through the base class, and hands the parsed BannerBean to the view.
 */
package com.melrivel.sleep.module.home.presenter;

import android.os.Handler;
import android.util.Log;

import com.melrivel.common.entity.home.BannerBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.home.iview.IHomeBannerView;

/**
 * Function: 首页Banner控制层
 */

public class HomeBannerPresenter extends BasePresenter {

    private IHomeBannerView iHomeBannerView;

    public HomeBannerPresenter(IHomeBannerView iHomeBannerView) {

        this.iHomeBannerView = iHomeBannerView;
    }

    @Override
    protected IBaseView getView() {

        return iHomeBannerView;
    }

    public void fetchBanner() {

        // The Handler binds to the calling thread's looper, so fetchBanner must be called on a
        // thread that has one; the request starts 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().bannerUserList(), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The success object is cast directly, so the request must yield a
                            // BannerBean. Failures are only logged and network errors are dropped,
                            // so the view is never told.
                            BannerBean bannerBean = (BannerBean) o;
                            iHomeBannerView.refreshBanner(bannerBean);
                        }

                        @Override
                        public void onFaild(Object o) {
                            Log.e(o.toString(),o.toString());
                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
                } catch (OpensnsException e) {
                    // An OpensnsException while building the request is printed and no request is
                    // sent.
                    e.printStackTrace();
                }
            }
        }, 100);
    }
}
