package com.melrivel.match.livelog;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * Room log lines, written through the app's log file like the rest of the app's logs.
 */
public class LiveLog {

    public static <T> void W(Class<T> cs, String event) {
        AsyncBaseLogs.makeLog(cs, event);
    }
}
