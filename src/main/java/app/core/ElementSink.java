/*
 * Contract for a sink that accepts elements one at a time through offer, returning a boolean
 * result.
 */
package app.core;

public interface ElementSink<E> {

    boolean offer(E element);
}
