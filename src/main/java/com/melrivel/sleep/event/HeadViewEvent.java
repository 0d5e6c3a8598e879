/*
 * Holds only a string tag constant; instances carry no data.
 */
package com.melrivel.sleep.event;

public class HeadViewEvent {
    public static final String TAG = "HeadViewEvent";
}
