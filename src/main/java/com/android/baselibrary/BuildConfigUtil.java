/*
 * Static, non-final build settings (debug flag, base URL, environment, version, channel) that any
 * code may reassign at runtime.
 */
package com.android.baselibrary;

public class BuildConfigUtil {
    public static boolean DEBUG = true;
    public static String BASE_URL = "http://api.example";
    public static String BUILD_ENVIRONMENT = "release";
    public static int VERSION_CODE = 64;
    public static String VERSION_NAME = "1.0.0";
    public static String CHANNEL_ID = "FIR_0";
}
