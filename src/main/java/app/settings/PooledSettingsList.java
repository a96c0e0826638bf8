/*
 * An ArrayList of layer settings whose iterator() takes iterators from a shared static array of
 * 1000 slots, so it does not always allocate. An iterator puts itself back into that array the
 * first time hasNext() finds no elements left, and it clears its list reference at that point.
 * iterator() reuses it by resetting list, index and end. All access to the array is synchronized
 * on the array itself.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;

/**
 * This is an ArrayList.
 * It has its own iterator which will be pooled, to minimize the count of created objects.
 */
public final class PooledSettingsList extends ArrayList<AbsLayerSettings> {

    private final static int POOL_SIZE = 1000;
    public final static PooledSettingsIterator[] pool = new PooledSettingsIterator[POOL_SIZE];

    @Override
    public final Iterator<AbsLayerSettings> iterator() {
        synchronized (pool) {
            for (int i = 0; i < POOL_SIZE; i++) {
                PooledSettingsIterator iterator = pool[i];

                if (iterator != null) {
                    pool[i] = null;

                    // The slot is emptied before this check, so a taken entry that is not marked
                    // pooled is dropped from the array.
                    if (iterator.pooled) {
                        iterator.list = this;
                        iterator.index = 0;
                        // The end is fixed here, so elements added after this call are not
                        // visited.
                        iterator.end = size();

                        return iterator;
                    }
                }
            }
        }

        return new PooledSettingsIterator(this);
    }

    public static final class PooledSettingsIterator implements Iterator {

        public volatile boolean pooled = false;
        public PooledSettingsList list;
        public int end = 0;
        public int index = 0;

        public PooledSettingsIterator(PooledSettingsList list) {
            this.list = list;
            this.end = list.size();
            this.index = 0;
        }

        @Override
        public final boolean hasNext() {
            if (index < end) {
                return true;
            } else if (!pooled) {
                synchronized (PooledSettingsList.pool) {
                    pooled = true;
                    list = null;

                    for (int i = 0; i < POOL_SIZE; i++) {
                        if (PooledSettingsList.pool[i] == null) {
                            PooledSettingsList.pool[i] = this;
                            break;
                        }
                    }
                }
            }

            return false;
        }

        @Override
        public final Object next() {
            // Once the iterator is back in the pool its list is null, so next() returns null
            // instead of reading an element.
            return list != null ? list.get(index++) : null;
        }
    }
}
