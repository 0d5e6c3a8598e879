/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.HmsPushReceiver: Getui's receiver of old-style
 * HMS tokens and messages. Nothing is forwarded, as no Getui service is reachable here.
 */
package com.igexin.sdk;

import com.huawei.hms.support.api.push.PushReceiver;

public class HmsPushReceiver extends PushReceiver {
}
