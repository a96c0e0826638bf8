/*
 * Adapts a handler of ApiResult<Unit> into a one-argument function that accepts results of any
 * Unit subtype. Each result is passed to the handler, and the function returns Unit.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.util.reflect.FunctionBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DataSourceArrayList extends FunctionBase implements Function1<ApiResult<? extends Unit>, Unit> {
    public final Function1<ApiResult<Unit>, Unit> handler;

    public DataSourceArrayList(Function1<? super ApiResult<Unit>, Unit> function1) {
        super(1);
        // The unchecked cast only changes the declared type; the same handler object is stored and
        // later called.
        this.handler = (Function1<ApiResult<Unit>, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(ApiResult<? extends Unit> apiResult) {
        Intrinsics.checkNotNullParameter(apiResult, "it");
        this.handler.invoke((ApiResult<Unit>) apiResult);
        return Unit.INSTANCE;
    }
}
