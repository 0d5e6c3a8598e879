// Stand-in for the IM SDK's storage-folder setting (io.rong.imlib.common.SavePathUtils): the
// folder the app chose for the SDK's files, if any. Written from the callers.
package io.rong.imlib.common;

import android.text.TextUtils;

public class SavePathUtils {
    private static String savePath;

    public static void setSavePath(String path) {
        savePath = path;
    }

    /** The folder set with setSavePath, or null. */
    public static String getSavePath() {
        return savePath;
    }

    public static boolean isSavePathEmpty() {
        return TextUtils.isEmpty(savePath);
    }
}
