package app.graphics

import android.graphics.Bitmap

/** Receives the editor's bitmap when it is ready to be saved. */
interface BitmapListener {
    fun onBitmapReady(bitmap: Bitmap?)
}
