/*
 * User identity record holding an id and an optional property set. It is serialised to JSON under
 * user_id and user_properties and read back by the nested Deserializer. toJson writes the
 * properties as a nested object, and fromJson rebuilds them, keeping JSON nulls as a marker value
 * and reading every other value as a string.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.json.JsonConvertible;
import app.json.JsonDeserializer;
import app.property.PropertyBuilder;
import app.util.reflect.DefaultMarker;
import attributes.AttributeMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserData implements JsonConvertible {
    public static final Deserializer serializer = new Deserializer();
    public String userId;
    public PropertyBuilder userProperties;

    public UserData(String userId, PropertyBuilder userProperties) {
        this.userId = userId;
        this.userProperties = userProperties;
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("user_id", this.userId);
            PropertyBuilder propertyBuilder = this.userProperties;
            JSONObject propertiesJson = null;
            // A null builder and a builder with null rules both leave propertiesJson null.
            AttributeMap attributeMap = propertyBuilder == null ? null : propertyBuilder.rules;
            if (attributeMap != null) {
                propertiesJson = attributeMap.toJson();
            }
            // JSONObject.put with a null value removes the key, so user_properties is left out
            // rather than written as null.
            JSONObject result = json.put("user_properties", propertiesJson);
            Intrinsics.checkNotNullExpressionValue(result, "JSONObject()\n           …ernalMap?.toJSONObject())");
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public UserData(String userId, PropertyBuilder userProperties, int mask, DefaultMarker marker) {
        // Both fields end up null whatever arguments are passed; the no-argument constructor goes
        // through this one.
        this.userId = null;
        this.userProperties = null;
    }

    public UserData() {
        this(null, null, 3, null);
    }

    // Lets the checked JSONException pass without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Deserializer implements JsonDeserializer {
        @Override
        public final Object fromJson(JSONObject json) throws JSONException {
            // getString throws JSONException when user_id is missing, while user_properties is
            // optional.
            String userId = json.getString("user_id");
            JSONObject userPropertiesObject = json.optJSONObject("user_properties");
            PropertyBuilder userProperties = null;
            if (userPropertiesObject != null) {
                AttributeMap attributeMap = new AttributeMap();
                Iterator keys = userPropertiesObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (userPropertiesObject.isNull(key)) {
                            Intrinsics.checkNotNullExpressionValue(key, "name");
                            // JSON nulls become the NullValue marker, stored directly in the
                            // values map instead of going through putString.
                            attributeMap.values.put(key, AttributeMap.Value.NullValue.instance);
                        } else {
                            Intrinsics.checkNotNullExpressionValue(key, "name");
                            attributeMap.putString(key, userPropertiesObject.getString(key));
                        }
                    }
                }
                // A present but empty user_properties object still yields a builder with an empty
                // map, whereas a missing one leaves userProperties null.
                userProperties = new PropertyBuilder(attributeMap, 2);
            }
            return new UserData(userId, userProperties);
        }

        @Override
        public final Object fromString(String jsonString) {
            // Decoding goes through JsonDeserializer.Companion with this deserializer, and the
            // result is cast to UserData.
            return (UserData) JsonDeserializer.Companion.decode(this, jsonString);
        }
    }
}
