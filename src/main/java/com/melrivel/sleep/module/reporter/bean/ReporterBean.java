/*
 * Serializable holder pairing a girl_id with an event_id and a count, all changeable through
 * setters.
 */
package com.melrivel.sleep.module.reporter.bean;

import java.io.Serializable;

public class ReporterBean implements Serializable {
    private String girl_id;
    private int event_id;
    private int num;

    /**
     * Takes all three fields at once without checking them, so girl_id may be null and num
     * negative.
     */
    public ReporterBean(String girl_id, int event_id, int num) {
        this.girl_id = girl_id;
        this.event_id = event_id;
        this.num = num;
    }

    public String getGirl_id() {
        return girl_id;
    }

    public void setGirl_id(String girl_id) {
        this.girl_id = girl_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
