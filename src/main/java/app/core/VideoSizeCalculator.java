/*
 * Once an activity's window is measured, this one-argument Kotlin function derives a recording
 * video size from the stored activity's decor view and the screen, then publishes it. The size is
 * saved as JSON in private SharedPreferences. If findSession finds a session, the size is copied
 * onto it along with the screen size, and a DataCollectorTask is then posted to the data
 * collector's executor. Debug and info log lines trace the input size, the cap and the final size.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;
import app.tracing.TraceFlags;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import logging.LogAspect;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSizeCalculator extends FunctionBase implements Function1 {
    public final Activity activity;
    public final SessionHandler sessionHandler;

    public VideoSizeCalculator(Activity activity, SessionHandler sessionHandler) {
        super(1);
        this.activity = activity;
        this.sessionHandler = sessionHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        int rawWidth;
        // The argument is only null-checked; the activity used below is the one given to the
        // constructor.
        Intrinsics.checkNotNullParameter((Activity) obj, "it");
        Logger logger = Logger.INSTANCE;
        LogLevel logLevel = LogLevel.DEBUG;
        int result = logger.check(2048L, false, logLevel);
        int[] mapping = Logger.WhenMappings.mapping;
        // Each log block asks logger.check for its aspect and level and writes only when the
        // mapped result is case 1.
        switch (mapping[TraceFlags.ordinal(result)]) {
            case 1:
                logger.log(2048L, logLevel, "SessionHandler",
                        androidx.activity.h_2.b(2048L,
                        androidx.activity.i_2.b("processNewActivity() activity is attached to a window and measured",
                        ", [logAspect: "), ']'));
                break;
            default:
                break;
        }
        Activity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "<this>");
        // Decor view size in pixels. Both values should be non-zero: a 0 by 0 decor gives 0/0 =
        // NaN below, which casts to a width of 0.
        int width = activity2.getWindow().getDecorView().getWidth();
        int height = activity2.getWindow().getDecorView().getHeight();
        SessionHandler sessionHandler = this.sessionHandler;
        Objects.requireNonNull(sessionHandler);
        switch (mapping[TraceFlags.ordinal(logger.check(2048L, false, logLevel))]) {
            case 1:
                {
                    String screenSize = String.format("Size(width = %d height = %d)",
                            Arrays.copyOf(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, 2));
                    Intrinsics.checkNotNullExpressionValue(screenSize, "format(this, *args)");
                    logger.log(2048L, logLevel, "SessionHandler",
                            Intrinsics.stringPlus("calculateAndStoreVideoSize() called with: screenSize = ", screenSize)
                            + ", [logAspect: " + LogAspect.nameOf(2048L) + "]");
                    break;
                }
            default:
                break;
        }
        Resources system = Resources.getSystem();
        boolean portrait = true;
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; any other value, including
        // undefined, takes the landscape branch.
        if (system.getConfiguration().orientation != 1) {
            portrait = false;
        }
        if (portrait) {
            // Width is the decor aspect ratio scaled to the cap, and the cap itself becomes the
            // height. Example: a portrait decor of 1080 by 2340 on a 1080 by 2400 screen gives cap
            // 720 and width 1080/2340*720 = 332.3, truncated to 332.
            rawWidth = (int) (((float) width / height) * VideoSizeUtilsKt.maxVideoSize());
        } else {
            // Landscape uses height over width, so a 2340 by 1080 decor also yields 332.
            rawWidth = (int) (((float) height / width) * VideoSizeUtilsKt.maxVideoSize());
        }
        int maxVideoSize = VideoSizeUtilsKt.maxVideoSize();
        LogLevel infoLevel = LogLevel.INFO;
        switch (mapping[TraceFlags.ordinal(logger.check(8L, true, infoLevel))]) {
            case 1:
                {
                    String videoSize = String.format("VideoSize(width = %d height = %d)",
                            Arrays.copyOf(new Object[]{Integer.valueOf(rawWidth), Integer.valueOf(maxVideoSize)}, 2));
                    Intrinsics.checkNotNullExpressionValue(videoSize, "format(this, *args)");
                    logger.log(8L, infoLevel, "VideoSize",
                            Intrinsics.stringPlus("maxVideoSize() max video size calculated: videoSize = ", videoSize)
                            + ", [logAspect: " + LogAspect.nameOf(8L) + "]");
                    break;
                }
            default:
                break;
        }
        // Odd values are first rounded up to even, then both are floored to a multiple of 16. So
        // 332 becomes 320 and 720 stays 720, while 333 would go to 334 and then to 320.
        int evenWidth = rawWidth % 2 == 1 ? rawWidth + 1 : rawWidth;
        int evenHeight = maxVideoSize % 2 == 1 ? maxVideoSize + 1 : maxVideoSize;
        int videoWidth = evenWidth - (evenWidth % 16);
        int videoHeight = evenHeight - (evenHeight % 16);
        switch (mapping[TraceFlags.ordinal(logger.check(2048L, false, logLevel))]) {
            case 1:
                {
                    String videoSize = String.format("VideoSize(width = %d height = %d)",
                            Arrays.copyOf(new Object[]{Integer.valueOf(videoWidth), Integer.valueOf(videoHeight)}, 2));
                    Intrinsics.checkNotNullExpressionValue(videoSize, "format(this, *args)");
                    logger.log(2048L, logLevel, "SessionHandler",
                            Intrinsics.stringPlus("calculateAndStoreVideoSize() calculated: videoSize = ", videoSize)
                            + ", [logAspect: " + LogAspect.nameOf(2048L) + "]");
                    break;
                }
            default:
                break;
        }
        Objects.requireNonNull(sessionHandler.settings);
        // Mode 0 is Context.MODE_PRIVATE. The JSON string is written under SDK_VIDEO_SIZE with
        // apply, which commits asynchronously.
        SharedPreferences sharedPreferences = AppContextHolder.Companion.getApplication().getSharedPreferences("SMART_LOOK_SDK", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "SmartlookCore.applicatio\u2026ME, Context.MODE_PRIVATE)");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        JSONObject put;
        try {
            put = new JSONObject().put("width", videoWidth).put("height", videoHeight);
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException, which is rethrown unchanged rather
            // than wrapped.
            throw VideoSizeCalculator.<RuntimeException>sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(put, "JSONObject()\n           \u2026   .put(\"height\", height)");
        String jSONObject = put.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "obj.toJson().toString()");
        edit.putString("SDK_VIDEO_SIZE", jSONObject).apply();
        // With no current session only the preference is updated; otherwise the session receives
        // both the raw decor size and the rounded video size.
        Session findSession = this.sessionHandler.findSession(null);
        if (findSession != null) {
            findSession.screenWidth = width;
            findSession.screenHeight = height;
            findSession.videoWidth = videoWidth;
            findSession.videoHeight = videoHeight;
        }
        DataCollector dataCollector = this.sessionHandler.getDataCollector();
        // The task runs on the data collector's executor after the size is stored, not on the
        // calling thread.
        dataCollector.executor.execute(new DataCollectorTask(dataCollector, 0));
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so this unchecked cast lets the
        // original checked exception propagate; the method never returns normally.
        throw (T) thrown;
    }
}
