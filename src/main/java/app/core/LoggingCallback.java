/*
 * Suspend callback that logs any exception through CoroutineHelper together with its context, then
 * reports the exception as handled by returning true.
 */
package app.core;

import app.view.util.CoroutineHelper;

import kotlin.Unit;

public class LoggingCallback extends SuspendCallback<Unit> {

    public LoggingCallback(zc.f_2 context, boolean block) {
        super(context, block);
    }

    @Override
    public final boolean handleException(Throwable throwable) {
        CoroutineHelper.logException(context, throwable);
        return true;
    }
}
