/*
 * Loads a picture file into the editor off the main thread, sized to fit both the device's OpenGL
 * texture limit and a fixed memory budget. LoadMainImageFromFileAsync reads only the file's bounds
 * and works out target dimensions. It then has Glide decode the file at that size on the
 * background thread, and on the main thread hands the result to setSource and to a new mGPUImage.
 * The companion's maxTextureSize builds a throwaway offscreen EGL context just to query
 * GL_MAX_TEXTURE_SIZE.
 */
package thug.life.photo.sticker.maker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bumptech.glide.j
import com.bumptech.glide.r.h
import ja.burhanrashid52.photoeditor.i

import java.io.File

import pl.aprilapps.easyphotopicker.g

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.brush_controls.BrushControlType
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryType
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryType
import thug.life.photo.sticker.maker.sticker_controls.ControlType
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter
import thug.life.photo.sticker.maker.tools.ToolType

class EditImageActivity : BaseActivity(), i, View.OnClickListener,
    EmojiBSFragment.EmojiListener,
    OverlayBSFragment.OverlayListener,
    BackgroundBSFragment.BackgroundListener, FilterBSFragment.FilterListener,
    EditingToolsAdapter.OnItemSelected,
    StickerControlAdapter.OnItemSelected,
    BrushControlAdapter.OnItemSelected,
    EditImageBottomDialogFragment.EditBottomFragmentListener,
    StickerCategoryAdapter.OnItemSelected,
    EmojiCategoryAdapter.OnItemSelected {

    /**
     * Stays null until an image has loaded successfully; each successful load replaces it with a
     * new object.
     */
    private var mGPUImage: jp.co.cyberagent.android.gpuimage.b? = null

    /**
     * finishActivityIfLoadFails decides whether a failed decode closes the activity or only shows
     * the error toast.
     */
    private inner class LoadMainImageFromFileAsync internal constructor(
        val imageFileName: String,
        val finishActivityIfLoadFails: Boolean) : AsyncTask<String, String, Bitmap>() {
        /**
         * Computed in doInBackground and kept as fields so onPostExecute can compare them with the
         * decoded bitmap's real size.
         */
        var overrideHeight: Int = 0
        var overrideWidth: Int = 0

        override fun onPreExecute() {
            super.onPreExecute()
            // Both return paths of onPostExecute call hideLoading to clear this.
            showLoading(resources.getString(R.string.image_loading_editimage))
        }

        override fun doInBackground(vararg strings: String): Bitmap? {
            val optionsJustBounds = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
            // allocating pixels.
            optionsJustBounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageFileName, optionsJustBounds)
            val preWidth = optionsJustBounds.outWidth
            val preHeight = optionsJustBounds.outHeight
            ExceptionUtil.log(String.format(getString(R.string.pre_picture_dimension_format_string), preWidth, preHeight))
            Log.d(TAG, "onCreate: " + String.format(getString(R.string.pre_picture_dimension_format_string), preWidth, preHeight))
            Log.d(TAG, "loadFilePath: $imageFileName")
            // Read here, on the background thread, because each read creates and destroys an EGL
            // context. A result of 0 (no matching EGL config) falls back to 2048.
            var maxOpenGlSize = maxTextureSize
            if (maxOpenGlSize <= 0) {
                maxOpenGlSize = 2048
            }
            overrideWidth = optionsJustBounds.outWidth
            overrideHeight = optionsJustBounds.outHeight
            // The longer side is clamped to the limit and the other side scaled by the same ratio.
            // With a limit of 4096, an 8000x6000 photo becomes 4096x3072 (6000*4096/8000).
            if (overrideWidth > maxOpenGlSize || overrideHeight > maxOpenGlSize) {
                if (overrideWidth > overrideHeight) {
                    overrideWidth = maxOpenGlSize
                    overrideHeight = (overrideHeight.toFloat() * (maxOpenGlSize.toFloat() / optionsJustBounds.outWidth.toFloat())).toInt()
                } else {
                    overrideWidth = (overrideWidth.toFloat() * (maxOpenGlSize.toFloat() / optionsJustBounds.outHeight.toFloat())).toInt()
                    overrideHeight = maxOpenGlSize
                }
            }

            // Halve the size until the ARGB bitmap fits in 100 MB
            while (overrideWidth * overrideHeight * 4 > 104857600) {
                // With a limit of 16384, a 16000x12000 source is not clamped, but 16000*12000*4 =
                // 768,000,000 bytes. Two halvings give 4000x3000, which is 48,000,000 bytes.
                overrideWidth /= 2
                overrideHeight /= 2
            }

            ExceptionUtil.log(String.format("Picture dimension override values (maxOpenGlSize, width, height) (%d, %d, %d)",
                maxOpenGlSize, overrideWidth, overrideHeight))

            // get() blocks until decoding ends, so this must stay in doInBackground. Any
            // exception, such as an unreadable file, becomes a null result.
            return try {
                GlideApp.with(this@EditImageActivity)
                    .asBitmap()
                    .load(File(imageFileName))
                    .apply(h().fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.j.b)
                    .dontAnimate()
                    .submit(overrideWidth, overrideHeight)
                    .get()
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
                null
            }

        }

        override fun onPostExecute(resultBitmap: Bitmap?) {
            super.onPostExecute(resultBitmap)
            // Null means the decode threw in doInBackground.
            if (resultBitmap == null) {
                hideLoading()
                Toast.makeText(applicationContext, R.string.error_loading_image, Toast.LENGTH_LONG).show()
                if (finishActivityIfLoadFails) {
                    finish()
                }

                return
            }
            ExceptionUtil.log(String
                .format(
                    getString(R.string.post_picture_dimension_format_string),
                    resultBitmap.width,
                    resultBitmap.height
                ))
            Log.d(
                TAG,
                "onCreate: "
                    + String.format(
                    getString(R.string.post_picture_dimension_format_string),
                    resultBitmap.width,
                    resultBitmap.height
                ))

            // The decoded size can differ from the requested override, for instance through
            // rounding. A mismatch is only logged, and the bitmap is still used.
            if (overrideHeight != resultBitmap.height || overrideWidth != resultBitmap.width) {
                ExceptionUtil.logException(Exception("override width / height do not match output"))
            }

            // Order matters: setSource gets the bitmap first, then a new mGPUImage is built and
            // given the same bitmap. The loading indicator is cleared only after both.
            setSource(resultBitmap)
            mGPUImage = jp.co.cyberagent.android.gpuimage.b(this@EditImageActivity)
            mGPUImage!!.g(resultBitmap)
            hideLoading()
        }
    }

    companion object {
        private var TAG: String = EditImageActivity::class.java.simpleName

        /**
         * Nothing is cached, so every read repeats the full EGL setup and teardown.
         */
        val maxTextureSize: Int
            get() {
                val EGL_OPENGL_ES2_BIT = 0x0004
                val EGL_CONTEXT_CLIENT_VERSION = 0x3098

                val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                // eglInitialize writes the major and minor versions into indexes 0 and 1; they are
                // not used afterwards.
                var version = IntArray(2)
                EGL14.eglInitialize(display, version, 0, version, 1)

                val configAttributes = intArrayOf(
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE)

                val configs: Array<EGLConfig?> = arrayOfNulls(1)
                // Reused to receive the number of matching configs; zero means no usable config.
                version = IntArray(1)
                EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, configs.size, version, 0)
                if (version[0] == 0) {
                    EGL14.eglTerminate(display)
                    return 0
                }

                val config = configs[0]
                // glGetIntegerv needs a current context, so a tiny offscreen pbuffer and an ES 2
                // context are created only to make one current.
                val surfaceAttributes = intArrayOf(
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE)
                val surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttributes, 0)

                val contextAttributes = intArrayOf(
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE)
                val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0)
                EGL14.eglMakeCurrent(display, surface, surface, context)

                val maxTextureSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)

                // Unbinds before destroying the surface and context and terminating the display,
                // so no EGL objects outlive the query.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                EGL14.eglDestroySurface(display, surface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglTerminate(display)

                return maxTextureSize[0]
            }

    }
}
