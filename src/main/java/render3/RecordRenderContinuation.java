/*
 * Coroutine body that handles the result of a record video render for a background job. It
 * receives a pair of a success flag and a record key, then reads the job's "DATA" extras as JSON.
 * It acts only when the JSON's session id and record index match the key. In that case it cancels
 * the job's held coroutine and then either enqueues an upload task, when the render succeeded and
 * a setup configuration exists, or deletes the record. Whenever no exception is thrown, it ends by
 * reporting the job finished without rescheduling.
 */
package render3;

import android.app.job.JobParameters;
import android.os.BaseBundle;

import core.CoroutineJob;
import app.core.LogLevel;
import app.core.Logger;
import app.core.Pipeline;
import app.core.Processor;
import app.core.RecordData;
import core.RecordKey;
import app.core.SelectorFormatter;
import app.core.Session;
import app.core.SetupConfiguration;
import core.Task;
import kotlin.jvm.internal.Intrinsics;
import app.tracing.TraceFlags;
import app.view.util.ResultUtils;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.cyvazo.android.job.worker.record.RecordRenderVideoJob;

import functions.BinaryFunction;

import org.json.JSONObject;

import switches.ArrayFactory;

import upload.FirelogService;

import base.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.cyvazo.android.job.worker.record.RecordRenderVideoJob$renderVideo$2", f = "RecordRenderVideoJob.kt", l = {}, m = "invokeSuspend")
public final class RecordRenderContinuation extends SuspendLambda implements BinaryFunction {
    // Holds the Pair argument; it is set by invoke or create before the body runs.
    public Object result;
    public final RecordRenderVideoJob job;

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // The resume value is checked before any work, so a failed resume stops here without
            // touching the job.
            ResultUtils.throwOnFailure(obj);
            Pair pair = (Pair) this.result;
            RecordRenderVideoJob job = this.job;
            // The pair must hold a Boolean first and a RecordKey second; any other types throw
            // ClassCastException.
            boolean booleanValue = ((Boolean) pair.first).booleanValue();
            RecordKey recordKey = (RecordKey) pair.second;
            JobParameters jobParameters = job.z;
            // Breaking out of this labeled block skips all processing but still reaches
            // jobFinished below. This happens when parameters, extras or DATA are null, or when
            // the key does not match.
            jobParameters:
            {
                if (jobParameters != null) {
                    BaseBundle extras = jobParameters.getExtras();
                    if (extras != null) {
                        String string = extras.getString("DATA");
                        if (string != null) {
                            // A malformed JSON string, or a missing key in the reads below, throws
                            // JSONException. That exception propagates through the catch, so
                            // jobFinished is not called on that path.
                            JSONObject jSONObject = new JSONObject(string);
                            String sessionId = jSONObject.getString("SESSION_ID");
                            Intrinsics.checkValue(sessionId, "json.getString(SESSION_ID)");
                            int recordIndex = jSONObject.getInt("RECORD_INDEX");
                            // VISITOR_ID must be present in the JSON even though its value is not
                            // kept.
                            Intrinsics.checkValue(jSONObject.getString("VISITOR_ID"), "json.getString(VISITOR_ID)");
                            String projectKey = jSONObject.getString("PROJECT_KEY");
                            Intrinsics.checkValue(projectKey, "json.getString(PROJECT_KEY)");
                            // Example: if the DATA holds session "s1" and index 2 but the key is
                            // s1/3, the block is exited and the job finishes with no upload and no
                            // deletion.
                            if (!Intrinsics.areEqual(sessionId, recordKey.sessionId) || recordIndex != recordKey.recordIndex) {
                                break jobParameters;
                            }
                            // The job's held coroutine is cancelled and the field is cleared, so a
                            // later pass finds null instead of cancelling it again.
                            CoroutineJob coroutineJob = job.y;
                            if (coroutineJob != null) {
                                coroutineJob.cancel(null);
                            }
                            job.y = null;
                            Logger logger = Logger.INSTANCE;
                            LogLevel logLevel = LogLevel.DEBUG;
                            // The same aspect value is used for all three log calls in this body.
                            long logAspect = 4194304L;
                            int resolveMode = logger.resolveMode(logAspect, false, logLevel);
                            // Only mapping case 1 writes a log line; every other resolved mode
                            // skips logging.
                            switch (Logger.LogMapping.mappings[ArrayFactory.toIndex(resolveMode)]) {
                                case 1:
                                    logger.log(logAspect, logLevel, "RecordRenderVideoJob", androidx.activity.h_2.b(logAspect, new StringBuilder().append("onVideoRendered() called with: success = " + booleanValue + ", sessionId = " + recordKey.sessionId + ", recordIndex = " + recordKey.recordIndex).append(", [logAspect: "), ']'));
                                    break;
                                default:
                                    break;
                            }
                            if (booleanValue) {
                                RecordData createRecordData = recordKey.createRecordData(projectKey);
                                // The mobile-data flag is read from the session's current value at
                                // this moment and passed into the upload.
                                boolean booleanValue2 = ((Boolean) ((Session) job.v.getValue()).mobileData.value).booleanValue();
                                SetupConfiguration setupConfiguration = ((Session) job.v.getValue()).getSetupState(createRecordData.sessionId, createRecordData.visitorId).setupConfiguration;
                                // Without a setup configuration nothing is enqueued and the record
                                // is kept. The job still finishes normally.
                                if (setupConfiguration != null) {
                                    int resolveMode2 = logger.resolveMode(logAspect, true, logLevel);
                                    switch (Logger.LogMapping.mappings[ArrayFactory.toIndex(resolveMode2)]) {
                                        case 1:
                                            StringBuilder sb2 = android.support.v4.media.e.b("scheduleRecordForUpload() called with: data = ");
                                            String format = SelectorFormatter.format(createRecordData);
                                            sb2.append(format);
                                            sb2.append(", setupConfiguration = ");
                                            String format2 = SelectorFormatter.formatConfiguration(setupConfiguration);
                                            sb2.append(format2);
                                            sb2.append(", mobileData = ");
                                            sb2.append(booleanValue2);
                                            logger.log(logAspect, logLevel, "RecordRenderVideoJob", sb2.toString() + ", [logAspect: " + TraceFlags.toFlagString(logAspect) + "]");
                                            break;
                                        default:
                                            break;
                                    }
                                    ((Pipeline) job.w.getValue()).enqueue(new Task.UploadTask(FirelogService.createUpload(createRecordData, setupConfiguration, booleanValue2)));
                                }
                            } else {
                                // On a failed render the record identified by the key's session
                                // and index is deleted rather than uploaded.
                                int resolveMode3 = logger.resolveMode(logAspect, false, logLevel);
                                switch (Logger.LogMapping.mappings[ArrayFactory.toIndex(resolveMode3)]) {
                                    case 1:
                                        logger.log(logAspect, logLevel, "RecordRenderVideoJob", androidx.activity.h_2.b(logAspect, new StringBuilder().append("onVideoRendered() deleting record: success = " + booleanValue + ", sessionId = " + recordKey.sessionId + ", recordIndex = " + recordKey.recordIndex).append(", [logAspect: "), ']'));
                                        break;
                                    default:
                                        break;
                                }
                                ((Processor) job.u.getValue()).deleteRecord(recordKey.sessionId, recordKey.recordIndex);
                            }
                        }
                    }
                }
            }
            // The false argument asks not to reschedule. This runs for every non-throwing path,
            // including the early exits from the labeled block.
            job.jobFinished(job.z, false);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // The throwable is rethrown unchanged rather than wrapped.
            throw rethrow(th);
        }
    }

    @Override
    // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is created per call, so the pair never leaks between invocations of the
        // same lambda.
        Pair pair = (Pair) obj;
        Continuation continuation = (Continuation) obj2;
        RecordRenderContinuation lambda = new RecordRenderContinuation(this.job, continuation);
        lambda.result = pair;
        Unit unit = Unit.INSTANCE;
        // The body runs immediately with Unit as the resume value, and Unit is always returned to
        // the caller.
        lambda.invokeSuspend(unit);
        return unit;
    }

    public RecordRenderContinuation(RecordRenderVideoJob job, Continuation<? super RecordRenderContinuation> continuation) {
        // Arity 2 matches the two arguments, pair and continuation, taken by invoke.
        super(2, (Continuation) continuation);
        this.job = job;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RecordRenderContinuation lambda = new RecordRenderContinuation(this.job, (Continuation) continuation);
        // As in invoke, the incoming argument becomes the result that the body reads.
        lambda.result = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable is thrown as is
        // without needing a throws clause for checked exceptions.
        throw (T) thrown;
    }
}
