/*
 * ListData is an empty nested type; DynamicBean declares no fields.
 */
package com.android.baselibrary.service.bean.dynamic;

import com.android.baselibrary.bean.BaseBean;

public class DynamicBean extends BaseBean {

    public static class ListData {
    }
}
