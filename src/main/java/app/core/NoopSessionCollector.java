/*
 * LogApi implementation that declares no methods or state of its own.
 */
package app.core;

import java.util.HashSet;

public final class NoopSessionCollector implements LogApi {
    public NoopSessionCollector() {
        new HashSet();
    }
}
