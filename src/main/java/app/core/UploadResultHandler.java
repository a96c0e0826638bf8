/*
 * A one-argument callback for an upload's API result. A failure that isPermanentError rejects
 * triggers a retry of the same request, and a success calls Transport.onSuccess. A permanent
 * failure or any other result does nothing further, and the callback returns Unit.
 */
package app.core;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;

public final class UploadResultHandler extends FunctionBase implements Function1 {
	public final Transport transport;
	public final UploadRequest request;

	public UploadResultHandler(final Transport worker, final UploadRequest request) {
		super(1);
		this.transport = worker;
		this.request = request;
	}

	@Override
	public final Object invoke(final Object o) {
		final ApiResult apiResult = (ApiResult) o;
		// A null result throws NullPointerException before any branch is taken.
		Intrinsics.checkNotNullParameter(apiResult, "it");
		if (apiResult instanceof ApiResult.Failure) {
			final Transport worker = transport;
			Objects.requireNonNull(worker);
			if (!UploadRecordHandler.UploadRecordHandlerDefaults.isPermanentError(worker, (ApiResult.Failure) apiResult)) {
				transport.retryUpload(request);
			}
		}
		else if (apiResult instanceof ApiResult.Success) {
			Transport.onSuccess(transport);
		}
		return Unit.INSTANCE;
	}
}
