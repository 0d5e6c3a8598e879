package com.garsatix.manager.im.datamanager.group.event;

/**
 * Marker event with no payload; TAG holds its identifying name.
 */
public class IMGroupRemoveEvent {
    public static final String TAG = "IMGroupRemoveEvent";
}
