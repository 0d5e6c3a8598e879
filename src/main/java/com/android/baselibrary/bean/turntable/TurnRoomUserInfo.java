/*
 * Plain mutable holder of one user's type number, id, name and head image, with a getter and
 * setter for every field. It does not extend BaseBean. userId is a String here, while the other
 * beans keep ids as int.
 */
package com.android.baselibrary.bean.turntable;

public class TurnRoomUserInfo {

    private int userType;

    private String userId;

    private String userName;

    private String userHead;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
