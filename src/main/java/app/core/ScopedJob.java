/*
 * Coroutine job that builds its continuation from the given block at construction, with itself as
 * receiver and completion, and starts the block when runBody is called.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import app.editor.dispatch.ParcelUtils;
import app.view.util.ResultUtils;
import functions.BinaryFunction;

public final class ScopedJob extends LoggingCallback {
    public final Continuation scopedContinuation;

    public ScopedJob(CoroutineContext context, BinaryFunction block) {
        super(context, false);
        this.scopedContinuation = ParcelUtils.createCoroutine(block, this, this);
    }

    @Override
    public final void runBody() {
        Continuation continuation = this.scopedContinuation;
        try {
            // Resumes the intercepted continuation with null, which starts the block through its
            // dispatcher.
            AppHelpers.dispatchResume(ParcelUtils.intercepted(continuation), null);
        } catch (Throwable e) {
            // Anything thrown while starting is recorded as a failed result on this job instead of
            // propagating.
            resumeWith(ResultUtils.asFailure(e));
        }
    }
}
