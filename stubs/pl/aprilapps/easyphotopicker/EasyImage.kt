/*
 * Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, which no registry here
 * serves): its builder, which names the gallery folder that pictures are saved under; opening the
 * gallery or the document picker, and handling their result: the picked image is copied into the
 * app's cache and handed over as a MediaFile (the tree's copies of the library's result classes
 * live in app/media).
 */
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import app.media.MediaFile
import app.media.MediaPickException
import app.media.PickSource
import java.io.File
import java.io.IOException

class EasyImage private constructor(val folderName: String) {

    interface Callbacks {
        fun onImagePickerError(error: Throwable, source: PickSource)
        fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: PickSource)
        fun onCanceled(source: PickSource)
    }

    abstract class DefaultCallback : Callbacks {
        override fun onCanceled(source: PickSource) {}
    }

    fun openDocuments(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        activity.startActivityForResult(intent, REQUEST_DOCUMENTS)
    }

    fun openGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        activity.startActivityForResult(intent, REQUEST_GALLERY)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: Callbacks) {
        val source = when (requestCode) {
            REQUEST_DOCUMENTS -> PickSource.DOCUMENTS
            REQUEST_GALLERY -> PickSource.GALLERY
            else -> return
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source)
            return
        }
        val uri = data?.data
        if (uri == null) {
            callbacks.onImagePickerError(MediaPickException(), source)
            return
        }
        try {
            val folder = File(activity.cacheDir, folderName).apply { mkdirs() }
            val file = File(folder, "picked_${System.currentTimeMillis()}.jpg")
            activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            callbacks.onMediaFilesPicked(arrayOf(MediaFile(uri, file)), source)
        } catch (e: IOException) {
            callbacks.onImagePickerError(e, source)
        }
    }

    private companion object {
        const val REQUEST_DOCUMENTS = 34961
        const val REQUEST_GALLERY = 34962
    }

    class Builder(private val context: Context) {
        private var folderName: String = context.applicationInfo.loadLabel(context.packageManager).toString()

        fun setFolderName(folderName: String) = apply { this.folderName = folderName }

        fun build() = EasyImage(folderName)
    }
}
