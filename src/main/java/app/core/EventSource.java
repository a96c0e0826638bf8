/*
 * Interface for types that expose a set of source entries.
 */
package app.core;

import app.bootstrap.SourceEntry;
import java.util.Set;

public interface EventSource {
    Set<SourceEntry> getSources();
}
