/*
 * Enforces a deadline on a Future: if the future has not finished when run executes, the callback
 * gets a TimeoutException and the future is cancelled with interruption.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public final class TimeoutTask implements Runnable {
   public final Future future;
   public final com.cyvazo.k5_2.a_2 callback;

   public TimeoutTask (Future future, com.cyvazo.k5_2.a_2 callback) {
      this.future = future;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Future future = this.future;
      com.cyvazo.k5_2.a_2 callback = this.callback;
      dh.l_2.l(callback, "$callback");
      if (!future.isDone()) {
         // The callback hears of the timeout before cancellation. A future that is already done,
         // including one already cancelled, is left alone.
         callback.a(new TimeoutException());
         future.cancel(true);
      }
   }
}
