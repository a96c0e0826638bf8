/*
 * Read side of a request result: its texture, bitmap, status and keep-bitmap flag.
 */
package request

import android.graphics.Bitmap
import app.callback.BaseTexture
import graphics.Poolable

interface RequestResultReader : Poolable {
    fun isKeepBitmap(): Boolean
    fun getResultData(): BaseTexture?
    fun getStatus(): Int
    fun getBitmap(): Bitmap?
}
