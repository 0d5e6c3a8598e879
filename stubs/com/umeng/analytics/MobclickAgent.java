/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: events are not recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
