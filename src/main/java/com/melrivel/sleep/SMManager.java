/*
 * Process-wide holder of a device id: one lazily created instance, a getter for boxId and a method
 * that writes it to the log.
 */
package com.melrivel.sleep;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * 数美设备指纹（boxId）。设备指纹SDK在这里没有：取不到boxId，注册时上送空值。
 */
public class SMManager {

    private static SMManager instance;
    /**
     * Not assigned anywhere else in this class.
     */
    private String boxId = "";

    public static SMManager getInstance() {
        synchronized (SMManager.class) {
            if (instance == null) {
                instance = new SMManager();
            }
        }
        return instance;
    }

    public String getBoxId() {
        return boxId;
    }

    public void saveLog() {
        AsyncBaseLogs.makeLog(getClass(), "boxId:" + boxId);
    }
}
