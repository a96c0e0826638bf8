/*
 * Abstract base holding a name, a kind code, input query parameters and output named values; the
 * raw lists are kept as passed, and locked is always false.
 */
package app.core;

import java.util.List;

public abstract class Descriptor {
    public final int kind;
    public final boolean locked;
    public final String name;
    public final List<NamedValue> outputs;
    public final List<QueryParam> inputs;

    public Descriptor(String name, int kind, List list, List list2) {
        this.name = name;
        this.kind = kind;
        this.inputs = list;
        this.outputs = list2;
        this.locked = false;
    }
}
