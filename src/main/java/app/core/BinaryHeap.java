/*
 * Keeps ResultCallback elements in an array-backed binary min-heap ordered by compareTo, with the
 * smallest element at index 0. Each element learns which heap holds it through onResult and its
 * current slot through onCode, and swap reports every move, so an element's last reported index
 * stays valid for removeAt. addItem appends and sifts up, removeAt fills the hole with the last
 * element and sifts up or down, and peek reads the root without removing it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public class BinaryHeap<T extends ResultCallback & Comparable<? super T>> {
    /**
     * Created lazily with capacity 4 by addItem and doubled when full; slots at or past size are
     * null.
     */
    public T[] heap;
    public volatile int size;

    public BinaryHeap() {
        this.size = 0;
    }

    /**
     * Removes the element at i, which must be below size, with heap already allocated. Example:
     * for [1,3,2,5], removeAt(1) drops size to 3 and swaps slots 1 and 3, giving [1,5,2,3]. The 5
     * is not below its parent 1, and index 1 has no child under size, so it stays. The 3, now in
     * slot 3, is detached and returned.
     */
    public final T removeAt(int i) {
        boolean assertionsEnabled = DebugFlags.ENABLED;
        T[] tArr = this.heap;
        Intrinsics.checkNotNull(tArr);
        this.size--;
        // When i was the last occupied slot, no swap or sifting is needed.
        if (i < this.size) {
            swap(i, this.size);
            int parent = (i - 1) / 2;
            // The moved element can be out of place in only one direction: if it is smaller than
            // its parent it sifts up, otherwise it sifts down.
            if (i > 0 && tArr[i].compareTo(tArr[parent]) < 0) {
                swap(i, parent);
                siftUp(parent);
            } else {
                while (true) {
                    int child = (i * 2) + 1;
                    if (child >= this.size) {
                        break;
                    }
                    T[] tArr2 = this.heap;
                    Intrinsics.checkNotNull(tArr2);
                    int right = child + 1;
                    // Picks the smaller of the two children; on a tie the left child is kept.
                    if (right < this.size && tArr2[right].compareTo(tArr2[child]) < 0) {
                        child = right;
                    }
                    // Stops when the element is no larger than its smaller child, so equal keys do
                    // not move.
                    if (tArr2[i].compareTo(tArr2[child]) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            }
        }
        T t = tArr[this.size];
        Intrinsics.checkNotNull(t);
        T t2 = t;
        boolean assertionsEnabledAgain = DebugFlags.ENABLED;
        // Clears the element's heap back-reference and sets its index to -1 before the array slot
        // is nulled.
        t2.onResult(null);
        t2.onCode(-1);
        tArr[this.size] = null;
        return t2;
    }

    /**
     * Both slots must be filled; after the exchange each element is told its new index.
     */
    public final void swap(int i, int i2) {
        T[] tArr = this.heap;
        Intrinsics.checkNotNull(tArr);
        T t = tArr[i2];
        Intrinsics.checkNotNull(t);
        T t2 = t;
        T t3 = tArr[i];
        Intrinsics.checkNotNull(t3);
        T t4 = t3;
        tArr[i] = t2;
        tArr[i2] = t4;
        t2.onCode(i);
        t4.onCode(i2);
    }

    public final void addItem(T t) {
        boolean assertionsEnabled = DebugFlags.ENABLED;
        t.onResult(this);
        T[] tArr = this.heap;
        if (tArr == null) {
            // The array is created as ResultCallback[] and cast, which works because T erases to
            // that bound.
            tArr = (T[]) new ResultCallback[4];
            this.heap = tArr;
        } else if (this.size >= tArr.length) {
            // Reached only when size equals the array length, so this doubles capacity: 4, 8, 16
            // and so on.
            Object[] copyOf = Arrays.copyOf(tArr, this.size * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
            T[] tArr2 = (T[]) copyOf;
            this.heap = tArr2;
            tArr = tArr2;
        }
        int i = this.size;
        this.size = i + 1;
        tArr[i] = t;
        // The element is registered in the last slot before sifting, and swap keeps its index
        // current as it rises.
        t.onCode(i);
        siftUp(i);
    }

    /**
     * Moves element i up while its parent compares greater; an equal parent stops the climb.
     */
    public final void siftUp(int i) {
        while (i > 0) {
            T[] tArr = this.heap;
            Intrinsics.checkNotNull(tArr);
            int i2 = (i - 1) / 2;
            T t = tArr[i2];
            Intrinsics.checkNotNull(t);
            T t2 = tArr[i];
            Intrinsics.checkNotNull(t2);
            if (((Comparable) t).compareTo((Comparable) t2) > 0) {
                swap(i, i2);
                i = i2;
            } else {
                return;
            }
        }
    }

    /**
     * Returns null if nothing was ever added, and also after the heap empties, since removed slots
     * are nulled.
     */
    public final T peek() {
        T[] tArr = this.heap;
        if (tArr == null) {
            return null;
        }
        return tArr[0];
    }
}
