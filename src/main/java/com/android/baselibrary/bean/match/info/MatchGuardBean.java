/*
 * Holds a guard's name and id alongside a lover's user info; hasGuardUser decides whether a guard
 * exists from girl_name alone, so girl_id and lover do not affect that check.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.lovers.LoversInfoBean;

/**
 * Does not extend BaseBean; girl_id reads 0 until set.
 */
public class MatchGuardBean {
    private String girl_name;

    public String getGirl_name() {
        return girl_name;
    }

    public void setGirl_name(String girl_name) {
        this.girl_name = girl_name;
    }

    public int getGirl_id() {
        return girl_id;
    }

    public void setGirl_id(int girl_id) {
        this.girl_id = girl_id;
    }

    private int girl_id;

    private LoversInfoBean.UserInfo lover;

    public LoversInfoBean.UserInfo getLover() {
        return lover;
    }

    public void setLover(LoversInfoBean.UserInfo lover) {
        this.lover = lover;
    }

    /** 有守护者（girl_name 非空）时为 true */
    public boolean hasGuardUser() {
        // The null test must come first so that a null name returns false instead of throwing; a
        // name made only of spaces still counts as present.
        return girl_name != null && girl_name.length() > 0;
    }

}
