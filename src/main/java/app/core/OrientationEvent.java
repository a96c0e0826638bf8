/*
 * An event recording a device orientation on top of EventBase's common fields. build() returns the
 * orientation's label. toJson() emits {"orientation": label} plus whatever EventBase.addBaseFields
 * adds, and toString() returns that JSON text. withTimeout(long) returns a new event with the same
 * orientation and leaves this one unchanged.
 */
package app.core;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class OrientationEvent extends EventBase implements ChainableBuilder {

    public DeviceOrientation orientation;

    public OrientationEvent(DeviceOrientation deviceOrientation, EventBase eventBase) {
        super(eventBase);
        Intrinsics.checkNotNullParameter(deviceOrientation, "orientation");
        Intrinsics.checkNotNullParameter(eventBase, "eventBase");
        this.orientation = deviceOrientation;
    }

    @Override
    public final Object build() {
        return this.orientation.label;
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("orientation", this.orientation.label);
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n           …orientation.orientation)");
            // Base fields go into the same object after orientation, so the result is one flat
            // JSON object.
            addBaseFields(json);
            return json;
        } catch (Throwable thrown) {
            // A checked JSONException from put reaches the caller unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        String jSONObject = toJson().toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "toJson().toString()");
        return jSONObject;
    }

    public OrientationEvent(DeviceOrientation deviceOrientation, long timestamp) {
        // Wraps the timestamp in a new EventBase, with nulls for its second and third arguments,
        // and delegates to the primary constructor.
        this(deviceOrientation, new EventBase(timestamp, null, null, 13));
        Intrinsics.checkNotNullParameter(deviceOrientation, "orientation");
    }

    @Override
    public final ChainableBuilder withTimeout(long timestamp) {
        // The long is used as the new event's timestamp through the secondary constructor.
        return new OrientationEvent(this.orientation, timestamp);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
