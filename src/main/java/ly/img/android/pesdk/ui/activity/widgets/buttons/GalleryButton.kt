/*
 * Image button that shows the last image: it starts a LastImageLoadTask after construction,
 * passing itself as the task's listener, and sets LastImageSource.image as its bitmap when
 * notified.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import datasource.LastImageSource

import ly.img.android.pesdk.utils.ThreadUtils

import tasks.LastImageLoadTask

class GalleryButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(
    context, attrs, 0
), LastImageSource.Listener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val lastImageLoader: LastImageLoadTask

    init {
        // The posted runnable runs after the constructor returns, so lastImageLoader, which is
        // assigned on the next line, is set by then.
        post { getLoadLastImage().requestLoad() }
        lastImageLoader = LastImageLoadTask("LoadLastImage${System.identityHashCode(null)}", this)
    }

    override fun onLastImageLoaded() {
        // LastImageSource.image is read when the runnable runs on the UI thread, not when the
        // callback arrives.
        post { setImageBitmap(LastImageSource.image) }
    }

    override fun onLastImageReset() {}

    fun getLoadLastImage(): ThreadUtils.g_2 {
        return lastImageLoader
    }
}
