/*
 * Adds no fields or methods of its own beyond what BaseBean gives.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class BannerBean extends BaseBean {
}
