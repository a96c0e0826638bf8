/*
 * Event loop bound to one thread, fixed at construction and returned by getThread.
 */
package app.core;

public final class ThreadBoundDispatcher extends EventLoop {
    public final Thread thread;

    public ThreadBoundDispatcher(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
