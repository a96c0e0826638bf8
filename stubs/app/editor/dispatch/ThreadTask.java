/*
 * Stand-in for the photo-editor SDK's task thread handle (the render and worker queues of
 * ThreadUtils): post queues a task, isAlive says whether the queue still takes tasks. LOCK is the
 * lock the SDK's GL jobs share.
 */
package app.editor.dispatch;

import java.util.concurrent.locks.ReentrantLock;

public abstract class ThreadTask {
    public static final ReentrantLock LOCK = new ReentrantLock();

    public abstract void post(Runnable task);

    public abstract boolean isAlive();
}
