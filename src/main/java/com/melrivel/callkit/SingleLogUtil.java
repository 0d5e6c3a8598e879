package com.melrivel.callkit;

import com.android.baselibrary.base.AsyncBaseLogs;

public class SingleLogUtil {

    //记录单人打日志
    public static void singleMakeLog(String msg){
        // Writes msg to the shared one-to-one single-call log.
        AsyncBaseLogs.makeLog("/one2one","single_log","single",msg);
    }
}
