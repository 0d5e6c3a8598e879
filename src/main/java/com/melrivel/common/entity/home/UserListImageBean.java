/*
 * A Serializable picture entry with an img_url and an int type; it is the element type of
 * UserListDataBean.listImg.
 */
package com.melrivel.common.entity.home;

import java.io.Serializable;

public class UserListImageBean implements Serializable {

    private String img_url;

    private int type;

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }
}
