/*
 * Stand-in for Meizu push's com.meizu.cloud.pushsdk.platform.message.RegisterStatus: the type of a
 * registration result (no Meizu push service runs here, so none is ever delivered).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
