package com.garsatix.manager.im.bean;

/**
 * The extra data kept with an IM user's name and picture (as JSON): age, area and the remark the
 * user gave them.
 */
public class ImUserExtaBean {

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
