/*
 * Keeps undo/redo history as numbered stacks of settings snapshots, each snapshot mapping a
 * settings class to a saved b_2 value. historyIndices holds the current position for each stack,
 * and histories creates stacks on first access. Position 0 of a stack is not stored in it; it
 * stands for the state before the stack's first entry. That is initialSnapshot for stack 0 and the
 * previous stack's current snapshot otherwise, so the stacks chain together. pushHistory appends a
 * snapshot only when something changed and discards redo entries first, while captureSettings
 * fills missing classes into the current snapshot in place.
 */
package ly.img.android.pesdk.backend.model.state;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The history of the editor
 * <p>
 * @see ImglyState
 */
@SuppressWarnings("WeakerAccess")
public class HistoryState extends ImglyState {
    /**
     * Missing keys read as 0, and getCurrentIndex clamps every stored value into the stack's
     * range.
     */
    public final SparseIntArray historyIndices = new SparseIntArray();
    public final HistoryStackArray histories = new HistoryStackArray();
    public final SettingsSnapshot initialSnapshot = new SettingsSnapshot();

    /**
     * Only stack 0 and initialSnapshot are emptied; entries in other stacks remain.
     */
    public final void clearHistory() {
        HistoryStack history = histories.get(0);
        history.clear();
        historyIndices.put(0, 0);
        initialSnapshot.settingStates.clear();
        b("HistoryState.HISTORY_CREATED", false);
    }

    @SafeVarargs
    public final void pushHistory(int stackIndex, Class<? extends Settings>... settings) {
        HistoryStack historySegment = histories.get(stackIndex);
        // Holds the w() result of i(settingClass) for just the classes given in this call.
        SettingsSnapshot diffState = new SettingsSnapshot();
        for (Class<? extends Settings> settingClass : settings)
            diffState.putSettingState(settingClass, i(settingClass).w());
        // The comparison base is the snapshot at the current position, which at position 0 comes
        // from initialSnapshot or the previous stack.
        SettingsSnapshot lastState = historySegment.getCurrentSnapshot();

        int newStateSize = -1;
        boolean isModified = false;
        {
            HashMap<Class<? extends Settings>, Settings.b_2> statesMap = diffState.settingStates;
            Iterator<Map.Entry<Class<? extends Settings>, Settings.b_2>> newStateIterator =
                    statesMap.entrySet().iterator();
            // Stops at the first class whose earlier value is missing or for which c returns true;
            // with no classes given, isModified stays false and nothing is pushed.
            while (newStateIterator.hasNext() && !isModified) {
                Map.Entry<Class<? extends Settings>, Settings.b_2> stateEntry = newStateIterator.next();
                Settings.b_2 oldState = lastState.settingStates.get(stateEntry.getKey());
                isModified = oldState == null || oldState.c(stateEntry.getValue());
            }
        }
        if (isModified) {
            // Redo entries past the current position are dropped before appending. For example,
            // two stored entries give size() 3; at position 1, removeRange(2, 3) becomes
            // super.removeRange(1, 2), which removes the second entry, so the new snapshot lands
            // at position 2.
            int currentIndex = getCurrentIndex(stackIndex);
            int lastIndex = historySegment.size();
            if (lastIndex > 0) {
                if (lastIndex >= currentIndex + 1) {
                    historySegment.removeRange(currentIndex + 1, lastIndex);
                }
            }
            historySegment.add(diffState);
            newStateSize = historySegment.size();
        }

        if (newStateSize >= 0) {
            // Stores size(), one past the last position; getCurrentIndex clamps it to size() - 1,
            // the snapshot just added.
            historyIndices.append(stackIndex, newStateSize);
            b("HistoryState.HISTORY_CREATED", false);
        }
    }

    /**
     * Edits the current snapshot in place, so later comparisons and restores at this position see
     * the added classes. Classes already present keep their old value, and null values are
     * skipped. At position 0 of stack 0 this writes into initialSnapshot.
     */
    @SafeVarargs
    public final void captureSettings(int stackIndex, Class<? extends Settings>... settings) {
        HistoryStack historySegment = histories.get(stackIndex);
        SettingsSnapshot diffState = historySegment.getCurrentSnapshot();
        for (Class<? extends Settings> settingClass : settings) {
            if (!diffState.settingStates.containsKey(settingClass)) {
                Settings.b_2 saveState = i(settingClass).w();
                if (saveState != null) {
                    diffState.putSettingState(settingClass, saveState);
                }
            }
        }
        // The key is passed to b even when no class was added.
        b("HistoryState.HISTORY_CREATED", false);
    }

    public final int getCurrentIndex(int stackIndex) {
        // Clamps to 0 through size() - 1. With 2 stored entries, size() is 3, so a stored 5 reads
        // as 2, and a missing key reads as 0.
        return Math.min(Math.max(historyIndices.get(stackIndex, 0), 0), histories.get(stackIndex).size() - 1);
    }

    /**
     * Undo needs a position past 0, since position 0 is the base snapshot.
     */
    public final boolean canUndo(int stackIndex) {
        return getCurrentIndex(stackIndex) > 0;
    }

    public final boolean canRedo(int stackIndex) {
        return histories.get(stackIndex).size() - 1 > getCurrentIndex(stackIndex);
    }


    /**
     * Holds at most one value per class, because putSettingState overwrites an existing entry.
     */
    public final class SettingsSnapshot {
        public HashMap<Class<? extends Settings>, Settings.b_2> settingStates = new HashMap<>();

        /**
         * Applies each saved value through G, skipping settings whose A field is false; entries
         * are applied in HashMap order, which is unspecified.
         */
        public final void restoreSettings() {
            Iterator<Map.Entry<Class<? extends Settings>, Settings.b_2>> stateIterator = settingStates.entrySet().iterator();
            while (stateIterator.hasNext()) {
                Map.Entry<Class<? extends Settings>, Settings.b_2> stateEntry = stateIterator.next();
                Settings settings = i(stateEntry.getKey());
                if (settings.A) {
                    Settings.b_2 saveState = stateEntry.getValue();
                    settings.G(saveState);
                }
            }
        }

        public final void putSettingState(Class<? extends Settings> settingClass, Settings.b_2 saveState) {
            settingStates.put(settingClass, saveState);
        }
    }


    /**
     * Gives a one-based view over its list. Position 0 is virtual, and positions 1..n map to
     * stored indices 0..n-1; get, removeRange and size all shift by one to match.
     */
    public final class HistoryStack extends ArrayList<SettingsSnapshot> {
        public final int stackIndex;

        public HistoryStack(int stackIndex) {
            this.stackIndex = stackIndex;
        }


        @Override
        public final SettingsSnapshot get(int arrayIndex) {
            // Positions past the end return null, and positions 0 or below return the base
            // snapshot.
            int currentIndex = arrayIndex - 1;
            if (currentIndex >= 0) {
                if (currentIndex < super.size()) {
                    return super.get(currentIndex);
                } else {
                    return null;
                }
            } else {
                // For stack 2 this asks stack 1 for its current snapshot, which may in turn fall
                // back to stack 0 and finally to initialSnapshot.
                return stackIndex <= 0 ? initialSnapshot : histories.get(stackIndex - 1).getCurrentSnapshot();
            }
        }

        public final SettingsSnapshot getCurrentSnapshot() {
            return this.get(getCurrentIndex(stackIndex));
        }

        @Override
        public final void removeRange(int fromIndex, int toIndex) {
            // Both bounds shift down by one to match get, and the range stays half-open, so
            // removeRange(2, 3) drops stored index 1 only.
            super.removeRange(fromIndex - 1, toIndex - 1);
        }

        @Override
        public final int size() {
            // Counts the virtual base position, so an empty stack reports 1 and getCurrentIndex
            // never exceeds the number of stored entries.
            return super.size() + 1;
        }
    }

    public final class HistoryStackArray extends SparseArray<HistoryStack> {
        @Override
        public final HistoryStack get(int stackIndex) {
            // Creates and registers a stack on first access, so get never returns null.
            HistoryStack historySegment = super.get(stackIndex);

            if (historySegment == null) {
                historySegment = new HistoryStack(stackIndex);
                put(stackIndex, historySegment);
            }
            return historySegment;
        }
    }
}
