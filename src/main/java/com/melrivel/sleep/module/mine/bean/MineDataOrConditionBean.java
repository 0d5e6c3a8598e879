package com.melrivel.sleep.module.mine.bean;

/**
 * One row of the profile-data or dating-condition list: what it edits (type), its label and the
 * value shown.
 */
public class MineDataOrConditionBean {
    private int type;
    private String name;
    private String value;

    public MineDataOrConditionBean(int type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
