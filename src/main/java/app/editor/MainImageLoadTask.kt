/*
 * Loads the image at filePath as a bitmap sized to fit both the GL size limit and a byte budget.
 * It first reads only the file's bounds. It then computes override dimensions that keep the aspect
 * ratio. Glide decodes the file with memory and disk caching off and registers the load in the
 * ImageLoadHolder, so clear() can cancel it. Any failure is logged and yields null.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.bumptech.glide.Glide
import com.velrelia.stickereditor.EditImageActivity
import com.bumptech.glide.request.RequestOptions
import app.sticker.filters.ErrorLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import thug.life.photo.sticker.maker.R

class MainImageLoadTask(
    private val filePath: String,
    val loader: ImageLoadHolder
) {

    suspend operator fun invoke(): Bitmap? {
        val bitmapSizeOptions = BitmapFactory.Options().apply {
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels; for an
            // unreadable file both are -1.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, bitmapSizeOptions)
        //get provided width / height
        val outputWidth = bitmapSizeOptions.outWidth
        val outputHeight = bitmapSizeOptions.outHeight
        val message = String.format(loader.context.getString(R.string.pre_picture_dimension_format_string), outputWidth, outputHeight)
        ErrorLogger.log(message)
        Log.d("MainImageLoader", "onCreate: "+String.format(loader.context.getString(R.string.pre_picture_dimension_format_string), outputWidth, outputHeight))
        Log.d("MainImageLoader", "loadFilePath: "+filePath)

        var maxOpenGlSize = EditImageActivity.getMaxSafeOpenGlSize()
        // A non-positive reported limit falls back to 2048.
        if(maxOpenGlSize <= 0) {
            maxOpenGlSize = 2048
        }
        var outputWidthOverride = bitmapSizeOptions.outWidth
        var outputHeightOverride = bitmapSizeOptions.outHeight
        // Sets the longer side to the limit and scales the other in proportion; for example,
        // 4000x3000 with a limit of 2048 becomes 2048x1536.
        if(outputWidthOverride > maxOpenGlSize || outputHeightOverride > maxOpenGlSize) {
            if(outputHeightOverride > outputWidthOverride) {
                outputWidthOverride = (outputWidthOverride * (maxOpenGlSize/(outputHeightOverride.toFloat()))).toInt()
                outputHeightOverride = maxOpenGlSize
            }else{
                outputHeightOverride = (outputHeightOverride * (maxOpenGlSize/(outputWidthOverride.toFloat()))).toInt()
                outputWidthOverride = maxOpenGlSize
            }
        }

        // Ensure that even with smaller values we do not exceed boundaries
        while(outputWidthOverride*outputHeightOverride*4 > 5242880){
            // Each pass shrinks both sides by 5% and truncates, until width*height*4 is at most
            // 5242880. For example, 2048x1536 gives 12582912, so several passes run.
            outputWidthOverride = (outputWidthOverride.toFloat() * 0.95).toInt()
            outputHeightOverride = (outputHeightOverride.toFloat() * 0.95).toInt()
        }

        ErrorLogger.log(String.format("Picture dimension override values (maxOpenGlSize, width, height) (%d, %d, %d)", maxOpenGlSize, outputWidthOverride, outputHeightOverride))
        // get() blocks until Glide finishes, and Glide rejects it on the main thread. This
        // function does not switch dispatchers, so the caller must run it off the main thread.
        var bitmap = try{
            Glide.with(loader.context)
                .asBitmap()
                .load(File(filePath))
                .apply(RequestOptions().override(outputWidthOverride, outputHeightOverride))
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .submit().apply {
                    // Registered before get() blocks, so ImageLoadHolder.clear() can cancel it;
                    // get() then throws and the catch returns null.
                    loader.pendingLoads.add(this)
                }.get()
        }catch (e: Exception){
            ErrorLogger.logException(e);null
        }



        //get width / height after loading
        if(bitmap != null){
            val messageOutput = String.format(loader.context.getString(R.string.post_picture_dimension_format_string), bitmap.width, bitmap.height)
            ErrorLogger.log(messageOutput)
            Log.d("MainImageLoader", "onCreate: "+String.format(loader.context.getString(R.string.post_picture_dimension_format_string), bitmap.width, bitmap.height))

            // A size mismatch is only logged; the bitmap is returned as decoded.
            if(outputHeightOverride != bitmap.height || outputWidthOverride != bitmap.width){
                ErrorLogger.log("Override width / height do not match output")
            }

        }
        return bitmap
    }
}
