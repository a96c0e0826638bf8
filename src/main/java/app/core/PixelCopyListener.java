/*
 * Completion listener for Android PixelCopy. It stores the copy result code in a shared
 * AtomicInteger, stops the HandlerThread, and counts down a latch so a thread waiting on it can
 * read the result.
 */
package app.core;

import android.os.HandlerThread;
import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final AtomicInteger grabFrameResult;
    public final HandlerThread handlerThread;
    public final CountDownLatch drawLatch;

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        AtomicInteger atomicInteger = this.grabFrameResult;
        HandlerThread handlerThread = this.handlerThread;
        CountDownLatch countDownLatch = this.drawLatch;
        Intrinsics.checkNotNullParameter(atomicInteger, "$grabFrameResult");
        Intrinsics.checkNotNullParameter(handlerThread, "$handlerThread");
        Intrinsics.checkNotNullParameter(countDownLatch, "$drawLatch");
        // The result is set before countDown. A thread returning from await on this latch is
        // therefore guaranteed to see the stored code.
        atomicInteger.set(copyResult);
        // quitSafely lets messages already queued on the thread's looper run before it stops.
        handlerThread.quitSafely();
        countDownLatch.countDown();
    }

    public PixelCopyListener(AtomicInteger atomicInteger, HandlerThread handlerThread, CountDownLatch countDownLatch) {
        this.grabFrameResult = atomicInteger;
        this.handlerThread = handlerThread;
        this.drawLatch = countDownLatch;
    }
}
