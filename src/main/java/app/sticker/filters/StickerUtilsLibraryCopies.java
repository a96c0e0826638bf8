package app.sticker.filters;

import android.graphics.ColorMatrix;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import thug.life.photo.sticker.maker.R;

/**
 * One stateless object serves three roles: a NoArgCallback that does nothing, an ObjectCallback
 * that disposes what it receives, and the d7.z1_2 implementation through zza_2. Everything else
 * here is static: the sticker id tables, the blocking task helpers and the ColorMatrix builders.
 * There are no instance fields, so any instance behaves the same as any other.
 */
public final class StickerUtilsLibraryCopies implements d7.z1_2, callback.NoArgCallback, ObjectCallback {

    /**
     * Shared instance. The class keeps no per-instance state, so handing this one object to many
     * callers cannot carry state from one caller to another.
     */
    public static final StickerUtils instance = new StickerUtils();
    /**
     * A second, distinct object of the same stateless class. It behaves exactly like instance, and
     * only an identity comparison (==) tells the two apart. Code that relies on reference equality
     * must use one of them consistently.
     */
    public static final StickerUtils alternateInstance = new StickerUtils();
    /**
     * Order matters: index 0 is R.attr.fillColor and index 1 is R.attr.strokeColor. A TypedArray
     * from obtainStyledAttributes with this array is indexed by these positions, so swapping the
     * entries swaps fill and stroke.
     */
    public static final int[] colorAttrs = {R.attr.fillColor, R.attr.strokeColor};

    // Blocks the calling thread until the task completes, then returns its result.
    public static Object awaitResult(x8.k_2 task) throws InterruptedException, ExecutionException {
        // Fails with NullPointerException carrying this message before any lock is taken or any
        // listener is added.
        Objects.requireNonNull(task, "Task must not be null");
        boolean complete;
        // The flag is read while holding the monitor of task.a. Any write made under that same
        // monitor is then visible to this thread, which a plain unsynchronized read would not
        // guarantee.
        synchronized (task.a) {
            complete = task.c;
        }
        // Fast path: no listener is registered and the thread never waits. A task that has already
        // failed surfaces as ExecutionException from getTaskResult, the same as one that fails
        // later.
        if (complete) {
            return getTaskResult(task);
        }
        // From here on the call blocks on the listener's latch. The wait has no timeout, so if
        // nothing counts the latch down the calling thread stays blocked. Do not call this on a
        // thread that must stay responsive, such as the Android main thread.
        AwaitListener listener = new AwaitListener();
        x8.i_2 executor = x8.d_2.b;
        // Both registrations and the call to task.d() happen after the completion check above, and
        // the task may finish in between. This sequence must still release the latch for a task
        // that completed before or during registration, or the await below never returns. Keep the
        // three calls in this order.
        task.b(executor, listener);
        task.b.a(new x8.f_2<>(executor, listener));
        task.d();
        ((CountDownLatch) listener.latch).await();
        // Reached only after the latch opened; getTaskResult then returns the value or throws
        // ExecutionException. If the waiting thread is interrupted, the await ends with
        // InterruptedException instead, and nothing here unregisters the listener.
        return getTaskResult(task);
    }

    /**
     * Reads the outcome of a finished task. When task.f() is true, task.e() is returned. Otherwise
     * the field e, read under the same lock as the completion flag, becomes the cause of the
     * ExecutionException. If that field is null, the exception is thrown with a null cause.
     */
    public static Object getTaskResult(x8.k_2 task) throws ExecutionException {
        if (task.f()) {
            return task.e();
        }
        Exception exception;
        // Same monitor as the completion check in awaitResult, so both reads are ordered with any
        // write made under that lock.
        synchronized (task.a) {
            exception = task.e;
        }
        throw new ExecutionException(exception);
    }

    /**
     * Each call walks the chain through yc_2.u.t again, because nothing is cached in this object.
     * The cast throws ClassCastException if zza() returns something other than a v6.zc_2.
     */
    @Override
    public Object zza_2() {
        d7.a2_2 holder = d7.b2_2.b;
        return ((v6.zc_2) v6.yc_2.u.t.zza()).zza();
    }

    /**
     * Returns a new task on every call, never a shared one. The exception is passed to c before
     * the object is returned, so no caller can see the task before that call has run.
     */
    public static x8.k_2 failedTask(Exception exception) {
        x8.k_2 k_2Var = new x8.k_2<>();
        k_2Var.c(exception);
        return k_2Var;
    }

    /**
     * Does nothing, so this object can stand in wherever a NoArgCallback is required and no action
     * should be taken. Calling it any number of times has no effect.
     */
    @Override
    public void invoke() {
    }

    /**
     * The argument is disposed immediately. A null argument throws NullPointerException, and an
     * object that is not a Disposable throws ClassCastException; in both cases nothing is
     * disposed.
     */
    @Override
    public void invoke(Object obj) {
        ((Disposable) obj).dispose();
    }
}
