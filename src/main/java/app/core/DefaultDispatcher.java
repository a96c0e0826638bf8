/*
 * Coroutine dispatcher that hands each block to its own CoroutineScheduler, built from the
 * SchedulerDefaults pool sizes and keep-alive, and turns to DefaultExecutor when the scheduler
 * refuses work.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import app.editor.coroutines.Curve25519Ops;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class DefaultDispatcher extends CloseableKeyed {
    public CoroutineScheduler scheduler = new CoroutineScheduler(SchedulerDefaults.corePoolSize, SchedulerDefaults.maxPoolSize, SchedulerDefaults.idleWorkerKeepAliveNs, "DefaultDispatcher");

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        try {
            CoroutineScheduler scheduler = this.scheduler;
            AtomicLongFieldUpdater updater = CoroutineScheduler.stateUpdater;
            // Blocks are enqueued with the Curve25519Ops.IO task mode and false as the last flag.
            scheduler.enqueue(block, Curve25519Ops.IO, false);
        } catch (RejectedExecutionException e) {
            // A block the scheduler rejects is queued on DefaultExecutor rather than dropped.
            DefaultExecutor.INSTANCE.enqueue(block);
        }
    }
}
