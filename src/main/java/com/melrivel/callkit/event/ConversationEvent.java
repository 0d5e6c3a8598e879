/*
 * Holds only a public string constant named after the class.
 */
package com.melrivel.callkit.event;

public class ConversationEvent {
    public static final String TAG = "ConversationEvent";
}
