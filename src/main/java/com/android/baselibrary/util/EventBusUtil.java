package com.android.baselibrary.util;

import org.simple.eventbus.EventBus;

/**
 * Shortcuts to the app's EventBus.
 */
public class EventBusUtil {

    /** posts event to the subscribers registered under tag */
    public static void postEventByEventBus(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }

    public static void registerEvent(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterEvent(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
