/*
 * Data declares no fields, so getData yields at most an empty object.
 */
package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;

public class WXWapBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
