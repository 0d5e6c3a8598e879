package com.garsatix.mediator.centercall.bean;

/**
 * One line of a profile's details: its label (title) and what it says (value).
 */
public class DetailPersonBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
