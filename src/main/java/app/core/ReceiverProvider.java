/*
 * Element sink that can also create an asynchronous producer.
 */
package app.core;

public interface ReceiverProvider<E> extends ElementSink<E> {
    AsyncProducer<E> createReceiver();
}
