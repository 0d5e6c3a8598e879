/*
 * Builds the sdk.conf path inside a library directory, adding a separator only when one is
 * missing, so "/lib" and "/lib/" both give "/lib/sdk.conf".
 */
package com.cyroza.rotaryengine.vxx.uaa.config;

import java.io.File;

public final class ConfPaths {
    static String buildConfPath(String sdkLibPath) {
        if (sdkLibPath.endsWith(File.separator)) {
            return sdkLibPath + "sdk.conf";
        }
        return sdkLibPath + File.separator + "sdk.conf";
    }
}
