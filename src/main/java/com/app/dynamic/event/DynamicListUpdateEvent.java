package com.app.dynamic.event;

/**
 * Posted under "DynamicListUpdateEvent" when stored like or comment counts changed, so the lists redraw.
 */
public class DynamicListUpdateEvent {
}
