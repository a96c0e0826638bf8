/*
 * Schedules a delayed task on the shared EventLoopImpl instance's DelayedTaskHeap, creating that
 * heap on first use. The task lock is taken before the heap lock, and the loop's completed flag is
 * checked both before and under the heap lock. A task whose heap field holds the disposed marker
 * is dropped. If the loop has completed, the task goes to EventLoopImpl's own enqueueDelayed. When
 * the new task becomes the heap's head, the loop thread is unparked.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import scheduling.LoopSymbols;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public abstract class DelayedEventLoop extends EventLoopBase {
    public final void enqueueDelayed(long now, ScheduledEventLoop.DelayedTask delayedTask) {
        boolean assertionsEnabled = DebugFlags.ENABLED;
        EventLoopImpl eventLoopImpl = EventLoopImpl.INSTANCE;
        // 0 = scheduled, 1 = loop already completed, 2 = task disposed
        int enqueueResult;
        if (eventLoopImpl.completed != 0) {
            enqueueResult = 1;
        } else {
            ScheduledEventLoop.DelayedTaskHeap delayedTaskHeap = (ScheduledEventLoop.DelayedTaskHeap) eventLoopImpl.queue;
            if (delayedTaskHeap == null) {
                AtomicReferenceFieldUpdater updater = ScheduledEventLoop.DELAYED;
                ScheduledEventLoop.DelayedTaskHeap newHeap = new ScheduledEventLoop.DelayedTaskHeap(now);
                // Retries only while the CAS fails and the field is still null, so the loop ends
                // once this thread or another has installed a heap; queue is then reread and must
                // be non-null.
                while (!updater.compareAndSet(eventLoopImpl, null, newHeap) && updater.get(eventLoopImpl) == null) {}
                Object queue = eventLoopImpl.queue;
                Intrinsics.checkNotNull(queue);
                delayedTaskHeap = (ScheduledEventLoop.DelayedTaskHeap) queue;
            }
            synchronized (delayedTask) {
                if (delayedTask.heap == LoopSymbols.DISPOSED_TASK) {
                    enqueueResult = 2;
                } else {
                    synchronized (delayedTaskHeap) {
                        ScheduledEventLoop.DelayedTask firstTask = delayedTaskHeap.peek();
                        if (eventLoopImpl.completed == 0) {
                            if (firstTask == null) {
                                delayedTaskHeap.timeNow = now;
                            } else {
                                long firstTime = firstTask.nanoTime;
                                // Subtracting instead of comparing directly keeps the order right
                                // if nanoTime values wrap; this step keeps the earlier of the
                                // head's time and now.
                                if (firstTime - now >= 0L) {
                                    firstTime = now;
                                }
                                // timeNow only moves forward. Example: timeNow 100, head 150 and
                                // now 120 give firstTime 120, so timeNow becomes 120.
                                if (firstTime - delayedTaskHeap.timeNow > 0L) {
                                    delayedTaskHeap.timeNow = firstTime;
                                }
                            }
                            long taskTime = delayedTask.nanoTime;
                            long timeNow = delayedTaskHeap.timeNow;
                            // A task due before timeNow is clamped to it; continuing the example,
                            // a task due at 110 is stored as due at 120.
                            if (taskTime - timeNow < 0L) {
                                delayedTask.nanoTime = timeNow;
                            }
                            delayedTaskHeap.addItem(delayedTask);
                            enqueueResult = 0;
                        } else {
                            enqueueResult = 1;
                        }
                    }
                }
            }
        }
        if (enqueueResult != 0) {
            if (enqueueResult != 1) {
                if (enqueueResult != 2) {
                    throw new IllegalStateException("unexpected result".toString());
                }
            } else {
                eventLoopImpl.enqueueDelayed(now, delayedTask);
            }
        } else {
            ScheduledEventLoop.DelayedTask firstTask = null;
            ScheduledEventLoop.DelayedTaskHeap delayedTaskHeap = (ScheduledEventLoop.DelayedTaskHeap) eventLoopImpl.queue;
            if (delayedTaskHeap != null) {
                ResultCallback first;
                synchronized (delayedTaskHeap) {
                    first = delayedTaskHeap.peek();
                }
                firstTask = (ScheduledEventLoop.DelayedTask) first;
            }
            // Only a task that became the new head changes how long the loop should wait, and a
            // caller on the loop thread itself is not parked.
            if (firstTask == delayedTask) {
                Thread thread = eventLoopImpl.getThread();
                if (Thread.currentThread() != thread) {
                    LockSupport.unpark(thread);
                }
            }
        }
    }

    public abstract Thread getThread();
}
