/*
 * Reply class declaring no members beyond BaseBean.
 */
package com.android.baselibrary.service.bean.recharge;

import com.android.baselibrary.bean.BaseBean;

public class WXWapBean extends BaseBean {
}
