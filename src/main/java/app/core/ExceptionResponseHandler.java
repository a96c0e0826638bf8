/*
 * One-argument function that turns a thrown Exception into an ApiResult.Failure, passes it to the
 * wrapped callback and returns Unit.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;

public final class ExceptionResponseHandler extends FunctionBase implements Function1 {
    public final Function1 callback;

    public ExceptionResponseHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        Exception exception = (Exception) p1;
        Intrinsics.checkNotNullParameter(exception, "exception");
        // -1 stands where a response id goes and null where an ErrorResponse goes, with the
        // exception attached instead.
        callback.invoke(new ApiResult.Failure(-1, null, exception, 2));
        return Unit.INSTANCE;
    }
}
