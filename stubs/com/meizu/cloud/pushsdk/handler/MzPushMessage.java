/*
 * Stand-in for Meizu push's com.meizu.cloud.pushsdk.handler.MzPushMessage: the type of a
 * notification message (no Meizu push service runs here, so none is ever delivered).
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
