/*
 * Process-wide holder of a device token. getInstance creates one instance under a class lock,
 * getNetToken returns the token, updateToken resets it and saveLog writes it to the log.
 */
package com.melrivel.sleep;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * 网易易盾（风控）设备token。风控SDK在这里没有：取不到token，注册时上送空token。
 */
public class NetMobsecManager {

    private static NetMobsecManager instance;
    /**
     * No method in this class assigns it a different value.
     */
    private String netToken = "";

    public static NetMobsecManager getInstance() {
        // The class lock ensures the lazy creation happens only once, even when first calls arrive
        // concurrently.
        synchronized (NetMobsecManager.class) {
            if (instance == null) {
                instance = new NetMobsecManager();
            }
        }
        return instance;
    }

    public String getNetToken() {
        return netToken;
    }

    /** 退出登录后重新取token（没有风控SDK，仍为空） */
    public void updateToken() {
        netToken = "";
    }

    public void saveLog() {
        AsyncBaseLogs.makeLog(getClass(), "netToken:" + netToken);
    }
}
