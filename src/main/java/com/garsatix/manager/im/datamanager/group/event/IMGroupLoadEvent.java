package com.garsatix.manager.im.datamanager.group.event;

/**
 * Marker event without fields; only its TAG string identifies it.
 */
public class IMGroupLoadEvent {
    public static final String TAG = "IMGroupLoadEvent";
}
