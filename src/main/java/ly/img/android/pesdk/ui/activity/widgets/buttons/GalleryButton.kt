package ly.img.android.pesdk.ui.activity.widgets.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.d1_2
import androidx.appcompat.widget.e1_2
import androidx.appcompat.widget.m_2

import datasource.LastImageSource

import ly.img.android.pesdk.utils.ThreadUtils

import tasks.LastImageLoadTask

class GalleryButton(context: Context, attrs: AttributeSet?) : m_2(
    context, attrs, 0
), LastImageSource.Listener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val lastImageLoader: LastImageLoadTask

    init {
        post(d1_2(this, 3))
        // identityHashCode(null) is always 0, so every instance names its task "LoadLastImage0".
        lastImageLoader = LastImageLoadTask("LoadLastImage${System.identityHashCode(null)}", this)
    }

    override fun onLastImageLoaded() {
        // post defers the update to the view's message queue rather than running it inside the
        // loader callback.
        post(e1_2(this, 2))
    }

    override fun onLastImageReset() {}

    fun getLoadLastImage(): ThreadUtils.g_2 {
        return lastImageLoader
    }
}
