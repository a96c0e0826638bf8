/*
 * Fixed-size argument array with a fill count starting at zero and the owning execution context.
 */
package app.core;

import app.context.ExecutionContext;

public final class ArgumentBuffer {
    public Object[] values;
    public int count;
    public final ExecutionContext parent;
    
    public ArgumentBuffer(ExecutionContext parent, int args) {
        this.parent = parent;
        this.values = new Object[args];
    }
}
