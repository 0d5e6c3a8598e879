// Stand-in for the IM UI kit's context (io.rong.imkit.RongContext): the application context the kit
// was started with, its user-info cache, the app's send listener, and the kit's event bus, which
// hands posted events (messages, user infos, groups) to registered objects' onEventMainThread(T)
// methods on the main thread. Written from the callers.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final EventBus eventBus = new EventBus();
    private RongIM.OnSendMessageListener onSendMessageListener;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongUserInfoManager.getInstance().getUserInfoFromCache(userId);
    }

    public RongIM.OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    void setOnSendMessageListener(RongIM.OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    /** Delivers each posted event to the onEventMainThread methods that take its type. */
    public static class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(event);
                    }
                });
            }
        }

        private void dispatch(Object event) {
            for (Object subscriber : subscribers) {
                Method method = findMethod(subscriber.getClass(), event.getClass());
                if (method == null) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private static Method findMethod(Class<?> type, Class<?> eventType) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isAssignableFrom(eventType)) {
                        return method;
                    }
                }
            }
            return null;
        }
    }
}
