package com.android.baselibrary.service.bean.home;

public class UserListDataBean {

    private int id;

    private String username;

    private String nickname;

    private String headImg;

    private String headimgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
