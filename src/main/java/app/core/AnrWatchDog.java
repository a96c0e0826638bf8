/*
 * Background thread that watches the main thread for hangs and records a detected hang as an ANR
 * event. Each cycle it adds the timeout to lastTick, posts tickRunnable to the main looper only if
 * lastTick was zero beforehand, then sleeps one timeout. If lastTick is still non-zero afterwards
 * and nothing has been reported, the hang is either skipped because a debugger is attached or
 * tracked with the main thread's stack trace and activity name. Either way, reported becomes true.
 */
package app.core;

import android.app.Activity;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import enums.EnumOrdinals;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AnrWatchDog extends Thread {
    /**
     * Five seconds (5000 ms): both the sleep between checks and the amount added to lastTick each
     * cycle.
     */
    public static final long ANR_TIMEOUT = TimeUnit.SECONDS.toMillis(5);
    public static final Reporter DEFAULT_LISTENER = new Reporter() {};
    public boolean ignoreDebugger;
    public final AnrListener listener;
    public final Handler mainHandler;
    public Reporter reporter;
    /**
     * Set once a hang has been handled; while it is true, later cycles skip the check, and nothing
     * in this class resets it.
     */
    public volatile boolean reported;
    public final long timeoutMs;
    public final androidx.activity.c_2 tickRunnable;
    /**
     * A non-zero value after the sleep is what triggers the hang check.
     */
    public volatile long lastTick;

    public interface AnrListener {
    }

    public AnrWatchDog(AnrListener anrListener) {
        super();
        long timeout = ANR_TIMEOUT;
        this.listener = anrListener;
        this.timeoutMs = timeout;
        this.reporter = DEFAULT_LISTENER;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tickRunnable = new androidx.activity.c_2(this, 2);
    }

    @Override
    public final void run() {
        boolean firstTick;
        setName("|Smartlook_ANR_WatchDog|");
        long interval = this.timeoutMs;
        while (!isInterrupted()) {
            if (this.lastTick == 0) {
                firstTick = true;
            } else {
                firstTick = false;
            }
            // Example: from 0, the first cycle posts the runnable and sets 5000; if it is still
            // 5000 on the next cycle, no new post is made and it becomes 10000.
            this.lastTick += interval;
            if (firstTick) {
                this.mainHandler.post(this.tickRunnable);
            }
            try {
                Thread.sleep(interval);
                if (this.lastTick != 0 && !this.reported) {
                    // Unless ignoreDebugger is set, an attached or awaited debugger suppresses the
                    // event but still sets reported.
                    if (!this.ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                        Log.w("ANRWatchdog", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                        this.reported = true;
                    } else {
                        // The listener must be a ConfigHolder; any other AnrListener makes this
                        // cast throw ClassCastException.
                        ConfigHolder configHolder = (ConfigHolder) this.listener;
                        Objects.requireNonNull(configHolder);
                        Logger logger = Logger.INSTANCE;
                        LogLevel logLevel = LogLevel.DEBUG;
                        int decision = logger.logDecision(65536L, true, logLevel);
                        // The debug line is written only when the logger's decision maps to the
                        // first case.
                        switch (Logger.WhenMappings.decisionCases[EnumOrdinals.ordinal(decision)]) {
                            case 1:
                                logger.log(65536L, logLevel, "ANRTrackingHandler", androidx.activity.h_2.b(65536L, androidx.activity.i_2.b("onAppNotResponding() called", ", [logAspect: "), ']'));
                                break;
                        }
                        Objects.requireNonNull(configHolder.config);
                        StringBuilder sb = new StringBuilder();
                        // Captures the main thread's frames, one per line, at the moment the hang
                        // is seen.
                        for (StackTraceElement stackTraceElement : Looper.getMainLooper().getThread().getStackTrace()) {
                            sb.append(stackTraceElement.toString());
                            sb.append("\n");
                        }
                        String stackTrace = sb.toString();
                        dh.l_2.k(stackTrace, "StringBuilder().apply {\n…   }\n        }.toString()");
                        Activity activity = configHolder.config.activityTracker.currentActivity();
                        String screenName;
                        // When there is no current activity, the event uses the name unknown.
                        if (activity == null) {
                            screenName = "unknown";
                        } else {
                            screenName = activity.getClass().getSimpleName();
                        }
                        String activityName = screenName;
                        EventDetails details = new EventDetails(0L, null, null, 15);
                        AnrEvent anrEvent = new AnrEvent(stackTrace, activityName, details);
                        configHolder.config.eventTracker.track(anrEvent);
                        interval = this.timeoutMs;
                        this.reported = true;
                    }
                }
            } catch (InterruptedException e) {
                Objects.requireNonNull(this.reporter);
                Log.w("ANRWatchdog", dh.l_2.q("Interrupted: ", e.getMessage()));
                return;
            }
        }
    }
}
