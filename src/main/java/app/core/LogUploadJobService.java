/*
 * Base job service that uploads internal-log JSON through a REST holder and classifies failed
 * uploads. The REST holder and the log handler are both resolved from ServiceLocator on first
 * access rather than at construction. The upload outcome reaches the caller's block through an
 * UploadResultHandler that also receives this service.
 */
package app.core;

import android.app.job.JobService;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class LogUploadJobService extends JobService implements SettingsProviderOwner {

    public final Lazy logApiHandler = (Lazy) LazyFactory.create(
            () -> (RestHandlerHolder) ServiceLocator.restHandlerHolder.getValue());
    public final Lazy settingsProvider = (Lazy) LazyFactory.create(
            () -> ServiceLocator.INSTANCE.getInternalLogHandler());

    public final InternalLogHandler getSettingsProvider() {
        return (InternalLogHandler) settingsProvider.getValue();
    }

    public final void uploadInternalLogs2(
            String url,
            String logsJson,
            String projectKey,
            final Function1<? super ApiResult<Unit>, Unit> block
    ) {
        ((RestHandlerHolder) logApiHandler.getValue()).uploadInternalLogs(
                url,
                logsJson,
                projectKey,
                new UploadResultHandler(this, block)
        );
    }

    // True for 4xx response codes and for the -2 result code.
    public final boolean isRetryable(ApiResult.Failure failure) {
        int responseCode = failure.responseCode;
        // For example, 404 gives true, 500 gives false and -2 gives true.
        return (400 <= responseCode && responseCode < 500) || responseCode == -2;
    }
}
