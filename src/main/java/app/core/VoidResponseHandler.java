/*
 * Response callback for calls with no payload. A successful LabeledId becomes a Success carrying
 * the response id and Unit; anything else becomes a Failure with the label parsed as an
 * ErrorResponse.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;

public final class VoidResponseHandler extends FunctionBase implements Function1 {
    public final Function1 callback;

    public VoidResponseHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        LabeledId response = (LabeledId) p1;
        Intrinsics.checkNotNullParameter(response, "response");
        // UtilKt.isSuccess alone decides the branch, and the label is read only on failure.
        ApiResult result = UtilKt.isSuccess(response) ? new ApiResult.Success(response.id, Unit.INSTANCE) : new ApiResult.Failure(response.id, (ErrorResponse) ErrorResponse.parser.parse(response.label), null, 4);
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
