/*
 * Contract for tracking named events with properties, exposing a config and flush().
 */
package app.core;

import app.property.PropertyBuilder;

public interface EventTracker {
    PropertyBuilder getConfig();

    void flush();

    void track(String name, PropertyBuilder properties);
}
