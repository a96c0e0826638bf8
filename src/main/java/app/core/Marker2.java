/*
 * Empty interface with no members, usable only as a type marker.
 */
package app.core;

public interface Marker2 {
}
