/*
 * Fetches the room banner list through the shared request helper and passes the banners to the
 * view on success.
 */
package com.melrivel.match.module.banner.presenter;

import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.banner.iview.IMatchBannerView;
import com.melrivel.match.module.base.MatchBasePresenter;

public class MatchBannerPresenter extends MatchBasePresenter{

    private IMatchBannerView iMatchBannerView;

    public MatchBannerPresenter(IMatchBannerView iMatchBannerView) {
        this.iMatchBannerView=iMatchBannerView;
    }
    /**
     * 获取房间轮播图
     */
    public void getBannerList() {

        try {
            requestData(MatchService.getInstance().getRoomBannerList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // A null bean leaves the banner untouched; failures and network errors are
                    // ignored too, so the view keeps whatever it last showed.
                    MatchBannerListBean bean = (MatchBannerListBean) obj;
                    if (bean != null) {
                        // The list may be null or empty, in which case refreshBannerData hides the
                        // banner.
                        iMatchBannerView.refreshBannerData(bean.getData().getBanners());
                    }
                }
                @Override
                public void onFaild(Object obj) {
                }
                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // If building the request throws OpensnsException, the trace is printed and the view
            // gets no update.
            e.printStackTrace();
        }
    }
}
