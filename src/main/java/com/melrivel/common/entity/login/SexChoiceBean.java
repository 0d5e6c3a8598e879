/*
 * Adds no fields or methods of its own beyond BaseBean.
 */
package com.melrivel.common.entity.login;

import com.android.baselibrary.bean.BaseBean;

public class SexChoiceBean extends BaseBean {
}
