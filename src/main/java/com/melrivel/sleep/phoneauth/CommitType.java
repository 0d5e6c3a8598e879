/*
 * Login methods paired with integer codes. valueOf(int) maps 1 and 2 back to their constants and
 * turns any other number, such as 0 or 7, into NONE.
 */
package com.melrivel.sleep.phoneauth;

//记录一件登录方式
public enum  CommitType {

    NONE(0),
    ALI(1),
    WECHAT(2);

    private int value = 0;

    private CommitType(int value) {
        this.value = value;
    }

    public static CommitType valueOf(int value) {
        switch (value) {
            case 1:
                return ALI;
            case 2:
                return WECHAT;
            default:
                return NONE;
        }
    }

    public int value() {
        return this.value;
    }
}
