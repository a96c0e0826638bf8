/*
 * Stand-in for the photo-editor SDK's ThreadUtils: the main thread, a named worker queue and a
 * render queue. Tasks: f_2 runs on the main thread, h_2 (named) on the worker, g_2 (named) on the
 * render queue; NamedThread is a plain named thread.
 */
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Worker worker = new Worker("ImglyWorker");
    private static final Worker renderer = new Worker("ImglyRender");
    private static final AtomicInteger glRenderUsers = new AtomicInteger();

    private ThreadUtils() {
    }

    public static boolean thisIsUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Whether the caller must not block (the main thread). */
    public static boolean j() {
        return thisIsUiThread();
    }

    public static boolean isMainThread() {
        return thisIsUiThread();
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (thisIsUiThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Posts the task to the main thread, also when already on it. */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Posts the task to the main thread. */
    public static void g(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Makes sure the render queue is running (it is created with this class). */
    public static void a() {
        renderer.addTask(() -> { });
    }

    /** The GL context of the render thread: none here (there is no GL), so null. */
    public static Object c() {
        return null;
    }

    /** Runs the block on the main thread (at once when called there) and gives its result. */
    public static <T> T i(kotlin.jvm.functions.Function0<T> block) {
        if (isMainThread()) return block.invoke();
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(block::invoke);
        runOnMainThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (java.util.concurrent.ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static Worker getWorker() {
        return worker;
    }

    public static Worker d() {
        return worker;
    }

    /** The render queue. */
    public static Worker b() {
        return renderer;
    }

    public static void acquireGlRender() {
        glRenderUsers.incrementAndGet();
    }

    public static void saveReleaseGlRender() {
        if (glRenderUsers.get() > 0) glRenderUsers.decrementAndGet();
    }

    /** A single background thread that runs its tasks in order. */
    public static final class Worker extends app.editor.dispatch.ThreadTask {
        private final ExecutorService executor;

        Worker(final String name) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            });
        }

        public void addTask(Runnable task) {
            executor.execute(task);
        }

        public void m(Runnable task) {
            addTask(task);
        }

        @Override
        public void post(Runnable task) {
            addTask(task);
        }

        @Override
        public boolean isAlive() {
            return !executor.isShutdown();
        }
    }

    /** A task for the main thread. */
    public abstract static class f_2 implements Runnable {
        public f_2() {
        }

        /** Runs this task on the main thread. */
        public final void a() {
            runOnMainThread(this);
        }
    }

    /** A named task for the worker thread. */
    public abstract static class h_2 implements Runnable {
        public final String name;

        public h_2(String name) {
            this.name = name;
        }

        /** Queues this task on the worker thread. */
        public final void b() {
            worker.addTask(this);
        }
    }

    /** A named task for the render queue. */
    public abstract static class g_2 implements Runnable {
        public final String name;

        public g_2(String name) {
            this.name = name;
        }

        public final void b() {
            renderer.addTask(this);
        }

        private final java.util.concurrent.atomic.AtomicBoolean requested = new java.util.concurrent.atomic.AtomicBoolean(false);

        /** Queues one run on the worker thread; requests made before it starts add no second run. */
        public final void requestLoad() {
            if (requested.compareAndSet(false, true)) {
                worker.addTask(() -> {
                    requested.set(false);
                    run();
                });
            }
        }
    }

    /** A one-shot result handed from one thread to another: b() arms it, a() sets it, c() waits. */
    public static final class k_2 {
        private java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        private volatile Object result;

        public synchronized void b() {
            latch = new java.util.concurrent.CountDownLatch(1);
            result = null;
        }

        public void a(Object value) {
            result = value;
            latch.countDown();
        }

        public Object c() {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    /** A result computed on another thread for a caller on the main thread. */
    public static final class MainThreadResultHolder<T> {
        public final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean(false);
        public volatile T result;
    }

    /** A named thread. */
    public abstract static class NamedThread extends Thread {
        public NamedThread(String name) {
            super(name);
        }
    }
}
