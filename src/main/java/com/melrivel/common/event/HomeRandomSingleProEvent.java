package com.melrivel.common.event;

import com.melrivel.common.entity.home.UserListDataBean;

/**
 * Holds one UserListDataBean, exposed only through its getter.
 */
public class HomeRandomSingleProEvent {

    private UserListDataBean dataBean;

    public UserListDataBean getDataBean() {
        return dataBean;
    }
}
