/*
 * Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushMessage: the type of a pushed message
 * (no MiPush service runs here, so none is ever delivered).
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
