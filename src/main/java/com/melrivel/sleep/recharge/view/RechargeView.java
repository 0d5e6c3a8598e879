package com.melrivel.sleep.recharge.view;

import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.garsatix.manager.base.IBaseView;

/**
 * The recharge screen as its presenter sees it: the balance and packages, a WeChat order to pay,
 * an Alipay form to show.
 */
public interface RechargeView extends IBaseView {

    void refreshRechargeData(RechargeBean mRechargeBean);

    void openWxPay(OrderBean orderBean);

    void alipay(String form);
}
