/*
 * Wraps a response whose single data field is a MatchGuardBean, exposed through one getter and one
 * setter.
 */
package com.android.baselibrary.service.bean.match.info;

import com.android.baselibrary.service.bean.BaseBean;

public class MatchGetGuardBean extends BaseBean {

    private MatchGuardBean data;

    public MatchGuardBean getData() {
        return data;
    }

    public void setData(MatchGuardBean data) {
        this.data = data;
    }
}
