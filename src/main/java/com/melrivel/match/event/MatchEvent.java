/*
 * Carries one MatchMessageBean as a mutable holder, set and read through its accessor pair, with
 * TAG naming the type as a string.
 */
package com.melrivel.match.event;

import com.melrivel.match.matchcall.message.MatchMessageBean;

public class MatchEvent {

    public static final String TAG = "MatchEvent";

    private MatchMessageBean matchMessageBean;


    public MatchMessageBean getMatchMessageBean() {
        return matchMessageBean;
    }

    public void setMatchMessageBean(MatchMessageBean matchMessageBean) {
        this.matchMessageBean = matchMessageBean;
    }
}
