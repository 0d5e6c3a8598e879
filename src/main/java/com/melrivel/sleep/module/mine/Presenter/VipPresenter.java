/*
 * Drives the VIP screen with four requests through the base presenter. fetchVipInfo and
 * fetchVipState pass their typed results straight to the view. weixinPay and aliPay send the
 * offer's price id as a string and return an OrderBean for WeChat or the Alipay form HTML.
 * Failures of the info and WeChat requests become toasts through showFailed, and the Alipay form
 * shows its own toast. The status query's failures and every network error stay silent.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.mine.view.IVipView;

/**
 * The VIP screen: the offers and ways to pay, whether the account is VIP, and an order for the
 * chosen offer by WeChat (order fields) or Alipay (the form page).
 */
public class VipPresenter extends BasePresenter<IVipView> {

    public void fetchVipInfo() {
        try {
            // Passes an empty tag rather than the DIALOG_LOADING tag that the WeChat order uses.
            requestDateNew(NetService.getInstance().vipInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.onVipRechareData((VipInfoBean) data);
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

    public void fetchVipState() {
        try {
            requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.onVipState((VipStatusBean) data);
                }

                // A failed status query does not reach the view, so it keeps whatever VIP state it
                // already shows.
                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void weixinPay(int priceId) {
        try {
            // The price id goes as its decimal string; for example, offer 3 is sent as "3".
            requestDateNew(NetService.getInstance().vipWeixinPay(String.valueOf(priceId)), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.onWeixin((OrderBean) data);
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

    public void aliPay(int priceId) {
        try {
            // Goes through getAlipayForm instead of requestDateNew, which yields the payment form
            // as HTML rather than a parsed bean.
            getAlipayForm(NetService.getInstance().vipAlipay(String.valueOf(priceId)), new AlipayFormListener() {
                @Override
                public void calback(String html) {
                    // The HTML is handed to the view unchanged, for it to display.
                    iView.onAliPay(html);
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
     * The shared failure toast shows the server message when one is present, otherwise a generic
     * apology, so a null error also ends in a toast.
     */
    private void showFailed(Object error) {
        BaseBean bean = (BaseBean) error;
        ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
    }

    @Override
    public void onDestroy() {
    }
}
