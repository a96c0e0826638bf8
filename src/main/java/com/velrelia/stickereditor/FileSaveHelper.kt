/*
 * Creates an empty PNG entry in DCIM on a worker thread, then hands the outcome to the main thread
 * through LiveData. saveMediaFile stores the callback and submits work to the single-thread
 * executor. From Android 10 on, the work inserts a MediaStore row; before that, it creates a file
 * and has it scanned. Either way, and on any exception, a SaveRequest is posted to saveQueue,
 * which the observer receives while the activity is started. The executor is shut down on destroy.
 */
package com.velrelia.stickereditor

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.sticker2.FileSaveMetaObserver
import app.sticker2.ScanCompletedLogger
import android.os.Build
import logging.logDebug
import logging.logException
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executors

class FileSaveHelper(activity: AppCompatActivity) : LifecycleObserver {

    /**
     * The application context is kept, so no field of the helper holds the activity itself.
     */
    val context: Context = activity.applicationContext
    val contentResolver = context.contentResolver
    /**
     * There is only one thread, so saves run one at a time in the order they were submitted.
     */
    val executor = Executors.newSingleThreadExecutor()
    /**
     * postValue lets the worker thread publish results; if several are posted before the main
     * thread runs, only the last one is delivered.
     */
    val saveQueue = MutableLiveData<SaveRequest>()
    val observer = FileSaveMetaObserver(this)

    /**
     * Only the latest callback is kept, so a second saveMediaFile call replaces it before the
     * first save finishes.
     */
    var callback: SaveCallback? = null

    /**
     * Observing with the activity as owner ties delivery to its lifecycle, and registering the
     * helper lets release run on destroy.
     */
    init {
        saveQueue.observe(activity, observer)
        activity.lifecycle.addObserver(this)
    }

    // Points the entry at DCIM and marks it pending until the image is written
    fun createPendingImageUri(values : ContentValues): Uri {
        values.apply {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM
            )
        }
        // This is only the collection Uri on the primary external volume; insertEmptyImage inserts
        // the row itself.
        val uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        return uri
    }

    /**
     * Creates the DCIM folder if needed, creates or truncates the file to zero bytes, and returns
     * a file Uri. The scan runs asynchronously, so the file may not be indexed yet when this
     * returns.
     */
    fun createImageFile(context: Context, displayName: String): Uri {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val file = File(directory, displayName)

        directory.mkdirs()
        FileOutputStream(file).close()
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.toString()),
            null,
            ScanCompletedLogger.INSTANCE
        )
        return Uri.fromFile(file)
    }

    fun insertEmptyImage(values: ContentValues, uri : Uri): Uri {
        val resolver = contentResolver
        // Both insert and openOutputStream may return null; the !! turns that into an exception,
        // which saveMediaFile catches and reports as failed.
        val actualUri = resolver.insert(uri, values)
        logDebug("Attempting to open output stream to $actualUri")
        val stream: OutputStream = resolver.openOutputStream(actualUri!!)!!
        stream.close()
        return actualUri
    }

    /**
     * Safe to call from the worker thread, because it posts rather than sets.
     */
    fun enqueueSave(
        pending: Boolean,
        displayName: String,
        title: String,
        collectionUri: Uri,
        values: ContentValues
    ) {
        saveQueue.postValue(SaveRequest(pending, displayName, collectionUri, title, values))
    }

    /**
     * Makes the picture's entry in DCIM off the main thread: a pending MediaStore entry from
     * Android 10 on, a file before. The callback then gets whether it was made, its name and its
     * Uri, on the main thread once the activity is started.
     */
    fun saveMediaFile(fileNameToSave: String, saveCallback: SaveCallback) {
        callback = saveCallback
        executor.submit {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameToSave)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val uri = insertEmptyImage(values, createPendingImageUri(values))
                    enqueueSave(true, fileNameToSave, fileNameToSave, uri, values)
                } else {
                    // pending is true on this path as well, so the flag does not tell which branch
                    // ran.
                    enqueueSave(true, fileNameToSave, fileNameToSave, createImageFile(context, fileNameToSave), values)
                }
            } catch (e: Exception) {
                logException(e)
                // A failure still posts a request, with Uri.EMPTY, so the observer hears about it
                // too.
                enqueueSave(false, fileNameToSave, fileNameToSave, Uri.EMPTY, values)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        // shutdownNow interrupts a save that is running and drops any that are queued.
        executor.shutdownNow()
    }

    /**
     * Carries one outcome from the worker to the observer; pending false marks a failed save.
     */
    class SaveRequest(
        var pending: Boolean,
        var displayName: String,
        var collectionUri: Uri,
        var title: String,
        var values: ContentValues
    )

    interface SaveCallback {
        fun onSaveResult(success: Boolean, title: String, imageUri: Uri)
    }
}
