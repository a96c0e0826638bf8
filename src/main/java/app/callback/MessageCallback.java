/*
 * Adapts a Kotlin one-argument function into an Android Handler callback: each message is passed
 * to the function, whose Boolean result tells the Handler whether the message was handled.
 */
package app.callback;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MessageCallback implements Handler.Callback {



    public final Function1 callback;

    public MessageCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Function1 function = callback;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(message, "p0");
        // A null or non-Boolean result throws here, from the unboxing or the cast.
        return ((Boolean) function.invoke(message)).booleanValue();
    }
}
