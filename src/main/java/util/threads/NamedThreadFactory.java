/*
 * Creates non-daemon, normal-priority threads whose names combine a per-factory prefix with a
 * per-factory counter. Each factory takes its pool number once from a shared static counter that
 * starts at 1. Thread numbers start at 1 within each factory, so a factory's threads end in -1, -2
 * and so on.
 */
package util.threads;

import android.support.v4.media.e;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolNumber = new AtomicInteger(1);

    public final ThreadGroup group;

    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager securityManager = System.getSecurityManager();

        // Uses the security manager's thread group if one is installed, otherwise the group of the
        // thread that constructs the factory.
        group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();

        namePrefix = e.b("sl-").append(poolNumber.getAndIncrement())
                .append("-").append(name).append("-").toString();
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the stack size to the platform default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

        // A new thread inherits daemon status and priority from the thread creating it, so both
        // are reset here to keep results the same whichever thread calls newThread.
        if (t.isDaemon())
            t.setDaemon(false);

        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);

        return t;
    }
}
