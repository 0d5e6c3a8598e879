/*
 * A lazily created singleton holds a map from RongIM id to remark name, and initData empties it.
 */
package com.garsatix.manager.im.datamanager.remark;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户备注名的内存缓存（按融云 id），每次进入主页重新开始
 */
public class IMRemarkManager {
    private static IMRemarkManager instance;
    private final Map<String, String> mRemarks = new HashMap<>();

    public static IMRemarkManager getInstance() {
        // The class lock keeps two threads from each creating their own instance.
        synchronized (IMRemarkManager.class) {
            if (instance == null) {
                instance = new IMRemarkManager();
            }
        }
        return instance;
    }

    public void initData() {
        mRemarks.clear();
    }
}
