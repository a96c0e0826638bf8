/*
 * Coroutine-context element for a job: it reports whether the job is active or completed, attaches
 * children, registers completion and cancellation handlers, and exposes its cancellation
 * exception. Key is the singleton context key, and DefaultImpls fills in default flags for
 * invokeOnCompletion.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import startup.EagerLoad;

public interface Job extends CoroutineContext.Element {
	/**
	 * Same object as Job.Key.INSTANCE, so both name a single key for the job in a coroutine
	 * context.
	 */
	Job.Key KEY = Job.Key.INSTANCE;

	boolean isActive();

	boolean isCompleted();

	NonCancellable attachChild(Sink child);

	Cancellable2 invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler);

	CancellationException getCancellationException();

	Cancellable2 invokeOnCancellation(Function1<? super Throwable, Unit> handler);
	

	public static final class DefaultImpls {
		/**
		 * Mask bit 1 replaces onCancelling with false, and mask bit 2 replaces invokeImmediately
		 * with true.
		 */
		public static Cancellable2 invokeOnCompletion$default(Job job, boolean onCancelling, boolean invokeImmediately, Function1 handler, int mask, Object marker) {
			return job.invokeOnCompletion((mask & 1) != 0 ? false : onCancelling, (mask & 2) != 0 ? true : invokeImmediately, handler);
		}
	}

	public static final class Key implements CoroutineContext.Key<Job> {
		public static final Job.Key INSTANCE;

		static {
			Job.Key key = new Job.Key();
			INSTANCE = key;
			// Makes sure EagerLoad is initialized together with this key.
			int marker = EagerLoad.marker;
		}
	}
}
