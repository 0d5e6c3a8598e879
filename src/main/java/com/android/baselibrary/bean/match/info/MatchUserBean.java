/*
 * Describes a user in a selectable list: an id, two name fields, two picture fields, age, city,
 * province, a pairCard string and vip_info from VipStatusBean.Data. Only selected and appay have
 * setters, so these two are the only state a caller may change on an entry.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.person.VipStatusBean;

public class MatchUserBean {

    private boolean selected;

    private int id;

    private boolean appay;

    /**
     * nickname and username, like headimgurl and headImg, are separate fields, and nothing here
     * falls back from one to the other.
     */
    private String nickname;

    private String headimgurl;

    private String headImg;

    private String username;

    private int age;

    private String city;

    private String province;

    private String pairCard;

    private VipStatusBean.Data vip_info;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isAppay() {
        return appay;
    }

    public void setAppay(boolean appay) {
        this.appay = appay;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUsername() {
        return username;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getPairCard() {
        return pairCard;
    }

    public VipStatusBean.Data getVip_info() {
        return vip_info;
    }
}
