/*
 * Tracks per-window frame rendering on API 24 and later by registering one shared frame-metrics
 * listener on windows and stamping when each was last seen. startTracking must run first, since it
 * creates the two maps that attachToWindows, detachWindow and recordTimestamp consult, and
 * stopTracking sets both back to null. Both maps hold their Window keys weakly, so entries for
 * collected windows disappear without explicit removal.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class FrameMetricsRecorder {
    /**
     * Last wall-clock time in milliseconds that each tracked window was stamped; null outside a
     * startTracking to stopTracking span.
     */
    public static WeakHashMap<Window, Long> frameTimestamps;
    /**
     * Listener registered on each window, kept so it can be removed later; a window is present
     * only if registration did not throw.
     */
    public static WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> frameListeners;
    
    public static void onFrameMetrics(Window window, FrameMetrics frameMetrics) {
        // Work on a copy of the metrics
        FrameMetrics metricsCopy = new FrameMetrics(frameMetrics);
        
        // Extract metrics in milliseconds
        float totalDuration = getMetricMs(metricsCopy, 8);    // TOTAL_DURATION
        float layoutMeasure = getMetricMs(metricsCopy, 3);    // LAYOUT_MEASURE_DURATION
        float draw = getMetricMs(metricsCopy, 4);             // DRAW_DURATION
        float commandIssue = getMetricMs(metricsCopy, 6);     // COMMAND_ISSUE_DURATION
        float animation = getMetricMs(metricsCopy, 2);        // ANIMATION_DURATION

        // The stamp comes after the metric reads and is skipped when tracking has been stopped and
        // the map is null.
        recordTimestamp(window);
    }

    public static final void startTracking(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Frame metrics listeners exist only from API 24, so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= 24) {
            // Each call replaces both maps, so entries recorded by earlier calls are dropped.
            frameListeners = new WeakHashMap<>();
            frameTimestamps = new WeakHashMap<>();
            final FrameMetricsListener metricsListener = FrameMetricsListener.INSTANCE;
            // The window is stamped before the listener is added, so a failed registration still
            // leaves a timestamp.
            recordTimestamp(activity.getWindow());
            try {
                // Callbacks are posted to a main-looper Handler, so reports arrive on the main
                // thread.
                activity.getWindow().addOnFrameMetricsAvailableListener(metricsListener, new Handler(Looper.getMainLooper()));
                WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> weakHashMap = frameListeners;
                if (weakHashMap != null) {
                    // The put follows a successful add, so a thrown exception leaves the window
                    // out of the listener map.
                    weakHashMap.put(activity.getWindow(), metricsListener);
                }
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    /**
     * Registers the shared listener on each Window in the list that is not yet in the listener
     * map, ignoring other element types. Without startTracking, or after stopTracking, every
     * window counts as untracked and gets a listener, but nothing is recorded for it.
     */
    public static final void attachToWindows(List<?> windows) {
        if (Build.VERSION.SDK_INT >= 24) {
            List<Window> windowList = new ArrayList<>();
            for (Object element : windows) {
                if (element instanceof Window) {
                    windowList.add((Window) element);
                }
            }
            // Keep only windows without a registered listener
            List<Window> untrackedWindows = new ArrayList<>();
            for (Window window : windowList) {
                WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> weakHashMap = frameListeners;
                if ((weakHashMap != null ? weakHashMap.get(window) : null) == null) {
                    untrackedWindows.add(window);
                }
            }
            for (Window window : untrackedWindows) {
                final FrameMetricsListener metricsListener = FrameMetricsListener.INSTANCE;
                recordTimestamp(window);
                try {
                    window.addOnFrameMetricsAvailableListener(metricsListener, new Handler(Looper.getMainLooper()));
                    WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> weakHashMap2 = frameListeners;
                    if (weakHashMap2 != null) {
                        weakHashMap2.put(window, metricsListener);
                    }
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Removes the listener only from this activity's window, then discards both maps, so windows
     * attached through attachToWindows are no longer known to detachWindow.
     */
    public static final void stopTracking(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 24) {
            WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> weakHashMap = frameListeners;
            if (weakHashMap != null) {
                Window.OnFrameMetricsAvailableListener onFrameMetricsAvailableListener = weakHashMap.get(activity.getWindow());
                if (onFrameMetricsAvailableListener != null) {
                    try {
                        activity.getWindow().removeOnFrameMetricsAvailableListener(onFrameMetricsAvailableListener);
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            }
            frameListeners = null;
            frameTimestamps = null;
        }
    }

    /**
     * Unregisters a window only if it is in the listener map; the entry is removed before the
     * platform call, so a failed removal still forgets it.
     */
    public static final void detachWindow(Window window) {
        Window.OnFrameMetricsAvailableListener onFrameMetricsAvailableListener;
        if (Build.VERSION.SDK_INT >= 24) {
            WeakHashMap<Window, Window.OnFrameMetricsAvailableListener> weakHashMap = frameListeners;
            if (weakHashMap != null && (onFrameMetricsAvailableListener = weakHashMap.remove(window)) != null) {
                try {
                    window.removeOnFrameMetricsAvailableListener(onFrameMetricsAvailableListener);
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
    }

    @TargetApi(24)
    public static final float getMetricMs(FrameMetrics metrics, int metricId) {
        // FrameMetrics.getMetric returns value in nanoseconds
        // Convert to milliseconds (divide by 1,000,000)
        long metricNs = metrics.getMetric(metricId);
        // e.g. 16,666,667 ns times 1e-6 is about 16.667 ms; the product is a double narrowed to
        // float.
        return (float) (metricNs * 1e-6);  // Convert nanoseconds to milliseconds
    }
    
    public static final void recordTimestamp(Window window) {
        WeakHashMap<Window, Long> weakHashMap = frameTimestamps;
        // No-op while tracking is off; a repeat call overwrites the window's previous stamp.
        if (weakHashMap != null) {
            weakHashMap.put(window, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
