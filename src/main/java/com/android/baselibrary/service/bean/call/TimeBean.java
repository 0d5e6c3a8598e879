/*
 * Reply carrying one int in data, 0 when never set.
 */
package com.android.baselibrary.service.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class TimeBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
