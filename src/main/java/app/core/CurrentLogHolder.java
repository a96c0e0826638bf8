/*
 * Gives each thread its own LogDispatcher, kept in a ThreadLocal.
 */
package app.core;

public final class CurrentLogHolder {
    public static final CurrentLogHolder instance = null;
    public static final ThreadLocal<LogDispatcher> threadLocal = new ThreadLocal<>();

    public static final LogDispatcher current() {
        ThreadLocal<LogDispatcher> threadLocal = CurrentLogHolder.threadLocal;
        LogDispatcher logDispatcher = threadLocal.get();
        // On the first call from a thread there is no dispatcher yet, so one bound to that thread
        // is created and cached for later calls.
        if (logDispatcher == null) {
            logDispatcher = new ThreadBoundDispatcher(Thread.currentThread());
            threadLocal.set(logDispatcher);
        }
        return logDispatcher;
    }
}
