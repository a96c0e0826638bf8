/*
 * Android JobService that starts a render for one recorded session when the system runs the job.
 * onStartJob saves the parameters and launches StartRenderingJob. That coroutine parses a JSON
 * payload from the job extras into RecordJobData. It starts collecting the session collector's
 * render results and then asks the collector to render. Coroutines run in coroutineContext, built
 * from jobScope plus a dispatcher from ServiceLocator2, and onStopJob cancels jobScope.
 * Dependencies come from the four provider singletons through synchronized lazies. If the payload
 * is absent, the job finishes at once without rescheduling.
 */
package com.cyvazo.android.job.worker.record;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import androidx.activity.LogAspects;
import androidx.activity.LogMessages;

import app.core.ChannelFlow;
import app.core.CoroutineBuilders;
import app.core.CoroutineDispatcher;
import app.core.Coroutines;
import app.core.EmptyJob;
import app.core.Events;
import app.core.LazyFactory;
import app.core.LifecycleState;
import app.core.LogFormatter;
import app.core.LogLevel;
import app.core.Logger;
import app.core.LoggerProvider;
import app.core.RecordJobData;
import app.core.ScopeProvider;
import app.core.ServiceLocator2;
import app.core.SessionCollector;

import render3.RecordRenderContinuation;

import app.tracing.TraceFlags;

import app.util.ArrayFactory;

import app.view.util.ResultUtils;
import app.view.util.ViewUtils;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class RecordRenderVideoJob
extends JobService
implements LoggerProvider {
    public static final class Companion {
    }

    public static final Companion companion = new Companion();
    /**
     * jobScope combined with the service dispatcher; getLogger exposes it through LoggerProvider.
     */
    public final CoroutineContext coroutineContext;
    public final EmptyJob jobScope;
    /**
     * Set in onStartJob before the coroutine is launched.
     */
    public JobParameters jobParameters;
    /**
     * Its value is cast to SessionCollector in invokeSuspend, both to read renderResults and to
     * call render.
     */
    public final Lazy sessionHolder;
    public final Lazy networkHolder;
    public final Lazy configHolder;
    public final Lazy storageHolder;
    /**
     * Handle returned by launchIn for the render-results collection, assigned in invokeSuspend.
     */
    public Coroutines renderJob;

    public RecordRenderVideoJob() {

        // Synchronized lazies defer every ServiceLocator lookup until the first getValue, so
        // constructing the service resolves nothing.
        this.sessionHolder = (Lazy) LazyFactory.createSynchronizedLazy(SessionProvider.INSTANCE);
        StorageProvider storageProvider = StorageProvider.INSTANCE;

        this.storageHolder = (Lazy) LazyFactory.createSynchronizedLazy(storageProvider);
        NetworkProvider networkProvider = NetworkProvider.INSTANCE;

        this.networkHolder = (Lazy) LazyFactory.createSynchronizedLazy(networkProvider);
        ConfigProvider configProvider = ConfigProvider.INSTANCE;

        this.configHolder = (Lazy) LazyFactory.createSynchronizedLazy(configProvider);
        // The same object, ldef, is stored as jobScope and added to coroutineContext, so the job
        // cancelled in onStopJob is part of the context that coroutines run in.
        LifecycleState ldef = ViewUtils.createDefault();
        EmptyJob job = (EmptyJob) ldef;
        this.jobScope = job;

        CoroutineDispatcher dispatcher = ServiceLocator2.INSTANCE.getService().getDispatcher();
        CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus((ScopeProvider) ldef, dispatcher);
        this.coroutineContext = context;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger logger = Logger.INSTANCE;
        LogLevel logLevel = LogLevel.DEBUG;
        long logAspect = 16777216L;
        // getLogMode is mapped through levelMappings. Only a mapped value of 1 writes the debug
        // line; every other value skips logging.
        int logMode = logger.getLogMode(logAspect, false, logLevel);
        int[] levelMappings = Logger.LogMapping.levelMappings;
        int index = ArrayFactory.toIndex(logMode);
        int mapping = levelMappings[index];
        switch (mapping) {
            case 1:
                String TAG = "RecordRenderVideoJob";
                logger.log(logAspect, logLevel, TAG, LogAspects.withAspect(logAspect, LogMessages.concat("onStartJob()", ", [logAspect: "), ']'));
                break;
        }
        // Stored before launching so the service keeps the parameters of the current run.
        this.jobParameters = jobParameters;
        CoroutineBuilders.launch(this, null, new StartRenderingJob(jobParameters, null), 3);
        // Returning true tells Android that work continues after this method returns, so the job
        // stays active until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Cancels the scope shared with coroutineContext. Returning true asks Android to
        // reschedule the stopped job.
        this.jobScope.cancel(null);
        return true;
    }

    @Override
    public CoroutineContext getLogger() {
        // Returns the coroutine context, not a logger object, as the LoggerProvider contract
        // requires here.
        return this.coroutineContext;
    }

    /**
     * Suspend lambda that holds the JobParameters captured in onStartJob and does the parsing and
     * launching for one run.
     */
    @DebugMetadata(c = "com.cyvazo.android.job.worker.record.RecordRenderVideoJob$onStartJob$2", f = "RecordRenderVideoJob.kt", l = {}, m = "invokeSuspend")
    private final class StartRenderingJob
            extends SuspendLambda
            implements Function2 {
        private final JobParameters params;

        public StartRenderingJob(JobParameters params, Continuation continuation) {

            super(2, continuation);
            this.params = params;
        }

        @Override
        public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
            // Builds a copy that shares params but uses the new continuation.
            return (Continuation<Unit>) (Continuation) new StartRenderingJob(params, (Continuation) continuation);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            p1 = (LoggerProvider)p1;
            p2 = (Continuation<Unit>)p2;
            // Runs the body at once on a fresh instance and returns Unit, whatever invokeSuspend
            // returned.
            new StartRenderingJob(params, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invokeSuspend(Object object) {
            try {
                // Rethrows if the resumed result is a failure, so the body runs only on a success.
                ResultUtils.throwOnFailure(object);
                RecordRenderVideoJob job = RecordRenderVideoJob.this;
                JobParameters parameters = this.params;
                BaseBundle extras;
                String data;
                Unit result;
                // If the parameters, the extras or the DATA string is null, result stays null and
                // the job is finished below.
                if (parameters != null && (extras = parameters.getExtras()) != null
                        && (data = extras.getString("DATA")) != null) {
                    // getString and getInt throw JSONException if a key is missing or has the
                    // wrong type, and rethrow propagates that exception.
                    JSONObject json = new JSONObject(data);
                    String sessionId = json.getString("SESSION_ID");
                    int recordIndex = json.getInt("RECORD_INDEX");
                    String visitorId = json.getString("VISITOR_ID");
                    // Fails when the project key is missing
                    json.getString("PROJECT_KEY");
                    Logger logger = Logger.INSTANCE;
                    LogLevel logLevel = LogLevel.DEBUG;
                    int logMode = logger.getLogMode(16777216L, false, logLevel);
                    int[] levelMappings = Logger.LogMapping.levelMappings;
                    switch (levelMappings[ArrayFactory.toIndex(logMode)]) {
                        case 1:
                            // Logs under the same aspect as onStartJob. The data itself is not
                            // included in this message.
                            logger.log(16777216L, logLevel, "RecordRenderVideoJob",
                                    LogAspects.withAspect(16777216L,
                                    LogMessages.concat("startRendering(): called with: recordJobData = ", ", [logAspect: "), ']'));
                            break;
                        default:
                            break;
                    }
                    // For example,
                    // {"SESSION_ID":"s","RECORD_INDEX":2,"VISITOR_ID":"v","PROJECT_KEY":"k"} gives
                    // RecordJobData("s", 2, false, "v"); the third argument is always false.
                    RecordJobData recordJobData = new RecordJobData(sessionId, recordIndex, false, visitorId);
                    // This second log line uses its own aspect and the true flag, and it formats
                    // the whole recordJobData.
                    switch (levelMappings[ArrayFactory.toIndex(logger.getLogMode(4194304L, true, logLevel))]) {
                        case 1:
                            logger.log(4194304L, logLevel, "RecordRenderVideoJob",
                                    "renderVideo(): called with: data = " + LogFormatter.toLogString(recordJobData) + ", [logAspect: "
                                    + TraceFlags.describe(4194304L) + "]");
                            break;
                        default:
                            break;
                    }
                    Events renderResults = ((SessionCollector) job.sessionHolder.getValue()).renderResults;
                    // Receives the service, so the continuation can reach it while results arrive.
                    RecordRenderContinuation collector = new RecordRenderContinuation(job, null);
                    // Results are collected on the service's own scope, so cancelling jobScope
                    // also stops this collection; it is launched before render so collection is
                    // already running.
                    job.renderJob = (Coroutines) ViewUtils.launchIn(new ChannelFlow(renderResults, collector), job);
                    ((SessionCollector) job.sessionHolder.getValue()).render(recordJobData);
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                if (result == null) {
                    // Reached only when the payload was missing. On the success path this method
                    // does not call jobFinished.
                    job.jobFinished(parameters, false);
                }
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions (such as JSON errors) without wrapping them
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so the original throwable is thrown unchanged. The
            // declared return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }
}
