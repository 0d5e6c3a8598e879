package com.melrivel.match.matchcall.module.alert.bean;

/**
 * The extra (JSON) of a room alert message; its id is reported back once the alert is shown.
 */
public class MatchAlertBean {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
