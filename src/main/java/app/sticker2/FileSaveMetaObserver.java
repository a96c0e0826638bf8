/*
 * LiveData observer that passes each save result from a SaveRequest (its pending flag, title and
 * collection URI) to the helper's current callback.
 */
package app.sticker2;

import androidx.lifecycle.Observer;

import com.velrelia.stickereditor.FileSaveHelper;

import kotlin.jvm.internal.Intrinsics;

public final class FileSaveMetaObserver implements Observer {
    public final FileSaveHelper helper;

    public FileSaveMetaObserver(FileSaveHelper fileSaveHelper) {
        this.helper = fileSaveHelper;
    }

    @Override
    public final void onChanged(Object value) {
        FileSaveHelper fileSaveHelper = this.helper;
        FileSaveHelper.SaveRequest fileMeta = (FileSaveHelper.SaveRequest) value;
        Intrinsics.checkNotNullParameter(fileSaveHelper, "this$0");
        Intrinsics.checkNotNullParameter(fileMeta, "fileMeta");
        // The callback is read on every change, so a result that arrives while no callback is set
        // is dropped, not queued.
        FileSaveHelper.SaveCallback saveCallback = fileSaveHelper.getCallback();
        if (saveCallback != null) {
            saveCallback.onSaveResult(fileMeta.getPending(), fileMeta.getTitle(), fileMeta.getCollectionUri());
        }
    }
}
