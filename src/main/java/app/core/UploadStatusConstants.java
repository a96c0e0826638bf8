/*
 * Named Status values for upload states (empty, offer success, offer failure, poll failure, close
 * handler invoked), each created with the same second argument, 2.
 */
package app.core;

import channel.Status;

public final class UploadStatusConstants {
    public static final Status emptyStatus = new Status("EMPTY", 2);
    public static final Status offerSuccessStatus = new Status("OFFER_SUCCESS", 2);
    public static final Status offerFailedStatus = new Status("OFFER_FAILED", 2);
    public static final Status pollFailedStatus = new Status("POLL_FAILED", 2);
    public static final Status onCloseHandlerInvokedStatus = new Status("ON_CLOSE_HANDLER_INVOKED", 2);
}
