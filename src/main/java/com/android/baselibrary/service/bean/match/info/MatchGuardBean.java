package com.android.baselibrary.service.bean.match.info;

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


}
