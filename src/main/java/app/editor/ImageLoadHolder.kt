package app.editor

import android.content.Context
import android.graphics.Bitmap
import i3.c_2

class ImageLoadHolder(val context: Context) {

    /**
     * Every Glide request submitted by MainImageLoadTask is added here. Nothing in this class
     * removes them.
     */
    val pendingLoads = ArrayList<c_2<Bitmap>>()

}
