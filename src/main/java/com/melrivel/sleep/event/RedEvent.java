/*
 * Empty marker event carrying no data; its TAG names red-packet claim handling.
 */
package com.melrivel.sleep.event;

public class RedEvent {

    public static final String TAG = "RedEvent"; // 领取红包的处理

    public RedEvent(){
    }

}
