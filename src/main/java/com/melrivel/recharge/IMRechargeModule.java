/*
 * Connects a chat screen to ConversationRechargePresenter for topping up. showRechargeDialog
 * stores the VIP flag, passes refer to the presenter and requests the recharge list. The presenter
 * answers through refreshRechargeData, which opens the recharge dialog with channels, balance and
 * VIP state. Picking an amount asks the presenter for an order, which comes back to openWxPay to
 * start WeChat pay or to openWxFailed for a toast. The QQ, Alipay, WAP and loading callbacks have
 * empty bodies.
 */
package com.melrivel.recharge;

import android.app.Activity;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.QQBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.WXWapBean;
import com.android.baselibrary.widget.dialog.ImRechargeDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.iview.ConversationRechargeView;
import com.melrivel.conversation.presenter.ConversationRechargePresenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Recharge sheet shown inside a chat when the balance runs out: loads the pay channels and
 * amounts, and pays the picked amount through WeChat. refer tells the server where the order
 * came from.
 */
public class IMRechargeModule implements ConversationRechargeView {

    private Activity mActivity;
    private ConversationRechargePresenter mPresenter;
    /**
     * Remembered between the request and its answer, because the dialog is only shown when the
     * list arrives.
     */
    private boolean showVip;

    public IMRechargeModule(Activity activity) {
        this.mActivity = activity;
        this.mPresenter = new ConversationRechargePresenter(this);
    }

    public void showRechargeDialog(String refer, boolean showVip) {
        this.showVip = showVip;
        mPresenter.setRefer(refer);
        mPresenter.getRechargeList();
    }

    @Override
    public void refreshRechargeData(RechargeBean bean) {
        // The list may arrive after the activity has started finishing; in that case no dialog is
        // shown.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AppCommon.showImRechargeDialog(mActivity, bean.getData().getPay_channel(), bean.getData().getBalance(),
                UserStorage.getInstance().isVip(), showVip, new ImRechargeDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(RechargeBean.ChannelBean channel, RechargeBean.ListBean money) {
                        // Only the amount's id goes to the order request; the chosen channel is
                        // not passed on.
                        mPresenter.getOrderInfo(money.getId());
                    }

                    @Override
                    public void onVipClick() {
                        RouterUtil.openActivityByRouter(mActivity, RouterConstants.VIP_ACTIVITY);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    @Override
    public void openWxPay(OrderBean orderBean) {
        // A new IWXAPI is created for this activity on every payment.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        // Every PayReq field is copied unchanged from the server's order reply.
        request.appId = orderBean.getData().getAppId();
        request.partnerId = orderBean.getData().getPartnerId();
        request.prepayId = orderBean.getData().getPrepayId();
        request.packageValue = orderBean.getData().getPackageValue();
        request.nonceStr = orderBean.getData().getNonceStr();
        request.timeStamp = orderBean.getData().getTimeStamp();
        request.sign = orderBean.getData().getSign();
        // sendReq only hands the request to WeChat; no pay result comes back to this class.
        api.sendReq(request);
    }

    @Override
    public void openWxFailed() {
        ToastUtil.showToast("下单失败，请稍后再试");
    }

    @Override
    public void qqPay(QQBean bean, String rechargeId) {
    }

    @Override
    public void alipay(String form) {
    }

    @Override
    public void wexinWap(WXWapBean.Data data, String refer) {
    }

    @Override
    public void showDialogLoading(String msg) {
    }

    @Override
    public void hideDialogLoading() {
    }
}
