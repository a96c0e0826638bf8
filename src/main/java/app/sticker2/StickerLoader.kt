/*
 * Fetches a sticker image as a File through Glide, wrapped in a small retry helper.
 * loadHiResSticker builds the URL, chooses cache behaviour from CacheMode and runs the blocking
 * Glide call on the IO dispatcher. It turns any exception into null, which retry treats as a
 * failed attempt. Nothing is logged for cache-only lookups.
 */
package app.sticker2

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.request.RequestOptions
import app.sticker.filters.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

object StickerLoader {

    suspend fun loadHiResSticker(context: Context, sticker: String, mode: CacheMode): File? {

        // With times = 1 the block runs once, waits a fixed 500 ms if it returned null, then runs
        // a final time, so there are at most two attempts.
        val result = retry(
            times = 1,
            initialDelay = 500,
            maxDelay = 1_000,
            factor = 2.0,
            growDelay = false
        ) {
            val url = String.format(
                StickerHost.resolve("https://storage.googleapis.com/sample-media-store/stickers/%s.webp"),
                sticker
            )

            if (mode != CacheMode.RETRIEVE_FROM_CACHE) {
                ErrorLogger.log("Attempting to download sticker $url")
            }

            withContext(Dispatchers.IO) {
                try {

                    val requestManager = Glide.with(context)
                        .`as`(File::class.java)
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .load(url)
                        .set(HttpGlideUrlLoader.TIMEOUT, 15_000)
                        .apply(
                            RequestOptions()
                                .override(350, 350)
                        )
                        .dontAnimate()

                    // SKIP_CACHE disables disk and memory caching, RETRIEVE_FROM_CACHE fails
                    // unless the file is already cached, and NONE keeps Glide's default disk
                    // strategy.
                    when (mode) {

                        CacheMode.SKIP_CACHE -> {
                            requestManager.diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            )
                                .skipMemoryCache(true)
                        }

                        CacheMode.RETRIEVE_FROM_CACHE -> {
                            requestManager.onlyRetrieveFromCache(true)
                        }

                        else -> {
                            requestManager
                        }
                    }.submit().get() as File?

                } catch (exception: Exception) {

                    if (mode != CacheMode.RETRIEVE_FROM_CACHE) {

                        ErrorLogger.log("Attempt to download image failed")

                        // Renders the stack trace into a string so ErrorLogger.log can record it
                        // as text.
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)

                        exception.printStackTrace(pw)

                        pw.flush()

                        ErrorLogger.log(sw.toString())

                    }

                    // Returning null rather than rethrowing lets retry make another attempt.
                    null
                }
            }
        }

        if (result == null && mode != CacheMode.RETRIEVE_FROM_CACHE) {
            ErrorLogger.logException(Exception("Error: Unable to load high def version"))
        }

        return result
    }

    /**
     * Runs block up to times + 1 times and returns the first non-null result. After each failed
     * attempt in the loop it waits currentDelay; when growDelay is true, that delay is multiplied
     * by factor from the second pass on and capped at maxDelay. For example, initialDelay 500,
     * factor 2.0, maxDelay 1000 and times 3 give waits of 500, 1000 and 1000. With times 0 the
     * block runs once with no delay.
     */
    suspend fun <T : Any> retry(
        times: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        growDelay: Boolean,
        block: suspend () -> T?
    ): T? {

        var currentDelay = initialDelay

        repeat(times) {
            if (it > 0 && growDelay) {
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
            // return@retry leaves the whole function with the value and skips the delay.
            block()?.let { return@retry it }
            delay(currentDelay)
        }
        // The final attempt comes after the last delay, and its result is returned even if null.
        return block()
    }

    enum class CacheMode {
        SKIP_CACHE,
        RETRIEVE_FROM_CACHE,
        NONE
    }
}
