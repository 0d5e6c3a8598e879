/*
 * Empty marker event; subscribers registered under its TAG refresh followed-streamer data.
 */
package com.melrivel.sleep.event;

public class FocusEvent {

    public static final String TAG = "FocusEvent"; // 关注主播的处理

    public FocusEvent(){
    }

}
