/*
 * Reply carrying one boolean in data, false when never set.
 */
package com.android.baselibrary.service.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class BlockBean extends BaseBean {

    private boolean data;

    public boolean getData() {
        return data;
    }
}
