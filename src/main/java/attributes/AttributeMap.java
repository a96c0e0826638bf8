/*
 * Keeps a map from string keys to typed values, tells registered listeners when entries are added
 * or removed, and turns the map into a JSON object. putString is the writer shown here: a non-null
 * string is stored and reported through onAdded, while null removes an existing entry and reports
 * it through onRemoved. toJson writes NullValue entries as JSON null and StringValue entries as
 * their text.
 */
package attributes;

import android.support.v4.media.e;

import checks.Checks;

import gallery.TextJoiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributeMap {
    /**
     * Raw list of Listener objects that putString walks in insertion order; each instance gets its
     * own empty list, so a copied map starts with no listeners.
     */
    public ArrayList listeners;
    public final boolean frozen;
    public final HashMap<String, Value> values;

    public AttributeMap() {
        frozen = false;
        values = new HashMap<>();

        this.listeners = new ArrayList();
    }

    /**
     * Stores a string value under the key, or removes the key when the value is null.
     * Listeners are told about each change.
     */
    public final Value.StringValue putString(String key, String newValue) {
        Value.StringValue result;
        // The key must be non-null; a null value means "remove this key" rather than "store null".
        Checks.checkParameterNotNull(key, "name");
        if (newValue == null) {
            Value oldValue = this.values.get(key);
            // Nothing happens for a missing key: no listener call, and the method still returns
            // null.
            if (this.values.containsKey(key) && oldValue != null) {
                this.values.remove(key);
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((Listener) it.next()).onRemoved(key, oldValue);
                }
                if (this.frozen) {
                    this.values.put(key, Value.NullValue.instance);
                }
            }
            result = null;
        } else {
            // Any previous entry is replaced without an onRemoved call; listeners see only
            // onAdded, even when the new string equals the old one.
            result = new Value.StringValue(newValue);
            this.values.put(key, result);
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onAdded(key, result);
            }
        }
        return result;
    }

    public AttributeMap(AttributeMap map) {
        Checks.checkParameterNotNull(map, "typedMap");
        this.frozen = false;
        this.values = new HashMap<>();

        this.listeners = new ArrayList();

        // Entries are copied into a new map, so later puts on either map leave the other
        // unchanged; the Value objects themselves are shared.
        this.values.putAll(map.values);
    }

    public interface Listener {
        void onRemoved(String str, Value value);
        void onAdded(String str, Value value);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject props = new JSONObject();
        for (Map.Entry<String, Value> entry : this.values.entrySet()) {
            Value value = entry.getValue();
            // A NullValue keeps the key in the output with an explicit JSON null; Value kinds
            // other than these two are left out.
            if (value instanceof Value.NullValue) {
                props.put(entry.getKey(), JSONObject.NULL);
            } else if (value instanceof Value.StringValue) {
                props.put(entry.getKey(), ((Value.StringValue) value).value);
            }
        }
        return props;
    }

    public interface Value {

        public final class StringValue implements Value {
            public final String value;

            public StringValue(String value) {
                Checks.checkParameterNotNull(value, "value");
                this.value = value;
            }

            @Override
            public String toString() {
                return TextJoiner.join(e.b("StringType(value="), this.value, ')');
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof StringValue)) {
                    return false;
                }
                StringValue otherValue = (StringValue) other;
                // Equality depends only on the wrapped string, which matches hashCode below.
                if (!Checks.areEqual(this.value, otherValue.value)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.value.hashCode();
            }
        }

        public final class NullValue implements Value {
            /**
             * A single shared instance; NullValue does not override equals, so it matches only
             * itself.
             */
            public static final NullValue instance = new NullValue();
        }
    }
}
