/*
 * Lets a Handler deliver each message to a Kotlin function, returning that function's Boolean
 * result as the handled flag.
 */
package app.callback;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MessageDispatchCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        Function1 function = callback;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(message, "p0");
        // The result is cast and unboxed, so the function must return a non-null Boolean.
        return ((Boolean) function.invoke(message)).booleanValue();
    }

    public final Function1 callback;

    public MessageDispatchCallback(Function1 callback) {
        this.callback = callback;
    }
}
