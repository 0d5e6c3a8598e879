package com.melrivel.common.event;

import com.melrivel.common.entity.home.HomeMatchBean;

/**
 * Holds one HomeMatchBean, exposed only through its getter.
 */
public class HomeRandomMatchEvent {

    private HomeMatchBean matchBean;

    public HomeMatchBean getMatchBean() {
        return matchBean;
    }
}
