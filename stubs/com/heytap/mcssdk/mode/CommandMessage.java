/*
 * Stand-in for OPPO (HeyTap) push's com.heytap.mcssdk.mode.CommandMessage: a command result with
 * its code and content (no OPPO push service runs here, so none is ever delivered).
 */
package com.heytap.mcssdk.mode;

public class CommandMessage {
    private int command;
    private String content;

    public int getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }
}
