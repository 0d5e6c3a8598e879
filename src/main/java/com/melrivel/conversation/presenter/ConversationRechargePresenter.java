/*
 * Requests recharge data and payment orders through NetService for a ConversationRechargeView, and
 * hands each result back to that view. Each order method sends the stored refer value with the
 * recharge id, so setRefer must run before ordering for that value to reach the server. Results
 * come back through BaseCallBack or AlipayFormListener callbacks. Each success path casts the
 * result to the bean type it expects for that request. An OpensnsException while building a
 * request is only printed, so the view gets no callback in that case.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.QQBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.WXWapBean;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.iview.ConversationRechargeView;

public class ConversationRechargePresenter extends BasePresenter{

    private ConversationRechargeView rechargeView;
    /**
     * Starts empty and is sent unchanged by every order request until setRefer replaces it.
     */
    private String mRefer="";

    public ConversationRechargePresenter(ConversationRechargeView rechargeView){
        this.rechargeView=rechargeView;
    }

    public void setRefer(String refer){
        this.mRefer=refer;
    }

    public String getmRefer(){
        return mRefer;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    /**
     * 获取充值列表
     */
    public void getRechargeList(){
        try{
            requestDateNew(NetService.getInstance().getRechargeList(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The cast assumes the recharge-list request yields a RechargeBean, and the
                    // balance is saved to UserStorage before the view is refreshed with the whole
                    // bean.
                    RechargeBean bean=(RechargeBean) obj;
                    UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                    rechargeView.refreshRechargeData(bean);
                }

                @Override
                public void onFaild(Object obj) {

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
     * 获取订单信息
     * @param rechargeID 充值id
     */
    public void getOrderInfo(int rechargeID){
        try {
            requestDateNew(NetService.getInstance().getOrderInfo(rechargeID, mRefer), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    OrderBean bean=(OrderBean) obj;
                    rechargeView.openWxPay(bean);
                }

                @Override
                public void onFaild(Object obj) {
                    // A server failure and a network error are handled alike: both report the
                    // WeChat order to the view as failed.
                    rechargeView.openWxFailed();
                }

                @Override
                public void onNetWorkError(String msg) {
                    rechargeView.openWxFailed();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getOrderInfo, the id is a string and is passed back to the view together with the QQ
     * order. Failures produce no view callback at all.
     */
    public void getQQOrderInfo(final String rechargeID){
        try {
            requestDateNew(NetService.getInstance().qqpay(rechargeID, mRefer), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    QQBean bean=(QQBean) obj;
                    rechargeView.qqPay(bean,rechargeID);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchAlipayForm(final String rechargeid){
        try {
            // The loading dialog is shown directly here rather than through requestDateNew, so
            // both listener paths must hide it themselves.
            rechargeView.showDialogLoading("");
            getAlipayForm(NetService.getInstance().fetchAlipayForm(rechargeid, mRefer), new AlipayFormListener() {
                @Override
                public void calback(String formString) {
                    rechargeView.hideDialogLoading();
                    rechargeView.alipay(formString);
                }

                @Override
                public void failed() {
                    rechargeView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request sends the stored mRefer, while the refer argument is only forwarded to the view
     * along with the returned link.
     */
    public void fetchWxWapLink(final String rechargeid, final String refer){
        try {
            requestDateNew(NetService.getInstance().fetchWxWapLink(rechargeid, mRefer), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WXWapBean bean=(WXWapBean) obj;
                    rechargeView.wexinWap(bean.getData(),refer);
                }

                @Override
                public void onFaild(Object obj) {
                    // On failure only the loading dialog is hidden, and no failure method of the
                    // view is called.
                    rechargeView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String msg) {
                    rechargeView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
