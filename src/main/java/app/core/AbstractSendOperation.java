/*
 * Base for send operations stored in a record queue; peek always returns the offer-success status,
 * and subclasses must implement handleReceive.
 */
package app.core;

public abstract class AbstractSendOperation<E> extends UploadRecord implements RecordQueue<E> {
    public abstract void handleReceive(ReceiveResult<?> receiveResult);

    @Override // app.core.UploadRecord
    public final Object peek() {
        return UploadStatusConstants.offerSuccessStatus;
    }

    public gd.l_2<Throwable, wc.i_2> onUndeliveredElement(E e) {
        return null;
    }
}
