/*
 * Data holder for a push message whose extra payload is a match-call message bean, on top of the
 * base push fields.
 */
package com.melrivel.sleep.push.bean;

import com.melrivel.match.matchcall.message.MatchMessageBean;

public class HMessageVideoPairBean extends HMessageBaseBean {

    private MatchMessageBean extra;

    public MatchMessageBean getExtra() {
        return extra;
    }

    public void setExtra(MatchMessageBean extra) {
        this.extra = extra;
    }

}
