/*
 * Handles the result of a log upload as a one-argument Kotlin function. A Success is logged at
 * debug level under aspect 8388608 with the tag UploadInternalLogBase, and then the stored logs
 * are deleted through the uploader's settings provider. A Failure is logged with its code, error
 * body and exception, and the logs are also deleted when the uploader's isRetryable accepts it. In
 * both cases the same result is then passed to onResult. Any other result skips logging, deletion
 * and the callback, and just returns Unit.
 */
package app.core;

import androidx.activity.h_2;
import androidx.activity.i_2;
import app.tracing.TraceFlags;
import enums.ArrayFactory;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import strings.StringFormat;

public final class UploadResultHandler extends Lambda implements Function1 {

    /**
     * super(1) declares arity one. The uploader must be a LogUploadJobService at run time, because
     * invoke casts it to reach the settings provider and the retry check.
     */
    public UploadResultHandler(ScopeMarker uploader, Function1<? super ApiResult<Unit>, Unit> onResult) {
        super(1);
        this.uploader = uploader;
        this.onResult = (Function1<ApiResult<Unit>, Unit>) onResult;
    }

    @Override
    public final Object invoke(Object p1) {
        // The unchecked cast assumes an ApiResult, and the check after it throws on a null
        // argument, which it reports as "it".
        ApiResult<Unit> apiResult = (ApiResult<Unit>)p1;
        LogLevel level = LogLevel.DEBUG;
        Intrinsics.checkNotNullParameter(apiResult, "it");
        if (apiResult instanceof ApiResult.Success) {
            Logger logger = Logger.INSTANCE;
            long logAspect = 8388608L;
            LogLevel requiredLevel = level;
            // The message is built and logged only when the resolved level for this aspect maps to
            // case 1; every other mapping skips logging.
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(logger.resolveLevel(logAspect, false, requiredLevel))]) {
            case 1:
                logger.log(logAspect, requiredLevel, "UploadInternalLogBase", h_2.b(8388608L, i_2.b("upload(): successful", ", [logAspect: "), ']'));
                break;

            default:
                break;
            }
            ((LogUploadJobService) this.uploader).getSettingsProvider().deleteLogs();
            this.onResult.invoke(apiResult);
        } else if (apiResult instanceof ApiResult.Failure) {
            Logger logger = Logger.INSTANCE;
            long logAspect = 8388608L;
            LogLevel requiredLevel = level;
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(logger.resolveLevel(logAspect, false, requiredLevel))]) {
            case 1:
                StringBuilder builder = new StringBuilder();
                Object[] args = new Object[3];
                ApiResult.Failure failure = (ApiResult.Failure)apiResult;
                args[0] = failure.responseCode;
                ErrorResponse errorResponse = failure.error;
                // A missing error body prints as "-". For example, code 500 with no error body and
                // no exception yields Result.Failure(code = 500, error = -, exception = -).
                args[1] = errorResponse != null ? (Object)StringFormat.format(new Object[]{Boolean.valueOf(errorResponse.ok), errorResponse.error, errorResponse.message}, 3, "ErrorResponse(ok = %b, error = %s, message = %s)", "format(this, *args)") : (Object)"-";
                Exception exception = failure.exception;
                args[2] = exception != null ? (Object)Extensions.formatException(exception) : (Object)"-";
                Object formatted = (Object)String.format("Result.Failure(code = %d, error = %s, exception = %s)", Arrays.copyOf(args, 3));
                Intrinsics.checkNotNullExpressionValue(formatted, "format(this, *args)");
                logger.log(logAspect, requiredLevel, "UploadInternalLogBase", builder.append(Intrinsics.stringPlus("upload(): failed: response = ", (String)formatted)).append(", [logAspect: ").append(TraceFlags.toFlagString(8388608L)).append(']').toString());
                break;

            default:
                break;
            }
            ScopeMarker uploader = this.uploader;
            ApiResult.Failure failure = (ApiResult.Failure)apiResult;
            // Whether the logs are deleted on failure depends only on isRetryable returning true
            // for this failure; otherwise they are kept.
            if (((LogUploadJobService) uploader).isRetryable(failure)) {
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(logger.resolveLevel(logAspect, false, requiredLevel))]) {
                case 1:
                    logger.log(logAspect, requiredLevel, "UploadInternalLogBase", h_2.b(8388608L, i_2.b("upload(): failed and cannot be recovered -> deleting internal logs", ", [logAspect: "), ']'));
                    break;

                default:
                    break;
                }
                ((LogUploadJobService) this.uploader).getSettingsProvider().deleteLogs();
            }
            // onResult receives the original failure whether or not the logs were deleted.
            this.onResult.invoke(apiResult);
        }
        return Unit.INSTANCE;
    }

    /**
     * Declared as ScopeMarker, but every use casts it to LogUploadJobService.
     */
    public final ScopeMarker uploader;

    /**
     * Receives every Success or Failure after logging and any deletion.
     */
    public final Function1<ApiResult<Unit>, Unit> onResult;
}
