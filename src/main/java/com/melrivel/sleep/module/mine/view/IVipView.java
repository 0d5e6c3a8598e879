/*
 * View callbacks for the VIP purchase screen. They carry recharge data, one payment payload per
 * channel (WeChat order, Alipay URL, QQ bean, WeChat wap URL), VIP status, and a card receipt
 * success.
 */
package com.melrivel.sleep.module.mine.view;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;

public interface IVipView extends IBaseView {

    void onVipRechareData(VipInfoBean mVipBean);
    void onWeixin(OrderBean mBean);
    /**
     * Alipay and wap payments both come back as bare URL strings.
     */
    void onAliPay(String url);
    void onQQPay(QQBean mBean);
    void onVipState(VipStatusBean vBean);
    void onReceiveCardSuccess();
    void onWxWap(String url);
}
