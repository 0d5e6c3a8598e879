package com.android.baselibrary.service.bean.home;

public class UserListDataBean {

    private int id;

    private String nickname;

    private String headImg;

    private String headimgurl;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
