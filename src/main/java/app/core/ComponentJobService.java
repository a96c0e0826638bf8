/*
 * JobService that fulfils UploadJobHandler by fetching its collaborators from the service locator.
 * Storage, session and scope are held in lazies built from the provider singletons; the remaining
 * calls are forwarded to the shared default implementations.
 */
package app.core;

import android.app.job.JobService;

public abstract class ComponentJobService extends JobService implements UploadJobHandler {
    /**
     * Backed by FirstProvider, which returns the locator's processor.
     */
    public final wc.h_2 scopeLazy = (wc.h_2) SharedFactory.createSynchronizedLazy(FirstProvider.INSTANCE);
    /**
     * Backed by ThirdProvider, which returns the locator's reporter; getSession casts that value
     * to SessionRequestHandler.
     */
    public final wc.h_2 sessionLazy = (wc.h_2) SharedFactory.createSynchronizedLazy(ThirdProvider.INSTANCE);
    public final wc.h_2 storageLazy = (wc.h_2) SharedFactory.createSynchronizedLazy(SecondProvider.INSTANCE);

    @Override // app.core.UploadJobHandler
    public final Context2 getStorage() {
        // The value is cast to DefaultContext, so a different type from the locator throws
        // ClassCastException here.
        return (DefaultContext) this.storageLazy.getValue();
    }

    @Override // app.core.UploadJobHandler
    public final SessionRequestHandler getSession() {
        return (SessionRequestHandler) this.sessionLazy.getValue();
    }

    @Override // app.core.UploadJobHandler
    public final Processor getScope() {
        return (DefaultProcessor) this.scopeLazy.getValue();
    }

    @Override // app.core.UploadJobHandler
    public final boolean isReceiverValid(ApiResult.Failure receiver) {
        dh.l_2.l(receiver, "receiver");
        // The result is whatever the shared permanent-error check returns for this failure.
        return UploadRecordHandler.UploadRecordHandlerDefaults.isPermanentError(this, receiver);
    }

    @Override // app.core.UploadJobHandler
    public final void collect(UploadRecordData item, gd.l_2<? super ApiResult<wc.i_2>, wc.i_2> condition) {
        UploadRecordHandler.UploadRecordHandlerDefaults.processRemoval(this, item, condition);
    }

    @Override // app.core.UploadJobHandler
    public final Object pollNext(SessionJobData jobData, int id, zc.d_2<? super ApiResult<wc.i_2>> continuation) {
        return UploadJobHandler.Defaults.pollNext(this, jobData, id, continuation);
    }
}
