/*
 * A coroutine body that takes the data of one upload request and passes it, with the transport, to
 * the upload record handler's removal processing. It also supplies an UploadResultHandler that
 * reacts to the outcome. create and invoke each build a fresh instance bound to the same transport
 * and request, so each run starts from new state. The body has no suspension point and returns
 * Unit.
 */
package app.core;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.view.util.ResultUtils;
import functions.BinaryFunction;

@DebugMetadata(c = "com.cyvazo.android.job.worker.OldUploadWorker$uploadRecord$1", f = "OldUploadWorker.kt", l = {}, m = "invokeSuspend")
public final class UploadRecordCoroutine extends SuspendLambda implements BinaryFunction {
	public final UploadRequest request;
	public final Transport worker;

	@Override
	@NotNull
	public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
		// Ignores the value argument, since the only state carried over is the worker and request.
		return (Continuation<Unit>) (Continuation) new UploadRecordCoroutine(this.worker, this.request, (Continuation) completion);
	}

	@Override
	@Nullable
	public final Object invoke(@Nullable Object scope, @Nullable Object completion) {
		// Runs the fresh instance's body directly on the calling thread. Any exception thrown by
		// the body reaches the caller of invoke.
		UploadRecordCoroutine coroutine = new UploadRecordCoroutine(this.worker, this.request, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	@Nullable
	public final Object invokeSuspend(@NotNull Object obj) {
		ResultUtils.throwOnFailure(obj);
		Transport transport = this.worker;
		UploadRequest uploadRequest = this.request;
		UploadRecordData data = uploadRequest.getData();
		UploadResultHandler uploadResultHandler = new UploadResultHandler(transport, uploadRequest);
		// Throws NullPointerException if the transport or the request's data is null, before any
		// processing starts.
		Objects.requireNonNull(transport);
		Intrinsics.checkNotNullParameter(data, "data");
		UploadRecordHandler.UploadRecordHandlerDefaults.processRemoval(transport, data, uploadResultHandler);
		return Unit.INSTANCE;
	}

	public UploadRecordCoroutine(Transport worker, UploadRequest request, Continuation<? super UploadRecordCoroutine> continuation) {
		// The arity of 2 matches the two-argument invoke.
		super(2, (Continuation) continuation);
		this.worker = worker;
		this.request = request;
	}
}
