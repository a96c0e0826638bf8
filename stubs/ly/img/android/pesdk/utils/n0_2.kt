/*
 * Stand-in for an obfuscated media-store helper of the photo-editor SDK (utils.n0_2): b() makes the
 * gallery entry an export is written to and hands its Uri (null when it could not be made) to the
 * callback, on the calling thread (the media store answers at once from Android 10 on; no permission
 * is asked), so the export has started before the editor's next export request is looked at.
 */
package ly.img.android.pesdk.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.blend.ExportFormat

object n0_2 {
    @JvmStatic
    fun b(context: Context, format: ExportFormat, directory: String, fileName: String, callback: (Uri?) -> Unit) {
        val video = format.kind == 2
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + format.fileExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, format.mimeType.ifEmpty { "image/jpeg" })
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = try {
            context.contentResolver.insert(collection, values)
        } catch (e: RuntimeException) {
            null
        }
        callback(uri)
    }
}
