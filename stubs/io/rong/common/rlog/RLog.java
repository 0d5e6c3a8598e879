// Stand-in for the IM SDK's recorded log (io.rong.common.rlog.RLog): lines at or above the set
// level go to the Android log. There is no log server here, so an upload always reports failure.
package io.rong.common.rlog;

import android.util.Log;

public class RLog {
    public static final int NONE = 0;
    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;

    private static int level = WARN;
    private static RLogReporter.UploadCallback uploadCallback;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    /** Lines go to the Android log, not to a file, so there is no file size to keep. */
    public static void setFileMaxSize(long size) {
    }

    public static void setUploadCallback(RLogReporter.UploadCallback callback) {
        uploadCallback = callback;
    }

    public static void uploadRLog() {
        if (uploadCallback != null) {
            uploadCallback.onFail();
        }
    }

    public static void d(String tag, String msg) {
        if (level >= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level >= ERROR) {
            Log.e(tag, msg);
        }
    }
}
