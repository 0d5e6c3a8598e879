/*
 * View contract that delivers a refreshed list of UserListDataBean items.
 */
package com.melrivel.sleep.module.chat.iview;

import com.android.baselibrary.service.bean.home.UserListDataBean;

import java.util.List;

public interface IChatListView {

    void onRefreshFocusActiveList(List<UserListDataBean> result);

}
