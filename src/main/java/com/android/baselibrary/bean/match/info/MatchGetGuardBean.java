/*
 * Wraps a response whose data payload is a MatchGuardBean, with one plain getter and setter.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchGetGuardBean extends BaseBean {
    private MatchGuardBean data;

    public MatchGuardBean getData() {
        return data;
    }

    public void setData(MatchGuardBean data) {
        this.data = data;
    }
}
