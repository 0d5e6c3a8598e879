/*
 * Its data part is a single string, which getData() returns as is.
 */
package com.android.baselibrary.bean.login;

import com.android.baselibrary.bean.BaseBean;

public class RongYunBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
