/*
 * Callback that delivers a refreshed list of user data beans.
 */
package com.melrivel.match.module.chat.iview;

import com.android.baselibrary.service.bean.home.UserListDataBean;

import java.util.List;

public interface IMatchChatListView {
    void onRefreshFocusActiveList(List<UserListDataBean> list);
}
