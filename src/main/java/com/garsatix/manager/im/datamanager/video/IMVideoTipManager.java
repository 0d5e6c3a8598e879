/*
 * Reads the cached video price from shared preferences through a lazily created singleton.
 */
package com.garsatix.manager.im.datamanager.video;

import com.android.baselibrary.util.SPUtils;

/**
 * 聊天页视频提示用的视频价格（金币/分钟），没有时为 -1
 */
public class IMVideoTipManager {
    private static IMVideoTipManager instance;

    public static IMVideoTipManager getInstance() {
        synchronized (IMVideoTipManager.class) {
            if (instance == null) {
                instance = new IMVideoTipManager();
            }
        }
        return instance;
    }

    public int getCacheVideoPrice() {
        // The cast expects an Integer under this key; when the key is absent the default -1 comes
        // back.
        return (int) SPUtils.get("im_video_price", -1);
    }
}
