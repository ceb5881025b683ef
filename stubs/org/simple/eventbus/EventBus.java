package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for AndroidEventBus (not served by a registry), with the members the app calls. */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Target> targets = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService async = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) return;
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    targets.add(new Target(subscriber, m, s.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        List<Target> gone = new ArrayList<>();
        for (Target t : targets) if (t.owner == subscriber) gone.add(t);
        targets.removeAll(gone);
    }

    public boolean isRegistered(Object subscriber) {
        for (Target t : targets) if (t.owner == subscriber) return true;
        return false;
    }

    public void post(Object event) {
        if (event == null) return;
        for (Target t : targets) {
            if (!t.method.getParameterTypes()[0].isInstance(event)) continue;
            if (t.mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                main.post(() -> t.deliver(event));
            } else if (t.mode == ThreadMode.ASYNC) {
                async.execute(() -> t.deliver(event));
            } else {
                t.deliver(event);
            }
        }
    }

    private final class Target {
        final Object owner;
        final Method method;
        final ThreadMode mode;

        Target(Object owner, Method method, ThreadMode mode) {
            this.owner = owner;
            this.method = method;
            this.mode = mode;
        }

        void deliver(Object event) {
            if (!targets.contains(this)) return;
            try {
                method.invoke(owner, event);
            } catch (ReflectiveOperationException e) {
                // As the library does: a failing subscriber is reported and the others still get the event.
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }
}
