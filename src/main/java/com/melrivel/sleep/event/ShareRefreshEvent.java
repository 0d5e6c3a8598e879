/*
 * Holds only a string tag constant; instances carry no data.
 */
package com.melrivel.sleep.event;

public class ShareRefreshEvent {
    public static final String TAG = "ShareRefreshEvent";
}
