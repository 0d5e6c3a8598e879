package com.melrivel.callkit;

import com.android.baselibrary.logger.AsyncBaseLogs;

public class SingleLogUtil {

    //记录单人打日志
    public static void singleMakeLog(String msg){
        // Writes msg to the app's log under the one-to-one single-call event.
        AsyncBaseLogs.makeLog(SingleLogUtil.class, "single", msg);
    }
}
