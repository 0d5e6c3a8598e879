/*
 * Reply class declaring nothing beyond BaseBean.
 */
package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class SayHelloNewBean extends BaseBean {
}
