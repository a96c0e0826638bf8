package app.editor

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget

class ImageLoadHolder(val context: Context) {

    /**
     * Every Glide request submitted by MainImageLoadTask is added here. Nothing in this class
     * removes them.
     */
    val pendingLoads = ArrayList<FutureTarget<Bitmap>>()

    /** Cancels the loads still running and forgets them all. */
    fun clear() {
        for (load in pendingLoads) load.cancel(true)
        pendingLoads.clear()
    }

}
