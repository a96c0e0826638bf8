// Stand-in for an obfuscated helper of the editor SDK (ly.img.android.pesdk.utils.s0_2, not served):
// a delayed trigger. b(ms) arms it (re-arming drops the pending trigger), and when the time is up it
// tells its listeners (c.d(listener) or a(listener) adds one) with its value. The overlay panel
// hides its blend-mode bar with it; the colour pipette state listens to one.
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public class s0_2<T> {

    /** A listener of the trigger. */
    public interface a_2<T> {
        void c(T value);
    }

    /** The listener set of a trigger. */
    public static final class Listeners<T> {
        private final CopyOnWriteArraySet<a_2<? super T>> listeners = new CopyOnWriteArraySet<>();

        /** Adds a listener. */
        public void d(a_2<? super T> listener) {
            listeners.add(listener);
        }

        /** Removes a listener. */
        public void e(a_2<? super T> listener) {
            listeners.remove(listener);
        }

        void notifyAll(T value) {
            for (a_2<? super T> listener : listeners) listener.c(value);
        }
    }

    public final Listeners<T> c = new Listeners<>();

    private final T value;
    private Handler handler;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            c.notifyAll(value);
        }
    };

    public s0_2(T value) {
        this.value = value;
    }

    /** Adds a listener. */
    public final void a(a_2<? super T> listener) {
        c.d(listener);
    }

    /** Triggers the listeners after the delay (ms); a trigger still pending is dropped. */
    public final void b(long delayMs) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMs);
    }

    /** Drops the pending trigger. */
    public final void cancel() {
        if (handler != null) handler.removeCallbacks(fire);
    }
}
