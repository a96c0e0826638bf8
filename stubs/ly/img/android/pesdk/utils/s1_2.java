/*
 * Stand-in for an obfuscated list of the photo-editor SDK (utils.s1_2): a thread-safe list of event
 * targets that is read by index between c() (begin reading) and d() (end reading).
 */
package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class s1_2<T> {
    private final List<T> items = new ArrayList<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /** Changes asked for during this thread's read pass, made when the pass ends. */
    private final List<Runnable> pending = new ArrayList<>();

    private boolean deferred(Runnable change) {
        if (lock.getReadHoldCount() == 0) return false;
        synchronized (pending) {
            pending.add(change);
        }
        return true;
    }

    public void add(T item) {
        if (deferred(() -> add(item))) return;
        lock.writeLock().lock();
        try {
            if (!items.contains(item)) items.add(item);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void remove(T item) {
        if (deferred(() -> remove(item))) return;
        lock.writeLock().lock();
        try {
            items.remove(item);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean isEmpty() {
        lock.readLock().lock();
        try {
            return items.isEmpty();
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Begins a read pass; true (and d() must follow) when the lock was taken. */
    public boolean c() {
        lock.readLock().lock();
        return true;
    }

    /** The item at the index during a read pass, or null past the end. */
    public T b(int index) {
        return index < items.size() ? items.get(index) : null;
    }

    /** Ends a read pass. */
    public void d() {
        lock.readLock().unlock();
        if (lock.getReadHoldCount() > 0) return;
        List<Runnable> changes;
        synchronized (pending) {
            changes = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable change : changes) change.run();
    }
}
