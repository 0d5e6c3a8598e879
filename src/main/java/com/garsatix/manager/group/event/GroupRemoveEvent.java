package com.garsatix.manager.group.event;

/**
 * Marker event with no payload; TAG holds its identifying name.
 */
public class GroupRemoveEvent {
    public static final String TAG = "GroupRemoveEvent";
}
