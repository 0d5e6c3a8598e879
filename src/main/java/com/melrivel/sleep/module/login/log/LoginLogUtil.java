/*
 * Sends a login action string to the shared async logger under a fixed path, name and category.
 */
package com.melrivel.sleep.module.login.log;

import com.android.baselibrary.base.AsyncBaseLogs;

public class LoginLogUtil {
    public static void loginMakeLog(String action){
        AsyncBaseLogs.makeLog("/login","login_log","login",action);
    }
}
