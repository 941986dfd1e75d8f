/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package listen5.tech.download;

public interface Marker {
}
