/*
 * Reply type with nothing of its own beyond BaseBean.
 */
package com.android.baselibrary.service.bean.login;

import com.android.baselibrary.bean.BaseBean;

public class SexChoiceBean extends BaseBean {
}
