/*
 * Passes a gift log line to AsyncBaseLogs.makeLog with fixed gift-specific path, name and tag
 * arguments.
 */
package com.melrivel.gifts;

import com.android.baselibrary.base.AsyncBaseLogs;

public class GiftLogUtil {

    public static void giftMakeLog(String callLog) {
        AsyncBaseLogs.makeLog("/gift","gift_log","gift",callLog);
    }
}
