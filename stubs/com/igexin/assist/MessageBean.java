/*
 * Stand-in for the Getui push SDK's com.igexin.assist.MessageBean: a message (such as a vendor
 * token) handed to Getui, which is not reachable here.
 */
package com.igexin.assist;

import android.content.Context;

public class MessageBean {
    public MessageBean(Context context, String messageType, String stringMessage) {
    }
}
