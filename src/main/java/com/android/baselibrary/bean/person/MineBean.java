/*
 * Declares nothing beyond BaseBean; it only names a response type.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class MineBean extends BaseBean {
}
