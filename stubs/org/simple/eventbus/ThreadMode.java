// Stand-in for the AndroidEventBus library (org.simple.eventbus): the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main looper: at once when posted there, else queued to it. */
    MAIN,
    /** In the thread that posts. */
    POST
}
