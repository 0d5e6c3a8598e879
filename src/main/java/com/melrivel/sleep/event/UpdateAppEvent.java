/*
 * Carries one integer update flag, zero until set, plus a string tag constant.
 */
package com.melrivel.sleep.event;

public class UpdateAppEvent {
    public static final String TAG = "UpdateAppEvent";
    private int updateFlag = 0;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
}
