/*
 * A BaseBean subtype whose nested PartnerStatus class has no fields.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class PartnerInfoBean extends BaseBean {

    public static class PartnerStatus {
    }
}
