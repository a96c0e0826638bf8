package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * This a **not-race-condition-safe** Debouncer.
 * <p>
 * A thread waits until the deadline has passed; afterwards the listener is called for every
 * element of the callback set on the {@link Looper#getMainLooper() MAIN_THREAD}.
 * If the deadline was moved in the meantime, the wait starts again.
 */
public final class Debouncer<T> {
  public final CallbackSet callbacks = new CallbackSet();
  public final Handler handler = new Handler(Looper.getMainLooper());
  public volatile long deadline;
  public Listener<T> listener;
  public volatile Debouncer<T>.DeadlineThread thread;

  /**
   * Runs on the main thread. If less than 1 ms is left until the deadline, it calls the listener
   * for every callback right away. Otherwise it starts a new thread to wait.
   */
  public static void flush(final Debouncer debouncer) {
    debouncer.thread = null;
    if (debouncer.deadline - System.currentTimeMillis() < 1) {
      for (Object o : debouncer.callbacks) {
        debouncer.listener.accept(o);
      }
      return;
    }
    if (debouncer.thread == null) {
      debouncer.thread = debouncer.new DeadlineThread();
      debouncer.thread.start();
    }
  }

  public interface Listener<T> {
    void accept(T t);
  }

  public final class DeadlineThread extends Thread {
    @Override
    public final void run() {
      super.run();
      long l;
      // The remaining time is read again after every sleep, so a deadline moved later while
      // sleeping makes the thread wait again. An interrupt only restarts the wait.
      while ((l = Debouncer.this.deadline - System.currentTimeMillis()) >= 1) {
        try {
          sleep(l);
          //noinspection CatchMayIgnoreException
        } catch (InterruptedException e) {
        }
      }
      synchronized (Debouncer.this) {
        // Flushing is posted to the main looper, so the listener always runs on the main thread.
        Debouncer.this.handler.post(new Runnable() {
          @Override
          public void run() {
            Debouncer.flush(Debouncer.this);
          }
        });
      }
    }
  }
}
