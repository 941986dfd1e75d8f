/*
 * Queues events from any thread and signals a shared Android Handler; dispatchPending then hands
 * the queued events, one per call, to the listeners of the bus that posted them. All buses share
 * one static queue and lock, and post needs handler to be set first, for instance by
 * ensureHandler.
 */
package listen5.tech.util;

import android.os.Handler;

import java.util.Vector;

public final class EventBus {
    public static Handler handler;
    static Object lock = new Object();
    static SimpleList queue = new SimpleList();
    static boolean running = false;
    static EventBus instance = new EventBus(null);
    Object owner;
    public Vector<Callback> listeners;

    public static Object getLock() {
        return lock;
    }

    public static void ensureHandler() {
        if (handler == null) {
            handler = new MainHandler();
        }
    }

    // Delivers the oldest queued event to every listener of its bus
    public static void dispatchPending() {
        try {
            if (queue.size() > 0) {
                // Removes only the head, so events leave in the order post queued them.
                EventEnvelope eventEnvelope = (EventEnvelope) queue.get(0);
                queue.items.remove(0);
                for (int i = 0; i < eventEnvelope.source.listeners.size(); i++) {
                    Callback listener = eventEnvelope.source.listeners.elementAt(i);
                    // Each listener is guarded separately, so one that throws does not stop the
                    // rest from receiving the event.
                    try {
                        listener.onEvent(eventEnvelope.source.owner, eventEnvelope.payload);
                    } catch (Throwable throwable) {
                        Logger.logError("", throwable);
                        if (throwable instanceof OutOfMemoryError) {
                            // An OutOfMemoryError is reposted as an event on the shared instance
                            // bus, which queues it only if that bus has listeners.
                            instance.post(new OutOfMemoryEvent(instance));
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.logError("", throwable);
            if (throwable instanceof OutOfMemoryError) {
                instance.post(new OutOfMemoryEvent(instance));
            }
        }
    }

    public EventBus(Object owner) {
        this.owner = owner;
        this.listeners = new Vector<>();
    }

    public final void post(EventBase event) {
        // With no listeners the event is dropped, not kept for listeners added later.
        if (this.listeners.size() != 0) {
            synchronized (lock) {
                queue.add(new EventEnvelope(this, this, event));
                handler.sendEmptyMessage(0);
            }
        }
    }

    public final void addListener(Callback callback) {
        if (callback != null && !this.listeners.contains(callback)) {
            this.listeners.addElement(callback);
        }
    }
}
