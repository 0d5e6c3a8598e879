/*
 * Stand-in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage: the type of a pushed message
 * (no HMS service runs here, so none is ever delivered).
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
