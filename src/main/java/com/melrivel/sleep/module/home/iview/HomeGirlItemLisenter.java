/*
 * Callback for a click on one list item, giving its view, data bean and position.
 */
package com.melrivel.sleep.module.home.iview;

import android.view.View;

import com.melrivel.common.entity.home.UserListDataBean;

public interface HomeGirlItemLisenter {
    void itemOnClick(View view, UserListDataBean userListDataBean, int position);
}
