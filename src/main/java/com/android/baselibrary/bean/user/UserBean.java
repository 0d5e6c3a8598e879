/*
 * Serializable user record holding two tokens, userToken and girlToken, beside the id, name, head
 * image, balance and status. The id and both tokens are read-only. The name, head image, balance
 * and status have setters, so a held instance can be refreshed in place. Being Serializable, it
 * can be written whole or put in an Intent extra.
 */
package com.android.baselibrary.bean.user;

import java.io.Serializable;

/** 登录返回的用户信息（普通用户 user，女用户 girl） */
public class UserBean implements Serializable {

    private int id;

    private String userToken;

    private String girlToken;

    private String username;

    private String headImg;

    private int balance;

    private int status;

    public int getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getGirlToken() {
        return girlToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
