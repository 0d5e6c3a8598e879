package com.melrivel.conversation.iview;

import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.QQBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.WXWapBean;

/**
 * The in-chat recharge sheet, as ConversationRechargePresenter drives it: channels and amounts,
 * then the order of the channel picked.
 */
public interface ConversationRechargeView {
    void refreshRechargeData(RechargeBean bean);

    void openWxPay(OrderBean orderBean);

    void openWxFailed();

    void qqPay(QQBean bean, String rechargeId);

    void alipay(String form);

    void wexinWap(WXWapBean.Data data, String refer);

    void showDialogLoading(String msg);

    void hideDialogLoading();
}
