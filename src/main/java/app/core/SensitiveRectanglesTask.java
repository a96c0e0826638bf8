/*
 * Asks a WebView to report the page rectangles of elements that should be hidden, and hands them
 * to a JavascriptCallback together with the shared rectangle list and the WebView's screen offset.
 * The CountDownLatch tells a waiting thread that the work has ended. run counts it down itself
 * when JavaScript is disabled or evaluateJavascript throws; otherwise it passes the latch to the
 * callback.
 */
package app.core;

import android.graphics.Point;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import app.tracing.TraceFlags;
import app.util.reflect.SensitiveRectangleList;
import logging.LogAspect;

import java.util.concurrent.CountDownLatch;

public final class SensitiveRectanglesTask implements Runnable {
    public final CountDownLatch evaluateJavascriptLatch;
    public final SensitiveRectangleList sensitiveRectangles;
    public final WebView webView;

    public SensitiveRectanglesTask(WebView webView, CountDownLatch countDownLatch, SensitiveRectangleList sensitiveRectangleList) {
        this.webView = webView;
        this.evaluateJavascriptLatch = countDownLatch;
        this.sensitiveRectangles = sensitiveRectangleList;
    }

    @Override
    public final void run() {
        WebView webView = this.webView;
        CountDownLatch countDownLatch = this.evaluateJavascriptLatch;
        SensitiveRectangleList sensitiveRectangleList = this.sensitiveRectangles;
        Intrinsics.checkNotNullParameter(webView, "$this_sensitiveWebViewRectangles");
        Intrinsics.checkNotNullParameter(countDownLatch, "$evaluateJavascriptLatch");
        Intrinsics.checkNotNullParameter(sensitiveRectangleList, "$sensitiveRectangles");
        // With JavaScript off no script can run, so the waiter is released at once and the list is
        // left untouched.
        if (!webView.getSettings().getJavaScriptEnabled()) {
            countDownLatch.countDown();
            return;
        }
        Point point = new Point();
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];
        // left is the WebView's screen x minus its horizontal scroll, and top is its screen y
        // unchanged. Example: screen x 0 with scrollX 40 gives left -40.
        int left = (-webView.getScrollX()) + point.x;
        int top = point.y;
        try {
            // The script collects each input that is not a button or submit and is not inside an
            // element with the script's show class, then adds every element with its hide class.
            // It gives each element an id if it has none and returns the id with viewport left,
            // top, width and height. An input that also carries the hide class is listed twice.
            webView.evaluateJavascript("\nvar uniqueId = function (elem, prefix = '__smartlook_') {\n  var id = elem.getAttribute('id');\n  if (id) return id;\n  var c = 0;\n  do {\n    id = prefix + c++;\n  } while (document.getElementById(id) !== null);\n  elem.setAttribute('id', id);\n  return id;\n};\n\nvar getHiddenRects = function () {\n  var rectanglesToOverlay = [];\n  var elementsToHide = Array.apply(null, document.querySelectorAll('input:not([type=\\\"button\\\"]):not([type=\\\"submit\\\"]):not(.smartlook-show)'));\n  elementsToHide = elementsToHide.filter(function (elem) {return elem.closest('.smartlook-show') == null});\n  elementsToHide = elementsToHide.concat(Array.apply(null,document.querySelectorAll('.smartlook-hide')));\n  try {\n    [].forEach.call(elementsToHide, function (elem, index) {\n      var rect = elem.getBoundingClientRect();\n      var id = uniqueId(elem);\n      rectanglesToOverlay.push({\n        id: id,\n        rect: [rect.left, rect.top, rect.width, rect.height],\n      });\n    });\n  } catch (e) {\n    console.log(e);\n  }\n  return rectanglesToOverlay;\n};\n\nvar rectanglesToOverlay = getHiddenRects();\nrectanglesToOverlay;\n",
                    new JavascriptCallback(sensitiveRectangleList, countDownLatch, left, top));
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            LogLevel logLevel = LogLevel.WARN;
            // The same aspect value goes to check and to nameOf; only mapping case 1 writes the
            // warning.
            int result = logger.check(524288L, true, logLevel);
            switch (Logger.WhenMappings.mapping[TraceFlags.ordinal(result)]) {
                case 1:
                    logger.log(524288L, logLevel, "WebViewExtensions",
                            Intrinsics.stringPlus("sensitiveWebViewRectangles() failed: exception = ", DebugFormatKt.stackTrace(e))
                            + ", [logAspect: " + LogAspect.nameOf(524288L) + "]");
                    break;
                default:
                    break;
            }
            // Counted down after logging, so a failed evaluation does not leave the waiter
            // blocked.
            countDownLatch.countDown();
        }
    }

}
