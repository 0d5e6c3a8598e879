/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMSdkConfig. No IM SDK runs here, so it
 * writes no logs and its log path is empty.
 */
package com.tencent.imsdk;

public class TIMSdkConfig {
    public String getLogPath() {
        return "";
    }
}
