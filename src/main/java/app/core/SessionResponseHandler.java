/*
 * Response callback that turns a LabeledId into an ApiResult and forwards it to the wrapped
 * callback.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.json.JsonDeserializer;
import kotlin.Unit;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;

public final class SessionResponseHandler extends FunctionBase implements Function1 {
    public final Function1 callback;

    public SessionResponseHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        LabeledId response = (LabeledId) p1;
        Intrinsics.checkNotNullParameter(response, "response");
        // On success the label is decoded as a Session and paired with the response id. Otherwise
        // the label is parsed as an ErrorResponse into a Failure that has no exception.
        ApiResult result = UtilKt.isSuccess(response) ? new ApiResult.Success(response.id, JsonDeserializer.Companion.decode(Session.deserializer, response.label)) : new ApiResult.Failure(response.id, (ErrorResponse) ErrorResponse.parser.parse(response.label), null, 4);
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
