/*
 * Empty base type that the event classes shown extend, so a Callback can receive any of them.
 */
package listen5.tech.util;

public class EventBase {
}
