/*
 * Holds one MatchMessageBean behind a getter and setter; it has the same shape as MatchEvent but
 * is a distinct class with its own TAG string.
 */
package com.melrivel.match.event;

import com.melrivel.match.matchcall.message.MatchMessageBean;

public class MatchPushEvent {

    public static final String TAG = "MatchPushEvent";

    private MatchMessageBean matchMessageBean;


    public MatchMessageBean getMatchMessageBean() {
        return matchMessageBean;
    }

    public void setMatchMessageBean(MatchMessageBean matchMessageBean) {
        this.matchMessageBean = matchMessageBean;
    }
}
