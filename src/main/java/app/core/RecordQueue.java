/*
 * Queue contract with keyed lookup alongside peek and offer.
 */
package app.core;

import app.lookup.Lookup;

public interface RecordQueue<E> {
    Lookup lookup(Object key);

    Object peek();

    void offer(E element);
}
