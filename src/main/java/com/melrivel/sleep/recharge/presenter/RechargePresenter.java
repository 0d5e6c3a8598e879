/*
 * Turns three screen actions into server requests and hands each parsed reply to the attached
 * RechargeView. getRechargeList loads the balance and packages with no loading dialog, and
 * getOrderInfo creates a WeChat order behind a loading dialog. fetchAlipayForm gets the Alipay
 * HTML through a separate form call. Server refusals surface as a toast; network errors and
 * request-building failures (OpensnsException) leave the view unchanged.
 */
package com.melrivel.sleep.recharge.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.recharge.view.RechargeView;

/**
 * Recharge: loads the balance and each pay channel's packages, creates a WeChat order for a
 * package or fetches the Alipay form that pays it. The order is paid only when the pay app or page
 * reports it; the server then raises the balance.
 */
public class RechargePresenter extends BasePresenter<RechargeView> {

    /**
     * Attaches no view, so attachView must run before any reply arrives, since every callback goes
     * to iView.
     */
    public RechargePresenter() {
    }

    public RechargePresenter(RechargeView view) {
        attachView(view);
    }

    public void getRechargeList() {
        try {
            requestDateNew(NetService.getInstance().getRechargeList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.refreshRechargeData((RechargeBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            // The request could not be built, so nothing is sent and the view hears nothing.
            e.printStackTrace();
        }
    }

    public void getOrderInfo(int rechargeId) {
        try {
            // The id goes out as an int here but as a String for the Alipay form, and the second
            // argument is null in both.
            requestDateNew(NetService.getInstance().getOrderInfo(rechargeId, null), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.openWxPay((OrderBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchAlipayForm(String rechargeId) {
        try {
            // Uses getAlipayForm rather than requestDateNew: the listener gets the page as a
            // String for the view to show, and any failure gives only a fixed toast.
            getAlipayForm(NetService.getInstance().fetchAlipayForm(rechargeId, null), new AlipayFormListener() {
                @Override
                public void calback(String html) {
                    iView.alipay(html);
                }

                @Override
                public void failed() {
                    ToastUtil.showToast("获取支付信息失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server refusals arrive as a BaseBean. Its msg is shown when present, otherwise a generic
     * apology, so a null error or an empty msg still gives a toast.
     */
    private void showFailed(Object error) {
        BaseBean bean = (BaseBean) error;
        ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
    }
}
