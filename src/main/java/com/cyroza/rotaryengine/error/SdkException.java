/*
 * Checked exception carrying, besides its standard message, a separate text that stays null until
 * setMessageText sets it.
 */
package com.cyroza.rotaryengine.error;

public final class SdkException extends Exception {
    private String messageText;

    public SdkException(String s) {
        super(s);
    }

    public final String getMessageText() {
        return messageText;
    }

    public final void setMessageText(String s) {
        messageText = s;
    }
}
