/*
 * An empty marker interface that declares nothing for implementers to provide.
 */
package app.core;

public interface RenderingMarker {
}
