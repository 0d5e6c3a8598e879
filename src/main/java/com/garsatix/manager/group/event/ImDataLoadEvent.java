package com.garsatix.manager.group.event;

/**
 * Marker event without fields; only its TAG string identifies it.
 */
public class ImDataLoadEvent {
    public static final String TAG = "ImDataLoadEvent";
}
