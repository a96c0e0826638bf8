/*
 * Handles the result of an image save. On success, the written output file is copied into the
 * destination Uri and the temporary file is deleted. On Android Q and later, a release runnable is
 * queued on the save helper's executor. The share screen is then opened for the Uri, a success
 * snackbar is shown, the progress display is hidden and the draft flag is reset. A save failure,
 * or any exception on the success path, hides progress, logs a generic error and shows the failure
 * snackbar.
 */
package com.velrelia.stickereditor

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.sticker2.PendingMediaReleaseRunnable
import app.graphics.EditorCallbacks
import java.io.File
import java.io.FileInputStream
import app.sticker.filters.ErrorLogger
import thug.life.photo.sticker.maker.R
import app.sticker.render.StickerUtils

class ImageSaveCallback(
    private val activity: EditImageActivity,
    private val uri: Uri,
    private val file: File
) : EditorCallbacks.SaveCallback {
    override fun onSuccess(outputPath: String) {
        val outputStream = activity.getContentResolver().openOutputStream(this.uri)
        try {
            outputStream?.use { stream ->
                FileInputStream(outputPath).use { inputStream ->
                    val buffer = ByteArray(1024)
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; for
                    // example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
                    while (true) {
                        val read = inputStream.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        stream.write(buffer, 0, read)
                    }
                }
            }
            activity.showProgress()
            activity.updateProgress(80)
            file.delete()
            val fileSaveHelper = activity.fileSaveHelper
            if (fileSaveHelper != null) {
                val contentResolver = activity.getContentResolver()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A null executor throws here, and the exception is handled by the catch block
                    // below.
                    fileSaveHelper.executor!!
                        .submit(PendingMediaReleaseRunnable(fileSaveHelper, contentResolver))
                }
            }
            val intent =
                Intent(activity.getApplicationContext(), ShareActivitySingle::class.java).apply {
                    data = this@ImageSaveCallback.uri
                }
            activity.startActivity(intent)
            StickerUtils.showSnackbar(
                activity,
                activity.getString(R.string.image_saved_successfully)
            )
            activity.hideProgress()
            activity.resetDraftFlag()
        } catch (e: Exception) {
            activity.hideProgress()
            ErrorLogger.log(Exception("Failed to write image to Uri: Failure Saving File"))
            StickerUtils.showSnackbar(
                activity,
                activity.getString(R.string.failed_to_save_image)
            )
        }
    }

    /**
     * The save itself failed, so nothing was written to the Uri and the temporary file is left in
     * place.
     */
    override fun onFailure(e: Exception?) {
        this.activity.hideProgress()
        ErrorLogger.log(Exception("Failed to save image: Failure Saving File"))
        StickerUtils.showSnackbar(
            this.activity,
            this.activity.getString(R.string.failed_to_save_image)
        )
    }
}
