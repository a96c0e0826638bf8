package app.sticker2

import android.content.Context
import android.graphics.drawable.Drawable
import app.core.AppHelpers
import i3.i_2

internal class StickerCacheCheck(
    private val url: String,
    private val context: Context
) {

    fun isHiResStickerInCache(): Boolean {

        // Uses the same URL pattern as StickerLoader, so both refer to the same sticker entry.
        val path = String.format(
            "https://storage.googleapis.com/sample-media-store/stickers/%s.webp",
            url
        )

        var glideLoader: i3.c_2<Drawable>? = null

        var loaderResult: Boolean

        try {
            glideLoader = AppHelpers.getRequestManager(context)
                .q(path)
                .l()
                .a(i_2().v())
                .f()
                .R()

            val drawable = glideLoader.get() as Drawable?
            loaderResult = drawable != null
        } catch (exception: Exception) {
            loaderResult = false
        } finally {
            // Stays null only if building the request threw. Otherwise it is passed to j whether
            // get() succeeded or failed.
            if (glideLoader != null) {
                com.bumptech.glide.c_2.f(context).j(glideLoader)
            }
        }

        return loaderResult
    }
}
