/*
 * Reply whose data is a single String, null when absent.
 */
package com.android.baselibrary.service.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class ChannelBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
