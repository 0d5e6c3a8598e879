package com.android.baselibrary.bean.home;

public class UserListDataBean {

    private int id;

    private String username;

    private String headImg;

    private String nickname;

    private String headimgurl;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
