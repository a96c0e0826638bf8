/*
 * Stand-in for the photo-editor SDK's ImglySettings: settings whose values are declared as
 * SettingsProperty delegates. Each property sends its events when set, is written to and read from
 * the parcel, and is copied into history snapshots according to its RevertStrategy.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KProperty;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;

public abstract class ImglySettings extends Settings<ImglySettings> {

    /** Values read from a parcel before the properties exist, by property key. */
    private final Map<String, Object> parcelValues = new HashMap<>();
    private List<SettingsProperty<?>> properties;

    public ImglySettings() {
    }

    public ImglySettings(Parcel parcel) {
        super(parcel);
        int count = parcel.readInt();
        ClassLoader loader = getClass().getClassLoader();
        for (int i = 0; i < count; i++) {
            String key = parcel.readString();
            byte[] data = parcel.createByteArray();
            Parcel valueParcel = Parcel.obtain();
            try {
                valueParcel.unmarshall(data, 0, data.length);
                valueParcel.setDataPosition(0);
                parcelValues.put(key, valueParcel.readValue(loader));
            } catch (RuntimeException ignored) {
                // A value that cannot be read keeps its default.
            } finally {
                valueParcel.recycle();
            }
        }
    }

    /** Finds the property delegates of this object (fields of type SettingsProperty), once. */
    final synchronized List<SettingsProperty<?>> properties() {
        if (properties == null) {
            List<SettingsProperty<?>> found = new ArrayList<>();
            for (Class<?> c = getClass(); c != null && c != ImglySettings.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !SettingsProperty.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        SettingsProperty<?> property = (SettingsProperty<?>) field.get(this);
                        if (property == null) continue;
                        property.owner = this;
                        property.key = c.getName() + "#" + field.getName();
                        if (parcelValues.containsKey(property.key)) {
                            property.setRaw(parcelValues.remove(property.key));
                        }
                        found.add(property);
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            properties = found;
        }
        return properties;
    }

    @Override
    protected void onSave(SaveState saveState) {
        super.onSave(saveState);
        for (SettingsProperty<?> property : properties()) {
            if (property.revertStrategy != RevertStrategy.NONE) {
                saveState.values.put(property.key, copyValue(property.value, property.revertStrategy));
            }
        }
    }

    @Override
    public void applySavedState(SaveState saveState) {
        super.applySavedState(saveState);
        for (SettingsProperty<?> property : properties()) {
            if (property.revertStrategy != RevertStrategy.NONE && saveState.values.containsKey(property.key)) {
                Object restored = copyValue(saveState.values.get(property.key), property.revertStrategy);
                boolean changed = !java.util.Objects.equals(restored, property.value);
                property.setRaw(restored);
                if (changed) property.sendEvents(true);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        List<String> keys = new ArrayList<>();
        List<byte[]> values = new ArrayList<>();
        for (SettingsProperty<?> property : properties()) {
            Parcel valueParcel = Parcel.obtain();
            try {
                valueParcel.writeValue(property.value);
                values.add(valueParcel.marshall());
                keys.add(property.key);
            } catch (RuntimeException ignored) {
                // Values that cannot be parcelled (UI lists) are rebuilt by the settings itself.
            } finally {
                valueParcel.recycle();
            }
        }
        dest.writeInt(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            dest.writeString(keys.get(i));
            dest.writeByteArray(values.get(i));
        }
    }

    /**
     * A settings value as a Kotlin property delegate: setting it stores the value and sends its
     * events through the owning settings.
     */
    public static class SettingsProperty<V> {
        public final Class<?> type;
        public final RevertStrategy revertStrategy;
        public final boolean callOnChange;
        public final String[] events;
        ImglySettings owner;
        String key;
        Object value;

        public SettingsProperty(V initValue, Class<?> type, RevertStrategy revertStrategy, boolean callOnChange,
                                String[] events, Object setter, Object getter, Object initializer,
                                Object unused1, Object unused2) {
            this.value = initValue;
            this.type = type;
            this.revertStrategy = revertStrategy;
            this.callOnChange = callOnChange;
            this.events = events == null ? new String[0] : events;
        }

        public SettingsProperty(V initValue, Class<?> type, RevertStrategy revertStrategy, boolean callOnChange,
                                String[] events) {
            this(initValue, type, revertStrategy, callOnChange, events, null, null, null, null, null);
        }

        void setRaw(Object newValue) {
            value = newValue;
        }

        void sendEvents(boolean revert) {
            if (owner == null) return;
            for (String event : events) {
                owner.b(event, revert);
            }
        }

        private void bind(Object thisRef) {
            if (owner == null && thisRef instanceof ImglySettings) {
                ((ImglySettings) thisRef).properties();
            }
        }

        @SuppressWarnings("unchecked")
        public final V getValue(Object thisRef, KProperty<?> property) {
            bind(thisRef);
            return (V) value;
        }

        public final void setValue(Object thisRef, KProperty<?> property, V newValue) {
            bind(thisRef);
            boolean changed = !java.util.Objects.equals(value, newValue);
            value = newValue;
            if (changed || !callOnChange) {
                sendEvents(false);
            }
        }
    }
}
