/*
 * Pass-through message whose payload is a MatchMessageBean; the transit activity routes only this
 * subtype and forwards extra as JSON.
 */
package com.melrivel.sleep.push.activity.bean;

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
