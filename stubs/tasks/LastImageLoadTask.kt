/*
 * Stand-in for the photo-editor SDK's last-image loader (tasks.LastImageLoadTask): a named task
 * that reads the newest picture of the gallery into LastImageSource.image (a thumbnail) and tells
 * its listener; with no picture it resets the image.
 */
package tasks

import android.content.ContentUris
import android.graphics.BitmapFactory
import android.provider.MediaStore
import datasource.LastImageSource
import license.AppContext
import ly.img.android.pesdk.utils.ThreadUtils

class LastImageLoadTask(name: String, private val listener: LastImageSource.Listener) : ThreadUtils.g_2(name) {
    override fun run() {
        val resolver = AppContext.getContext().contentResolver
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val id = try {
            resolver.query(collection, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (e: RuntimeException) {
            null
        }
        val image = id?.let {
            try {
                resolver.openInputStream(ContentUris.withAppendedId(collection, it))?.use { input ->
                    BitmapFactory.decodeStream(input, null, BitmapFactory.Options().apply { inSampleSize = 8 })
                }
            } catch (e: Exception) {
                null
            }
        }
        LastImageSource.image = image
        if (image != null) listener.onLastImageLoaded() else listener.onLastImageReset()
    }
}
