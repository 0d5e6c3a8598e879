/*
 * Event that carries a list of per-user day entries from the sender that sets it to the receiver
 * that reads it.
 */
package com.android.baselibrary.event;

import com.android.baselibrary.bean.home.UserToDayBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDayEvent {

    public static final String TAG = "HomeDayEvent";

    /**
     * Starts as an empty list, so the getter returns non-null unless the setter is given null.
     */
    private List<UserToDayBean.UserDayBean> userBeans = new ArrayList<>();

    public List<UserToDayBean.UserDayBean> getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(List<UserToDayBean.UserDayBean> userBeans) {
        this.userBeans = userBeans;
    }
}
