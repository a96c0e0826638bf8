/*
 * Provides the SDK entry points for starting recording, tracking named custom events and reading
 * the configuration builder. flush sets the sdkStarted and recordingStarted flags held in the
 * shared SdkContext and starts the lifecycle handler. Custom-event tracking reads those same flags
 * and the session state, and an event reaches the RecordingConfigurator only after both flags are
 * set and a session with active recording exists. Results are reported as StateEvents posted to
 * Settings2 sinks: StartRecording from flush, and TrackingRequested and Tracking from event
 * tracking.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.Reference;

import androidx.activity.LogAspectSuffix;
import androidx.activity.TextPair;
import androidx.activity.TextTriple;
import androidx.lifecycle.ClassKeys;
import app.assets.values.ByteComparator;
import app.bridge.BridgeInterfaceHandler;
import app.outcome.Outcome;
import app.property.PropertyBuilder;
import app.result.Status;
import app.util.ArrayFactory;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TrackingController implements SdkInterface {
    public final RecordingConfigurator trackingHandler;
    public final Settings2 metrics;
    /**
     * Holds the flags, session handler, configuration and event sink that flush writes and
     * tracking reads.
     */
    public final SdkContext recordingStateHandler;
    
    public final PropertyBuilder listener;
    
    @Override
    public final void flush() {
        // Marks the SDK as started every time. The one-time recording start runs only while
        // recordingStarted is still false, and a repeated call just logs and posts
        // StartRecording(false).
        final SdkContext state = this.recordingStateHandler;
        final LogLevel info = LogLevel.INFO;
        final ApiUsage apiUsage = ApiUsage.INSTANCE;
        state.sdkStarted.set(true);
        if (!state.recordingStarted.get()) {
            // A missing project key only produces a log line and does not stop startup.
            if (((ConfigurationStore) state.configuration).projectConfig.projectKey == null) {
                Logger.instance.log(134217728L, info, "API",
                        "SDK started without project key. Recording will continue, but the records will not be uploaded.");
            }
            // This is set before the lifecycle work below, so any later flush takes the else
            // branch.
            state.recordingStarted.set(true);
            final SdkLifecycleHandler lifecycleHandler = (SdkLifecycleHandler) state.lifecycleHandler;
            final Logger logger = Logger.instance;
            final LogLevel debug = LogLevel.DEBUG;
            final int mode = logger.getLogMode(16L, false, debug);
            // The debug message is built only when the mode for this aspect maps to case 1, which
            // skips the string work otherwise.
            switch (Logger.LevelMapping.ordinals[ArrayFactory.indexOf(mode)]) {
                case 1:
                    logger.log(16L, debug, "SDKLifecycleHandler",
                            LogAspectSuffix.close(16L,
                            TextPair.start("startRecording() called", ", [logAspect: "), ']'));
                    break;
                default:
                    break;
            }
            // The activity is reached through a Reference and may already be cleared. Only a
            // still-live activity is wrapped and handed to the handler.
            final Reference activityReference = lifecycleHandler.activityReference;
            if (activityReference != null) {
                final Activity activity = (Activity) activityReference.get();
                if (activity != null) {
                    lifecycleHandler.handleActivity(ActivityWrapper.of(activity));
                }
            }
            // Recording is enabled even when no activity was available, and this happens before
            // the start task is launched on the handler's scope.
            lifecycleHandler.recordingEnabled.set(true);
            Tasks.launch(lifecycleHandler.scope, ClassKeys.of(Reflection.getOrCreateKotlinClass(SessionHandler.class)),
                    null, StartRecordingTask.INSTANCE, 2, null);
            final MetricsSink eventSink = state.eventSink;
            ((Settings2) eventSink).post(new StateEvents.StartRecording(true));
        } else {
            Logger.instance.log(134217728L, info, "API", "startRecording(): SDK recording was already started.");
            final MetricsSink eventSink = state.eventSink;
            ((Settings2) eventSink).post(new StateEvents.StartRecording(false));
        }
    }

    public TrackingController(
            final RecordingConfigurator trackingHandler,
            final SessionEventHandler sessionEventHandler,
            final ReferrerReceiver referrerHandler,
            final BridgeInterfaceHandler bridgeInterfaceHandler,
            final Settings2 metrics,
            final SdkContext recordingStateHandler,
            final Network sensitivityHandler) {
        
        // Every argument must be non-null. A null fails at once and reports the parameter name.
        Intrinsics.checkNotNullParameter(trackingHandler, "trackingHandler");
        Intrinsics.checkNotNullParameter(sessionEventHandler, "sessionEventHandler");
        Intrinsics.checkNotNullParameter(referrerHandler, "referrerHandler");
        Intrinsics.checkNotNullParameter(bridgeInterfaceHandler, "bridgeInterfaceHandler");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(recordingStateHandler, "recordingStateHandler");
        Intrinsics.checkNotNullParameter(sensitivityHandler, "sensitivityHandler");
        
        this.trackingHandler = trackingHandler;
        this.metrics = metrics;
        this.recordingStateHandler = recordingStateHandler;
        
        // This is read once here, so getConfig returns whatever object settingsMap held at
        // construction.
        this.listener = trackingHandler.settingsMap;
    }

    @Override
    public final void trackCustomEvent2(final String name, final PropertyBuilder eventProperties) {
        Intrinsics.checkNotNullParameter(name, "name");
        // eventProperties may be null. It is formatted for the log only when present and is passed
        // unchanged into the CustomEvent.
        trackCustomEventInternal(name, eventProperties);
    }

    private void trackCustomEventInternal(
            final String eventName,
            final PropertyBuilder eventProperties
    ) {
        // This deferred action runs only when the checks below yield SUCCESS. It logs the call,
        // hands a new CustomEvent to processEvent and then appends that same event to
        // trackedEvents.
        final Function0 trackAction = new Function0() {
            @Override
            public final Object invoke() {
                final RecordingConfigurator handler = trackingHandler;
                final Logger logger = Logger.instance;
                final LogLevel debug = LogLevel.DEBUG;
                final int mode = logger.getLogMode(131072L, false, debug);
                switch (Logger.LevelMapping.ordinals[ArrayFactory.indexOf(mode)]) {
                    case 1:
                        logger.log(131072L, debug, "TrackingHandler",
                                LogAspectSuffix.close(131072L,
                                new StringBuilder()
                                .append(TextTriple.start("trackCustomEvent() called with: eventName = ", eventName,
                                ", eventProperties = ").append(eventProperties == null ? null : (Object) PropertyPrinter.format(eventProperties))
                                .toString()).append(", [logAspect: "), ']'));
                        break;
                    default:
                        break;
                }
                final CustomEvent event = new CustomEvent(eventName, eventProperties);
                handler.processEvent(event);
                handler.trackedEvents.add(event);
                return Unit.INSTANCE;
            }
        };
        
        // Reports through metrics whether the call counted as tracked. It is invoked with true on
        // success and for most rejections, and with false for status index 0 or 1.
        final Function1 sensitivityAction = new Function1() {
            @Override
            public final Object invoke(Object p1) {
                final boolean isSensitive = (Boolean) p1;
                metrics.post(new StateEvents.Tracking(isSensitive));
                return Unit.INSTANCE;
            }
        };
        
        // Names that fail this check are dropped silently: neither action runs and nothing is
        // posted.
        if (ByteComparator.matches(eventName, EventNameValidator.INSTANCE)) {
            final SdkContext state = recordingStateHandler;
            final ApiUsage apiUsage = ApiUsage.INSTANCE;
            final Object sensitivityResult;
            // The checks run in order. An unstarted SDK gives Status(1), and unstarted recording
            // gives Status(2). A missing session id or inactive recording also gives Status(2).
            // Only after these is the session validated.
            if (!state.sdkStarted.get()) {
                sensitivityResult = new Status(1);
            } else if (!state.recordingStarted.get()) {
                sensitivityResult = new Status(2);
            } else {
                final String sessionId = ((SessionHandler) state.sessionHandler).getSessionId();
                final boolean recordingActive = ((SessionHandler) state.sessionHandler).recordingActive.get();
                if (sessionId != null && recordingActive) {
                    final MetricsSink eventSink = state.eventSink;
                    ((Settings2) eventSink).post(StateEvents.TrackingRequested.INSTANCE);
                    final ValidationResult validation = ((SessionValidator) state.configuration).validate(sessionId);
                    if (Intrinsics.areEqual(validation, ValidationResult.Valid.INSTANCE)) {
                        sensitivityResult = Outcome.SUCCESS;
                    } else {
                        if (!(validation instanceof ValidationResult.Invalid)) {
                            // A result that is neither Valid nor Invalid throws instead of falling
                            // through. An unmapped reason index below throws the same way.
                            throw new NoWhenBranchMatchedException();
                        }
                        final int reason = ((ValidationResult.Invalid) validation).reason;
                        // InvalidReasonMapping cases 1, 2 and 3 become Status 5, 6 and 4.
                        switch (InvalidReasonMapping.ordinals[ArrayFactory.indexOf(reason)]) {
                            case 1:
                                sensitivityResult = new Status(5);
                                break;
                            case 2:
                                sensitivityResult = new Status(6);
                                break;
                            case 3:
                                sensitivityResult = new Status(4);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                } else {
                    sensitivityResult = new Status(2);
                }
            }
            if (Intrinsics.areEqual(sensitivityResult, Outcome.SUCCESS)) {
                // The event is processed before Tracking(true) is posted.
                trackAction.invoke();
                sensitivityAction.invoke(true);
            } else if (sensitivityResult instanceof Status) {
                // A Status never tracks the event and only chooses the reported flag. Index 0 or 1
                // logs a warning and reports false, and any other index reports true.
                switch (ArrayFactory.indexOf(((Status) sensitivityResult).code)) {
                    case 0:
                    case 1:
                        Logger.instance.log(134217728L, LogLevel.WARN, "API", "Events cannot be tracked when SDK was not started.");
                        sensitivityAction.invoke(false);
                        break;
                    default:
                        sensitivityAction.invoke(true);
                        break;
                }
            }
        }
    }

    @Override
    public final PropertyBuilder getConfig() {
        // Returns the builder captured in the constructor.
        return listener;
    }
}
