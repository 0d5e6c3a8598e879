package com.android.baselibrary.permisson;

import com.android.baselibrary.util.SPUtils;

/**
 * Remembers which permission explanations were shown, so each is shown once.
 */
public class PermissionCacheUtils {

    private static PermissionCacheUtils instance;

    public static PermissionCacheUtils getInstance() {
        if (instance == null) {
            instance = new PermissionCacheUtils();
        }
        return instance;
    }

    /** true the first time for permission, false afterwards */
    public boolean isShowPermissionTip(String permission) {
        String key = "PERMISSION_TIP_" + permission;
        if ((boolean) SPUtils.get(key, false)) {
            return false;
        }
        SPUtils.put(key, true);
        return true;
    }
}
