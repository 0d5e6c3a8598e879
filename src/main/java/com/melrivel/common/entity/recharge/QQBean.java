package com.melrivel.common.entity.recharge;

import com.android.baselibrary.bean.BaseBean;

/**
 * Empty subclass of BaseBean, so only the base response fields come through.
 */
public class QQBean extends BaseBean {
}
