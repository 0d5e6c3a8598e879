/*
 * Adds nothing to BaseBean; it is a response type by name only.
 */
package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;

public class QQBean extends BaseBean {
}
