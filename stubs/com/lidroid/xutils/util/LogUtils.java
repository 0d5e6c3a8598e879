// Stand-in for xUtils' log helper (com.lidroid.xutils.util.LogUtils): logs under the calling
// class's name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    public static void i(String content) {
        Log.i(callerTag(), content);
    }

    private static String callerTag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
