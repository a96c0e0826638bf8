/*
 * Supplies a MessageQueue with no dependencies for ServiceLocator.MESSAGE_QUEUE, which is passed
 * into each Sampler that SamplerProvider builds.
 */
package app.core;

public final class MessageQueueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final MessageQueueProvider INSTANCE = new MessageQueueProvider();

    public MessageQueueProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MessageQueue();
    }
}
