/*
 * A single callback through which the adapter passes the recharge package whose button was tapped.
 */
package com.melrivel.sleep.recharge.adapter;

import com.android.baselibrary.bean.recharge.RechargeBean;

public interface RechargeInterface {
    public void getOrder(RechargeBean.ListBean listBean);
}
