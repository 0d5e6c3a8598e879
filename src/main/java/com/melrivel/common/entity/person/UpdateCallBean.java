/*
 * Response whose data is a single int, with a setter so it can be changed locally.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class UpdateCallBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
