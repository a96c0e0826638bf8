/*
 * Event tracker stub. getConfig returns the one PropertyBuilder created with the holder, flush
 * does nothing, and setProperty only rejects a null name without storing the value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.property.PropertyBuilder;

public final class UserPropertiesHolder implements EventTracker {
    public final PropertyBuilder metadata = new PropertyBuilder();

    @Override
    public final void flush() {
    }

    @Override
    public final PropertyBuilder getConfig() {
        return this.metadata;
    }

    @Override
    public final void setProperty(String name, PropertyBuilder value) {
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
