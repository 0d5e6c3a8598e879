/*
 * Loads the user's earnings, requests withdrawals and updates the Alipay account for an
 * EarningView. Each method sends one request through requestDateNew with the tag DIALOG_LOADING,
 * directly on the calling thread without a Handler. On success the typed response goes to the
 * view; a server failure shows the server's message or a generic error toast, and a network error
 * changes nothing.
 */
package com.melrivel.sleep.module.person.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.person.bean.EarningBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.module.person.view.EarningView;
import com.garsatix.manager.net.NetService;

/**
 * Keeps no state besides the view; each request takes its parameters from the method arguments or
 * from NetService.
 */
public class EarningPresenter extends BasePresenter {
    private EarningView mEarningView;

    public EarningPresenter(EarningView view) {
        super();
        this.mEarningView = view;
    }

    @Override
    protected BaseView getView() {
        return mEarningView;
    }

    /**
     * Fetches the earnings summary and passes the response, cast to EarningBean, to
     * refreshEaringView.
     */
    public void getEarningList() {
        try {
            requestDateNew(NetService.getInstance().getEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    EarningBean resoultBean = (EarningBean) object;
                    mEarningView.refreshEaringView(resoultBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // A signing error while building the request is only printed, and the view is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * Requests an Alipay withdrawal. Its WithDrawBean result goes to the same refreshWithDraw
     * callback as sendWithDraw's, so the view cannot tell the two requests apart.
     */
    public void withdrawAlipay() {
        try {
            requestDateNew(NetService.getInstance().withdrawAlipay(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    WithDrawBean resoultBean = (WithDrawBean) object;
                    mEarningView.refreshWithDraw(resoultBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Another withdrawal request that differs from withdrawAlipay only in the NetService call it
     * makes.
     */
    public void sendWithDraw() {
        try {
            requestDateNew(NetService.getInstance().sendWithDraw(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    WithDrawBean resoultBean = (WithDrawBean) object;
                    mEarningView.refreshWithDraw(resoultBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Submits the account and the holder's name; on success the view only learns that the update
     * worked and gets no response body.
     */
    public void updateAliAccount(String acount, String username) {
        try {
            requestDateNew(NetService.getInstance().updateAliAccount(acount, username), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean resoultBean = (BaseBean) object;
                    mEarningView.updateAliAccountSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
