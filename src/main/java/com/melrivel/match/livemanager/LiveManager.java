package com.melrivel.match.livemanager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

/**
 * Closes what an earlier room left behind (a join mode still claimed with no call session, as after
 * the system killed a room page) before the app starts a new room or at main-screen start.
 */
public class LiveManager {

    private static LiveManager mInstance;

    public static synchronized LiveManager getInstance() {
        if (mInstance == null) {
            mInstance = new LiveManager();
        }
        return mInstance;
    }

    /**
     * callBack may be null; loadingType names the caller's loading mode and is only logged.
     */
    public void checkAction(LiveManagerCallBack callBack, String loadingType) {
        if (!CallCheckUtil.hasCallSession()) {
            AsyncBaseLogs.makeLog(LiveManager.class, "关闭残留的房间模式", String.valueOf(loadingType));
            CallSwitchModeUtils.getInstance().reInitJoinType();
        }
        if (callBack != null) {
            callBack.onCloseActionFinish();
        }
    }
}
