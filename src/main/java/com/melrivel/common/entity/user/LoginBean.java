/*
 * Holds a login result on top of BaseBean: an id string and two token strings, a state string, the
 * isChoicSex flag, and a DataBean that carries the remaining user data. Every field is plain
 * storage with no checks.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.user.DataBean;

public class LoginBean extends BaseBean {
    private String rongYunUserId;
    private String rongYunToken;
    private String agoraToken;
    /**
     * getData hands back the stored DataBean reference, not a copy, so changes made through it are
     * seen by every holder of this LoginBean.
     */
    private DataBean data;
    /**
     * A boolean that is false until setIsChoicSex runs; its accessors are spelled getIsChoicSex
     * and setIsChoicSex.
     */
    private boolean isChoicSex;

    public boolean getIsChoicSex() {
        return isChoicSex;
    }

    public void setIsChoicSex(boolean isChoicSex) {
        this.isChoicSex = isChoicSex;
    }

    /**
     * Declared after the first accessors but an ordinary field; it is null until setState is
     * called.
     */
    private String state;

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
