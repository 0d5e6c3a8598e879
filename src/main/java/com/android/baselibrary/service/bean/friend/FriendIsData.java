/*
 * Declares nothing beyond what BaseBean already has.
 */
package com.android.baselibrary.service.bean.friend;

import com.android.baselibrary.bean.BaseBean;

public class FriendIsData extends BaseBean {
}
