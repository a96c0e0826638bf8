/*
 * A Runnable that draws a view onto a canvas and then counts down a latch so a waiting thread can
 * continue. The latch is released on success, when the view or canvas is null, and when drawing
 * throws an Exception. Each outcome is logged at verbose level afterwards.
 */
package app.core;

import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import app.tracing.TraceFlags;
import app.util.EnumUnboxing;
import app.util.Strings;
import app.util.TextBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ViewDrawTask implements Runnable {

    public final View view;
    public final Canvas canvas;
    public final CountDownLatch drawLatch;

    @Override
    public final void run() {
        View view = this.view;
        Canvas canvas = this.canvas;
        CountDownLatch countDownLatch = this.drawLatch;
        LogLevel verbose = LogLevel.VERBOSE;
        Intrinsics.checkNotNullParameter(countDownLatch, "$drawLatch");
        try {
            if (view != null && canvas != null) {
                // Drawing finishes before countDown, so a thread awaiting the latch sees the
                // finished canvas.
                view.draw(canvas);
                // Releasing before logging keeps the waiter from being delayed by log formatting.
                countDownLatch.countDown();
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(262144L, true, verbose))]) {
                    case 1:
                        Logger.INSTANCE.log(262144L, verbose, "NativeScreenshotHandler", "createDrawViewAwait() [OK] Successfully drawn, [logAspect: " + TraceFlags.toFlagString(262144L) + ']');
                        break;
                    default:
                        break;
                }
            } else {
                // With nothing to draw the latch is still released, so a waiter is not left
                // blocked.
                countDownLatch.countDown();
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(262144L, true, verbose))]) {
                    case 1:
                        Logger.INSTANCE.log(262144L, verbose, "NativeScreenshotHandler", "createDrawViewAwait() [FAILED] view or canvas is null, [logAspect: " + TraceFlags.toFlagString(262144L) + ']');
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(262144L, true, verbose))]) {
                case 1:
                    Logger.INSTANCE.log(262144L, verbose, "NativeScreenshotHandler", Strings.concat(262144L, TextBuilder.of("createDrawViewAwait() [FAILED] exception raised", ", [logAspect: "), ']'));
                    break;
                default:
                    break;
            }
            // If logging after a successful countDown throws, this counts down a second time. That
            // is harmless because a latch never goes below zero.
            countDownLatch.countDown();
        }
    }

    public ViewDrawTask(View view, Canvas canvas, CountDownLatch countDownLatch) {
        this.view = view;
        this.canvas = canvas;
        this.drawLatch = countDownLatch;
    }
}
