/*
 * A Runnable that carries one exception and, when run, hands it to the onException method of its
 * owner's handler.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.cyvazo.ExceptionSource;

public final class ExceptionNotifier implements Runnable {

	public final ExceptionSource owner;

	public final Exception exception;

	public ExceptionNotifier(ExceptionSource owner, Exception exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public final void run() {
		ExceptionSource source = this.owner;
		Exception thrown = this.exception;
		// Each check throws NullPointerException on null, so a missing owner or exception fails
		// here before the handler is reached.
		Intrinsics.checkNotNullParameter(source, "this$0");
		Intrinsics.checkNotNullParameter(thrown, "$exception");
		source.handler.onException(thrown);
	}
}
