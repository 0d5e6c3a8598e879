/*
 * Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushCommandMessage: the type of a command
 * result such as registration (no MiPush service runs here, so none is ever delivered).
 */
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
