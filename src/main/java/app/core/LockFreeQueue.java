/*
 * Lock-free queue made of chained QueueSegment objects reached through one volatile reference.
 * offer, poll and compact each work on the current segment. When that segment reports it cannot go
 * on, they swing the reference to segment.next() with a compare-and-set and retry. A failed CAS is
 * retried only while the field still holds the old segment, so a thread that loses the race simply
 * adopts the winner's segment.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "a");
    // Current segment; the updater above finds this field by its name
    public volatile Object a = new QueueSegment(8, false);

    public final void compact() {
        QueueSegment originalSegment;
        while (true) {
            Object oldValue = this.a;
            originalSegment = (QueueSegment) oldValue;
            // A true result from close ends compaction; otherwise the segment is replaced by its
            // successor and the loop rereads.
            if (originalSegment.close()) {
                return;
            }
            AtomicReferenceFieldUpdater u = stateUpdater;
            QueueSegment newValue = originalSegment.next();
            // Empty loop body: the CAS repeats only while the field still points at the old
            // segment, and stops once another thread has moved it on.
            while (!u.compareAndSet(this, originalSegment, newValue) && u.get(this) == originalSegment) {
            }
        }
    }

    public final boolean offer(E element) {
        QueueSegment originalSegment;
        while (true) {
            Object currentValue = this.a;
            originalSegment = (QueueSegment) currentValue;
            // addLast results: 0 means stored, 1 means advance to the next segment and retry, 2
            // ends the loop so offer returns false.
            int result = originalSegment.addLast(element);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                AtomicReferenceFieldUpdater u = stateUpdater;
                Object newValue = originalSegment.next();
                do {
                    if (u.compareAndSet(this, currentValue, newValue)) {
                        break;
                    }
                } while (u.get(this) == currentValue);
            } else if (result == 2) {
                break;
            }
        }
        return false;
    }

    public final int size() {
        // Only the current segment's state is read, so the count reflects that segment alone.
        long state = ((QueueSegment) this.a).stateBits;
        // Tail index minus head index, both packed as 30-bit parts of the state
        return ((int) ((state & 1152921503533105152L) >> 30)) - ((int) ((state & 1073741823) >> 0)) & 1073741823;
    }

    public final E poll() {
        Object result;
        while (true) {
            Object oldState = this.a;
            result = ((QueueSegment) oldState).removeFirstOrNull();
            // REMOVED means this segment can give no more elements. Any other value, including
            // null, goes straight back to the caller.
            if (result != QueueSegment.REMOVED) {
                return (E) result;
            }
            AtomicReferenceFieldUpdater u = stateUpdater;
            Object newValue = ((QueueSegment) oldState).next();
            while (!u.compareAndSet(this, oldState, newValue) && u.get(this) == oldState) {
            }
        }
    }
}
