/*
 * A BaseBean subtype whose nested ListBean class has no fields.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class FocusBean extends BaseBean {

    public static class ListBean {
    }
}
