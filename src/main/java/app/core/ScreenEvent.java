/*
 * Tracked event for a screen, identified by an activity name. It serializes to JSON with the name
 * under vc_class_name plus the shared fields that putCommonFields adds, and its toString returns
 * that JSON text.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ScreenEvent extends TrackedEvent {
    public final String activityName;

    public ScreenEvent(String activityName) {
        // Builds a fresh TrackedEvent base from fixed arguments; the second constructor takes a
        // base from the caller instead.
        super(new TrackedEvent(0L, null, null, 15));
        this.activityName = activityName;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("vc_class_name", this.activityName);
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n           …lass_name\", activityName)");
            putCommonFields(json);
            return json;
        } catch (Throwable e) {
            // Any failure, including a checked JSONException from put, is rethrown unchanged; the
            // throw is never reached because sneakyThrow always throws.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        // Rebuilds the whole JSON object on every call rather than caching it.
        String text = toJson().toString();
        Intrinsics.checkNotNullExpressionValue(text, "toJson().toString()");
        return text;
    }

    public ScreenEvent(String activityName, TrackedEvent base) {
        super(base);
        this.activityName = activityName;
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
