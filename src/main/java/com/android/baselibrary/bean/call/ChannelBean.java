/*
 * Reply whose data is a bare string instead of an object.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class ChannelBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
