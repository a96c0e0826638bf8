/*
 * Marks the most recent queued save as finished in the media store. It writes is_pending = 0 for
 * its collection URI through the content resolver, which makes the item visible to other apps.
 */
package app.sticker2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.velrelia.stickereditor.FileSaveHelper;

public final class PendingMediaReleaseRunnable implements Runnable {
    public final FileSaveHelper fileSaver;
    public final ContentResolver resolver;

    public PendingMediaReleaseRunnable(FileSaveHelper fileSaver2, ContentResolver resolver2) {
        this.fileSaver = fileSaver2;
        this.resolver = resolver2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileSaveHelper fileSaver2 = this.fileSaver;
        ContentResolver contentResolver = this.resolver;
        Intrinsics.checkNotNullParameter(fileSaver2, "this$0");
        Intrinsics.checkNotNullParameter(contentResolver, "$contentResolver");
        FileSaveHelper.SaveRequest lastValue = (FileSaveHelper.SaveRequest) fileSaver2.getSaveQueue().getValue();
        // With no queued request nothing is updated; a queued request must have non-null values,
        // or checkNotNull throws.
        if (lastValue != null) {
            ContentValues releaseContent = lastValue.getValues();
            Intrinsics.checkNotNull(releaseContent);
            // The values object returned here is emptied before is_pending is set, leaving 0 for
            // that column as its only entry.
            releaseContent.clear();
            releaseContent.put("is_pending", (Integer) 0);
            Uri contentUri = lastValue.getCollectionUri();
            // No update is made when the request has no collection URI.
            if (contentUri != null) {
                contentResolver.update(contentUri, lastValue.getValues(), null, null);
            }
        }
    }
}
