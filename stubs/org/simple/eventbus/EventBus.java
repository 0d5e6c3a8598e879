// Stand-in for the AndroidEventBus library (org.simple.eventbus): register objects whose methods
// carry @Subscriber, post an event with a tag, and each registered method whose tag is that tag
// and whose parameter takes the event is called, on the thread its mode names.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** One registered method of one registered object. */
    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Subscriber annotation) {
            this.target = target;
            this.method = method;
            this.tag = annotation.tag();
            this.mode = annotation.mode();
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Adds every @Subscriber method with one parameter that the object's class and its superclasses
     * declare, private ones too. A method overridden in a subclass counts once. Registering an
     * object twice changes nothing.
     */
    public synchronized void register(Object subscriber) {
        if (subscriber == null) return;
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) return;
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1) continue;
                if (!seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) continue;
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, annotation));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) subscriptions.remove(s);
        }
    }

    /** Posts under the default tag. */
    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        for (final Subscription s : subscriptions) {
            if (!s.tag.equals(tag) || !s.method.getParameterTypes()[0].isInstance(event)) continue;
            if (s.mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                final Object e = event;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Unregistered while queued: the object no longer wants events.
                        if (subscriptions.contains(s)) invoke(s, e);
                    }
                });
            } else {
                invoke(s, event);
            }
        }
    }

    private static void invoke(Subscription s, Object event) {
        try {
            s.method.invoke(s.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("androidx.");
    }
}
