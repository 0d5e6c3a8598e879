package com.faceunity.beautycontrolview.module;

import com.faceunity.wrapper.faceunity;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to apply on the render thread, before the next frame.
 */
public class RenderEventQueue {
    private final List<Runnable> events = new ArrayList<>();

    public synchronized void add(Runnable event) {
        events.add(event);
    }

    /** Queues setting an item's parameter (a number, or text). */
    public void addItemSetParamEvent(final int item, final String name, final Object value) {
        add(new Runnable() {
            @Override
            public void run() {
                if (value instanceof Number) {
                    faceunity.fuItemSetParam(item, name, ((Number) value).doubleValue());
                } else if (value != null) {
                    faceunity.fuItemSetParam(item, name, value.toString());
                }
            }
        });
    }

    /** Runs the queued changes in order; called on the render thread. */
    public void executeAndClear() {
        List<Runnable> pending;
        synchronized (this) {
            pending = new ArrayList<>(events);
            events.clear();
        }
        for (Runnable event : pending) {
            event.run();
        }
    }
}
