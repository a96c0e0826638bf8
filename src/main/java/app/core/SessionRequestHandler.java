/*
 * Contract for requesting an offer for upload data, with the outcome reported through a callback.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SessionRequestHandler {
    void requestOffer(UploadRecordData data, Function1<? super ApiResult<Unit>, Unit> result);
}
