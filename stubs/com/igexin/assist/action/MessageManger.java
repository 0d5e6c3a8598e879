/*
 * Stand-in for the Getui push SDK's com.igexin.assist.action.MessageManger: takes messages for
 * Getui. No Getui service is reachable here, so they are dropped.
 */
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

public class MessageManger {
    private static final MessageManger INSTANCE = new MessageManger();

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public void addMessage(MessageBean message) {
    }
}
