package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

/**
 * No members of its own; only the base response fields are carried.
 */
public class WalletListBean extends BaseBean {
}
