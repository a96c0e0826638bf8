/*
 * Waits for an array of Deferred values and resumes one continuation with their completed results
 * in array order. Each AwaitAllNode is a job completion handler that shares the counter a of its
 * enclosing AwaitAll. The counter starts at the array length and drops by one, atomically, on each
 * normal completion. The node that brings it to zero gathers the results. A failed completion
 * instead tries to resume the continuation exceptionally and then, if the node has a
 * DisposeHandlersOnCancel, cancels every registered handle.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;

public final class AwaitAll<T> {
	public static final AtomicIntegerFieldUpdater remainingUpdater  = AtomicIntegerFieldUpdater.newUpdater(AwaitAll.class, "a");

	public final Deferred<T>[] deferreds;
	// Number of deferreds still pending; remainingUpdater finds this field by its name.
	public volatile int a;

	public AwaitAll(Deferred<? extends T>[] deferreds) {
		this.deferreds = (Deferred<T>[]) deferreds;
		// Each normal completion decrements this once, so with three deferreds the counts go 2, 1,
		// 0 and the third completion finishes the wait.
		this.a = deferreds.length;
	}

	public final class DisposeHandlersOnCancel extends ErrorHandler2 {
		public final AwaitAllNode[] handlers;

		public final void disposeAll() {
			AwaitAllNode[] nodes = this.handlers;
			int count = nodes.length;

			for(int index = 0; index < count; ++index) {
				AwaitAllNode node = nodes[index];
				Cancellable2 handle;
				// A node whose handle was never set fails here with an uninitialized-property
				// exception instead of being skipped.
				if ((handle = node.handle) == null) {
					Intrinsics.throwUninitializedPropertyAccessException("handle");
					throw null;
				}
				handle.cancel();
			}

		}

		/**
		 * Both invoke and handleError dispose every handle, and the cause is not used.
		 */
		public Object invoke(Object obj) {
			Throwable cause = (Throwable)obj;
			disposeAll();
			return Unit.INSTANCE;
		}

		public String toString() {
			StringBuilder builder = (new StringBuilder()).append("DisposeHandlersOnCancel[");

			return builder.append(this.handlers) + "]";
		}

		public DisposeHandlersOnCancel(AwaitAllNode[] handleList) {
			this.handlers = handleList;
		}

		@Override
		public void handleError(Throwable cause) {
			disposeAll();
		}
	}

	public  final class AwaitAllNode extends JobNode {
		public volatile DisposeHandlersOnCancel disposer;
		public final Continuation<List<? extends T>> continuation;
		public Cancellable2 handle;
		public AwaitAllNode(Continuation<? super List<? extends T>> continuation, Job job) {
			super(job);
			this.continuation = (Continuation<List<? extends T>>) (Continuation) continuation;
			this.disposer = null;
		}

		@Override
		public void onCompletion(Throwable cause) {
			Object token;
			if(cause !=null){
				CancellableContinuation cancellable = ((CancellableContinuation)this.continuation);
				// The resume is completed and the handlers disposed only when tryResume returns a
				// non-null token; a null token skips both.
				token  = cancellable.tryResume(new CompletedExceptionally(cause),null);
				if(token!=null){
					CancellableContinuation resumed = ((CancellableContinuation)this.continuation);
					boolean debug = DebugFlags.ENABLED;
					resumed.completeResume(resumed.resumeMode);
					DisposeHandlersOnCancel disposer = this.disposer;
					if(disposer!=null) {
						disposer.disposeAll();
					}
				}
			}
			else if(AwaitAll.remainingUpdater.decrementAndGet(AwaitAll.this)==0){
				Continuation completion = this.continuation;
				Deferred<T>[] all = AwaitAll.this.deferreds;
				ArrayList results = new ArrayList(all.length);
				int index = 0;

				for(int count = all.length; index < count; ++index) {
					Deferred<T> deferred = all[index];
					// Results are read after every counted completion and are added in the
					// deferreds' array order, not the order they finished.
					results.add(deferred.getCompleted());
				}

				((CancellableContinuation)completion).resume(results);
			}
		}

		public Object invoke(Object obj) {
			Throwable cause = (Throwable)obj;
			onCompletion(cause);
			return Unit.INSTANCE;
		}
	}
}
