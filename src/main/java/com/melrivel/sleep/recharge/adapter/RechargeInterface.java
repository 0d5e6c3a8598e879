package com.melrivel.sleep.recharge.adapter;

import com.melrivel.sleep.recharge.bean.RechargeBean;

/**
 * Called by the recharge list when the user taps a package's price button.
 */
public interface RechargeInterface {
    public void getOrder(RechargeBean.ListBean listBean);
}
