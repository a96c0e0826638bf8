/*
 * Stand-in for an obfuscated debouncer of the photo-editor SDK (utils.t0_2): items queued with
 * e.f(item, ...) are handed to the owner c.a(item) on the main thread once the deadline b
 * (milliseconds) has passed; a is the waiting thread while one runs.
 */
package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class t0_2<T> {
    /** The waiting thread, or null. */
    public volatile Thread a;
    /** The deadline, in milliseconds. */
    public volatile long b;
    /** Receives the items. */
    public b_2<T> c;
    /** The queued items. */
    public final Queue<T> e = new Queue<>();

    public interface b_2<T> {
        void a(T item);
    }

    public static final class Queue<T> {
        private final Set<T> items = new LinkedHashSet<>();

        /** Queues the item once (a second queueing of the same item is merged). */
        public synchronized void f(T item, boolean ignored) {
            items.add(item);
        }

        synchronized List<T> drain() {
            List<T> list = new ArrayList<>(items);
            items.clear();
            return list;
        }
    }

    /** A thread that waits for the deadline and then hands the queued items over. */
    public Thread c_2() {
        return new Thread("Debouncer") {
            @Override
            public void run() {
                long wait;
                while ((wait = b - System.currentTimeMillis()) > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                a = null;
                final List<T> items = e.drain();
                ThreadUtils.runOnMainThread(() -> {
                    for (T item : items) c.a(item);
                });
            }
        };
    }
}
