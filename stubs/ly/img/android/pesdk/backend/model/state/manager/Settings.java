/*
 * Stand-in for the photo-editor SDK's Settings: a parcelable state whose revertible fields are
 * copied into a SaveState snapshot for the editor history and put back on undo/redo.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;

public abstract class Settings<T> extends StateObservable<T> implements Parcelable, Cloneable {

    /** Whether this settings takes part in undo/redo (set when it is created). */
    public boolean A = true;

    /** Marks a Java field as part of the history snapshot. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface RevertibleField {
        RevertStrategy strategy() default RevertStrategy.PRIMITIVE;
    }

    /** A snapshot of the revertible values, by key. */
    public static class SaveState {
        public final Map<String, Object> values = new LinkedHashMap<>();
        /** States of nested settings (elements of settings lists), by list key. */
        public final Map<String, List<Object[]>> lists = new LinkedHashMap<>();

        /** Whether this snapshot differs from the other. */
        public final boolean c(SaveState other) {
            if (other == null) return true;
            if (!values.keySet().equals(other.values.keySet())) return true;
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (!valueEquals(e.getValue(), other.values.get(e.getKey()))) return true;
            }
            if (!lists.keySet().equals(other.lists.keySet())) return true;
            for (Map.Entry<String, List<Object[]>> e : lists.entrySet()) {
                List<Object[]> mine = e.getValue();
                List<Object[]> theirs = other.lists.get(e.getKey());
                if (theirs == null || mine.size() != theirs.size()) return true;
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i)[0] != theirs.get(i)[0]) return true;
                    if (((SaveState) mine.get(i)[1]).c((SaveState) theirs.get(i)[1])) return true;
                }
            }
            return false;
        }

        private static boolean valueEquals(Object a, Object b) {
            if (a instanceof float[] && b instanceof float[]) return java.util.Arrays.equals((float[]) a, (float[]) b);
            return Objects.equals(a, b);
        }
    }

    /** The same snapshot under the name the history code uses. */
    public static final class b_2 extends SaveState {
    }

    public Settings() {
    }

    public Settings(Parcel parcel) {
    }

    /** A settings whose change flags are the given enum (its events are sent by name). */
    public Settings(Class<? extends Enum> flagClass) {
    }

    /** Runs once the settings is created and bound. */
    public final void H() {
        A = isRevertible();
        onCreate();
    }

    public void onCreate() {
    }

    /** Resets to the defaults. */
    public void E() {
        resetToDefaults();
    }

    public void resetToDefaults() {
    }

    /** Whether the values differ from the first snapshot taken (the defaults). */
    public boolean C() {
        return hasRevertibleChanges();
    }

    /** Whether the values differ from those of a new settings of this class (its defaults). */
    public boolean hasRevertibleChanges() {
        try {
            if (defaultState == null) {
                defaultState = ((Settings<?>) getClass().getConstructor().newInstance()).w();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
        return defaultState.c(w());
    }

    private SaveState defaultState;

    /** Whether the values differ from the defaults (as C()). */
    public final boolean isModified() {
        return C();
    }

    /** Whether the settings is kept in the settings list (not only in the session). */
    public boolean isPersistent() {
        return false;
    }

    public boolean isRevertible() {
        return true;
    }

    public boolean isMergeable() {
        return true;
    }

    /** Takes a snapshot of the revertible values. */
    public final b_2 w() {
        b_2 state = new b_2();
        saveFields(state);
        saveValues(state);
        onSave(state);
        return state;
    }

    /** Writes the values a subclass keeps outside its fields into a snapshot. */
    protected void saveValues(SaveState saveState) {
    }

    /** The settings and a saved state are in step: a snapshot was taken or put back. */
    public void onSave(SaveState saveState) {
    }

    /** Puts a snapshot back; "<Class>.STATE_REVERTED" is sent for the class and its settings bases. */
    public final void G(SaveState saveState) {
        applySavedState(saveState);
        onSave(saveState);
        for (Class<?> c = getClass(); c != Settings.class && c != ImglySettings.class; c = c.getSuperclass()) {
            b(c.getSimpleName() + ".STATE_REVERTED", true);
        }
    }

    /** A value that keeps its own state for the history (RevertStrategy.REVERTIBLE_INTERFACE). */
    public interface Revertible {
        Object createSavedState();

        void revertState(Object savedState);
    }

    public void applySavedState(SaveState saveState) {
        restoreFields(saveState);
    }

    /** Copies a value for a snapshot according to its strategy. */
    public static Object copyValue(Object value, RevertStrategy strategy) {
        if (value == null) return null;
        if (strategy == RevertStrategy.CLONE_REVERT) {
            try {
                Method clone = value.getClass().getMethod("clone");
                return clone.invoke(value);
            } catch (ReflectiveOperationException e) {
                return value;
            }
        }
        if (value instanceof float[]) return ((float[]) value).clone();
        return value;
    }

    private void saveFields(SaveState state) {
        for (Field field : revertibleFields(getClass())) {
            RevertStrategy strategy = field.getAnnotation(RevertibleField.class).strategy();
            try {
                Object value = field.get(this);
                if (strategy == RevertStrategy.SETTINGS_LIST_REVERT && value instanceof List) {
                    List<Object[]> elements = new ArrayList<>();
                    for (Object element : (List<?>) value) {
                        elements.add(new Object[]{element, element instanceof Settings ? ((Settings<?>) element).w() : null});
                    }
                    state.lists.put(field.getName(), elements);
                } else if (strategy != RevertStrategy.NONE) {
                    state.values.put(field.getName(), copyValue(value, strategy));
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreFields(SaveState state) {
        for (Field field : revertibleFields(getClass())) {
            RevertStrategy strategy = field.getAnnotation(RevertibleField.class).strategy();
            try {
                if (strategy == RevertStrategy.SETTINGS_LIST_REVERT) {
                    List<Object[]> elements = state.lists.get(field.getName());
                    Object value = field.get(this);
                    if (elements == null || !(value instanceof List)) continue;
                    List<Object> list = (List<Object>) value;
                    list.clear();
                    for (Object[] element : elements) {
                        if (element[1] != null) ((Settings<?>) element[0]).G((SaveState) element[1]);
                        list.add(element[0]);
                    }
                } else if (state.values.containsKey(field.getName())) {
                    field.set(this, copyValue(state.values.get(field.getName()), strategy));
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private static List<Field> revertibleFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Settings.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(RevertibleField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
