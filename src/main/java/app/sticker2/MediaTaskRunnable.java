/*
 * Runs one of three unrelated jobs, chosen by kind, reading owner and payload as different types
 * for each. Kind 0 creates a media entry for an image file and queues the save result on a
 * FileSaveHelper. Kind 1 adds a value supplier to a lazily resolved set, and kind 2 runs a block
 * and passes its result to a job. Any other kind does nothing.
 */
package app.sticker2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import kotlin.jvm.internal.Intrinsics;
import app.lazy.LazySetSupplier;
import app.function.Supplier;
import app.editor.dispatch.ThreadTask;
import app.sticker.filters.ErrorLogger;

import com.velrelia.stickereditor.FileSaveHelper;

import kotlin.jvm.functions.Function0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.utils.ThreadUtils;

import thug.life.photo.sticker.maker.R;


public final class MediaTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The first argument becomes owner and the second payload. Their types must match the kind, or
     * the casts in run fail.
     */
    public MediaTaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Cursor cursor = null;
        List sceneModes = null;
        switch (i) {
            case 0:
                // Creates the media entry for the file and hands its path to the save helper.
                String str = (String) this.owner;
                FileSaveHelper fileSaveHelper = (FileSaveHelper) this.payload;
                Intrinsics.checkNotNullParameter(str, "$fileNameToSave");
                Intrinsics.checkNotNullParameter(fileSaveHelper, "this$0");
                try {
                    ContentValues imageDetails = new ContentValues();
                    imageDetails.put("_display_name", str);
                    // Timestamps are whole seconds: integer division drops the milliseconds, so
                    // 5,999 ms becomes 5, and the result is narrowed to int.
                    int currentTs = (int) (System.currentTimeMillis() / 1000);
                    imageDetails.put("date_added", Integer.valueOf(currentTs));
                    imageDetails.put("date_modified", Integer.valueOf(currentTs));
                    imageDetails.put("datetaken", Integer.valueOf(currentTs));
                    int sdkInt = Build.VERSION.SDK_INT;
                    Uri saveImageUri;
                    // Three API ranges: below 28 the helper creates the file itself, above 28 the
                    // empty image goes into a newly created pending URI, and at exactly 28 it goes
                    // straight into the external images collection.
                    if (sdkInt < 28) {
                        saveImageUri = fileSaveHelper.createImageFile(fileSaveHelper.getContext(), str);
                    } else if (sdkInt > 28) {
                        saveImageUri = fileSaveHelper.insertEmptyImage(imageDetails, fileSaveHelper.createPendingImageUri(imageDetails));
                    } else {
                        Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intrinsics.checkNotNullExpressionValue(imageCollection, "imageCollection");
                        saveImageUri = fileSaveHelper.insertEmptyImage(imageDetails, imageCollection);
                    }
                    // Up to API 28 the URI's own path is passed on; above 28 the file path is read
                    // from the _data column of the inserted row instead.
                    if (sdkInt <= 28) {
                        fileSaveHelper.enqueueSave(true, saveImageUri.getPath(), null, saveImageUri, imageDetails);
                    } else {
                        cursor = fileSaveHelper.getContentResolver().query(saveImageUri, new String[]{"_data"}, null, null, null);
                        Intrinsics.checkNotNull(cursor);
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        fileSaveHelper.enqueueSave(true, cursor.getString(columnIndex), null, saveImageUri, imageDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(e);
                    fileSaveHelper.enqueueSave(false, null, e.getMessage(), null, null);
                } finally {
                    // The cursor exists only when the above-28 query ran; it is closed whether or
                    // not that branch threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            case 1:
                // Adds the value now if the set is already resolved, otherwise keeps the supplier for later.
                LazySetSupplier lazySetSupplier = (LazySetSupplier) this.owner;
                Supplier valueSupplier = (Supplier) this.payload;
                // Locking the set supplier makes the resolved check and the add one step for any
                // code that locks the same object. Once resolved, get() runs right away while the
                // lock is held.
                synchronized (lazySetSupplier) {
                    if (lazySetSupplier.resolved == null) {
                        lazySetSupplier.pending.add(valueSupplier);
                    } else {
                        lazySetSupplier.resolved.add(valueSupplier.get());
                    }
                }
                return;
            case 2:
                ThreadUtils.k_2 job = (ThreadUtils.k_2) this.owner;
                Function0 block = (Function0) this.payload;
                ReentrantLock reentrantLock = ThreadTask.LOCK;
                Intrinsics.checkNotNullParameter(job, "$glJob");
                Intrinsics.checkNotNullParameter(block, "$block");
                // The block runs on the calling thread and its result goes straight to the job's
                // a; an exception from the block propagates out of run.
                job.a(block.invoke());
                return;
        }
    }
}
