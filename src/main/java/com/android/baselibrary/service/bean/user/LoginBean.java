/*
 * Carries the result of a login call: a DataBean payload, a state string, a user id, two token
 * strings and a boolean flag. The fields are independent and start as null or false, and nothing
 * here checks them.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.service.bean.BaseBean;

public class LoginBean extends BaseBean {

    private DataBean data;

    private String state;
    private String rongYunUserId;

    private String agoraToken;
    private String rongYunToken;

    private boolean isChoicSex;

    /**
     * The getter keeps the Is prefix in its name, so bean-style tools see the property as
     * isChoicSex.
     */
    public boolean getIsChoicSex() {
        return isChoicSex;
    }

    public void setIsChoicSex(boolean isChoicSex) {
        this.isChoicSex = isChoicSex;
    }




    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getRongYunUserId() {
        return rongYunUserId;
    }

    public void setRongYunUserId(String rongYunUserId) {
        this.rongYunUserId = rongYunUserId;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }
}
