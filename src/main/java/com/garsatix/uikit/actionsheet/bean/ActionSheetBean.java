package com.garsatix.uikit.actionsheet.bean;

/**
 * One choice of an action sheet: its index (what the listener switches on) and its title.
 */
public class ActionSheetBean {

    private int index;
    private String title;

    public ActionSheetBean() {
    }

    public ActionSheetBean(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
