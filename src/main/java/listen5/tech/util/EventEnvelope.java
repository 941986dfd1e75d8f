/*
 * Wraps an event payload with the bus it belongs to and the bus that posted it; only owner is
 * fixed.
 */
package listen5.tech.util;

final class EventEnvelope {
    public EventBase payload;
    public EventBus source;
    final EventBus owner;

    public EventEnvelope(EventBus owner, EventBus source, EventBase payload) {
        this.owner = owner;
        this.source = source;
        this.payload = payload;
    }
}
