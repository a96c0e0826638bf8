/*
 * Builds a static int table sized by ArrayFactory.values(4), filling slots 0, 1, 2, 3 with 1, 4,
 * 2, 3; any further slots stay 0.
 */
package app.core;

import app.util.ArrayFactory;

public final class IndexOrder {

    public static final int[] indices;

    static {
        int[] order = new int[ArrayFactory.values(4).length];
        order[0] = 1;
        order[2] = 2;
        order[3] = 3;
        order[1] = 4;
        indices = new int[ArrayFactory.values(4).length];
        indices[0] = 1;
        indices[2] = 2;
        indices[3] = 3;
        indices[1] = 4;
    }
}
