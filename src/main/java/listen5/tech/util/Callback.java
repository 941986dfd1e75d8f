/*
 * Listener that receives an event together with the object that posted it.
 */
package listen5.tech.util;

public interface Callback {
    void onEvent(Object source, EventBase event);
}
