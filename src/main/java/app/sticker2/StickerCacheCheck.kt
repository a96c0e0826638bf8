/*
 * Checks whether the sticker image for the given name is already in Glide's cache. It submits a
 * cache-only request, blocks on the result and always releases the request afterwards.
 */
package app.sticker2

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions

internal class StickerCacheCheck(
    private val url: String,
    private val context: Context
) {

    fun isHiResStickerInCache(): Boolean {

        val path = String.format(
            StickerHost.resolve("https://storage.googleapis.com/sample-media-store/stickers/%s.webp"),
            url
        )

        var glideLoader: FutureTarget<Drawable>? = null

        var loaderResult: Boolean

        try {
            glideLoader = Glide.with(context)
                .load(path)
                .onlyRetrieveFromCache(true)
                .apply(RequestOptions().dontTransform())
                .dontAnimate()
                .submit()

            // get() blocks the calling thread until the load ends; a cache miss fails the future,
            // which lands in the catch and yields false.
            val drawable = glideLoader.get() as Drawable?
            loaderResult = drawable != null
        } catch (exception: Exception) {
            loaderResult = false
        } finally {
            // Clearing in finally frees the request whether the load succeeded or threw.
            if (glideLoader != null) {
                Glide.with(context).clear(glideLoader)
            }
        }

        return loaderResult
    }
}
