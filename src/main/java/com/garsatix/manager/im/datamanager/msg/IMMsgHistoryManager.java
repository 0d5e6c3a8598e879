/*
 * Holds a process-wide singleton with a map from conversation id to a long value, and initData
 * empties it. No method in this class adds entries.
 */
package com.garsatix.manager.im.datamanager.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话历史消息的内存缓存（按会话 id），每次进入主页重新开始
 */
public class IMMsgHistoryManager {
    private static IMMsgHistoryManager instance;
    private final Map<String, Long> mLastReadTime = new HashMap<>();

    public static IMMsgHistoryManager getInstance() {
        // Locking on the class makes the null check and the creation atomic, so concurrent callers
        // share one instance.
        synchronized (IMMsgHistoryManager.class) {
            if (instance == null) {
                instance = new IMMsgHistoryManager();
            }
        }
        return instance;
    }

    public void initData() {
        mLastReadTime.clear();
    }
}
