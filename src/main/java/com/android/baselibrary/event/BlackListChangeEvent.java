/*
 * Event type with no payload; its only member is a TAG string equal to the class name.
 */
package com.android.baselibrary.event;

public class BlackListChangeEvent {

    public static final String TAG = "BlackListChangeEvent";


}
