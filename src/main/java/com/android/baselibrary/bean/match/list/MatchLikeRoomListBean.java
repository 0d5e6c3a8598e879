/*
 * Adds no fields or methods to BaseBean; it only names a response type.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;

public class MatchLikeRoomListBean extends BaseBean {
}
