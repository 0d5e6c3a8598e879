/*
 * Fetches share data and requests the share reward for MatchShareModule, reporting through
 * IMatchShareView. The user type picks the endpoint: MARK_USER uses girlShare and every other type
 * uses userShare. fetchShareData is the silent prefetch: success goes to onRefreshShareData and
 * all failures are dropped. clickFetchShareData sends the same request after a tap: success goes
 * to onRefreshAgainShareData so the share can continue, while network errors, failures and
 * OpensnsException all go to onShareFaied. shareReward sends the share type and calls
 * onShareSuccess only on success.
 */
package com.melrivel.match.module.share.presenter;

import com.melrivel.common.entity.person.ShareBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.share.iview.IMatchShareView;

/**
 * desc: 分享presenter,获取数据，分享分红，分享地址有差别
 */
public class MatchSharePresenter extends MatchBasePresenter {

    /**
     * Target for all results; it is called from inside the request callbacks.
     */
    private IMatchShareView iMatchShareView;

    public MatchSharePresenter(IMatchShareView iMatchShareView) {
        this.iMatchShareView = iMatchShareView;
    }

    /**
     * 获取用户分享数据
     */
    public void fetchShareData() {
        // MARK_USER is the only type that gets the girlShare endpoint.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestData(NetService.getInstance().girlShare(), new BaseCallBack() {

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        // The response is cast directly to ShareBean.
                        ShareBean shareBean = (ShareBean) t;
                        iMatchShareView.onRefreshShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object result) {

                    }


                });
            } catch (OpensnsException e) {
                // Only logged here; with no cached data, the next tap fetches again through
                // clickFetchShareData.
                e.printStackTrace();
            }
        } else {
            try {
                requestData(NetService.getInstance().userShare(), new BaseCallBack() {

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        ShareBean shareBean = (ShareBean) t;
                        iMatchShareView.onRefreshShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object result) {

                    }


                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击分享后获取用户分享数据
     */
    public void clickFetchShareData() {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestData(NetService.getInstance().girlShare(), new BaseCallBack() {

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        // Unlike the prefetch, each failure path after a tap reports back so the
                        // user sees a toast.
                        iMatchShareView.onShareFaied();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        ShareBean shareBean = (ShareBean) t;
                        iMatchShareView.onRefreshAgainShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object result) {
                        iMatchShareView.onShareFaied();
                    }


                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                // Failures thrown while the request is being built are reported the same way as
                // network failures.
                iMatchShareView.onShareFaied();
            }
        } else {
            try {
                requestData(NetService.getInstance().userShare(), new BaseCallBack() {

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        iMatchShareView.onShareFaied();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        ShareBean shareBean = (ShareBean) t;
                        iMatchShareView.onRefreshAgainShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object result) {
                        iMatchShareView.onShareFaied();
                    }


                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                iMatchShareView.onShareFaied();
            }
        }
    }

    /**
     * 分享成功
     */
    public void shareReward(int shareType) {
        try {
            // shareType is passed through unchanged; the module sends 0 for friend and 1 for
            // circle.
            requestData(MatchService.getInstance().shareReward(shareType), new BaseCallBack() {

                @Override
                public void onNetWorkError(String errorMsg) {
                }

                @Override
                public void onSuccess(Object t) {
                    // Reward failures are ignored, so onShareSuccess is never called for them.
                    if (iMatchShareView != null) {
                        iMatchShareView.onShareSuccess();
                    }
                }

                @Override
                public void onFaild(Object result) {

                }


            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
