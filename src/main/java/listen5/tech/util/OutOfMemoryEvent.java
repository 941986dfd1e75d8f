package listen5.tech.util;

/**
 * Event that records an owning bus, fixed when it is created.
 */
public final class OutOfMemoryEvent extends EventBase {
    final EventBus owner;

    public OutOfMemoryEvent(EventBus owner) {
        this.owner = owner;
    }
}
