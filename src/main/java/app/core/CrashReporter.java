/*
 * Holds the four collaborators a crash reporter works with: lifecycle, session, session event and
 * feature-switch handlers, each checked non-null at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {
    public final SdkLifecycleHandler sdkLifecycleHandler;
    public final SessionHandler sessionHandler;
    public final SessionEventHandler sessionEventHandler;
    public final FeatureSwitches timeInfoHandler;
    /**
     * The constructor leaves this null; it is the only field that is not final.
     */
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public CrashReporter(SdkLifecycleHandler sdkLifecycleHandler, SessionHandler sessionHandler, SessionEventHandler sessionEventHandler, FeatureSwitches timeInfoHandler) {
        // A null argument throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(sdkLifecycleHandler, "sdkLifecycleHandler");
        Intrinsics.checkNotNullParameter(sessionHandler, "sessionHandler");
        Intrinsics.checkNotNullParameter(sessionEventHandler, "sessionEventHandler");
        Intrinsics.checkNotNullParameter(timeInfoHandler, "timeInfoHandler");
        this.sdkLifecycleHandler = sdkLifecycleHandler;
        this.sessionHandler = sessionHandler;
        this.sessionEventHandler = sessionEventHandler;
        this.timeInfoHandler = timeInfoHandler;
    }
}
