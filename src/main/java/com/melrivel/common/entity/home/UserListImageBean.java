package com.melrivel.common.entity.home;

public class UserListImageBean {

    private String img_url;

    private int type;

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }
}
