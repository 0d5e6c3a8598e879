package com.garsatix.manager.im.datamanager.user.bean;

/**
 * The JSON that the IM user profile carries in its extra: age, area and the remark the user gave.
 */
public class IMUserExtraBean {
    private int age;
    private String area;
    private String remark;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
