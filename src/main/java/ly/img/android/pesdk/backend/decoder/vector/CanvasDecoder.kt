/*
 * Renders a CanvasDecoderDrawable subclass, given as a class, into bitmaps for the Decoder API.
 * drawInstance creates the drawable once by reflection and keeps it until invalidate resets it; if
 * it can't be created, a built-in error placeholder is used instead. Each getBitmap variant works
 * out a sample factor and passes it to drawAsBitmap, which sizes the bitmap by dividing source
 * units by the sample and scales the canvas by its inverse. decodeSize reads the drawable's size,
 * moving that work off the main thread when it is called there.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.Log
import androidx.annotation.Keep
import license.AppContext
import app.blend.StateSet
import debug.Policy
import graphics.FloatRect
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.ResetLazy
import ly.img.android.pesdk.utils.ThreadUtils
import model.ImageSize
import worker.ActionThread

@Keep
open class CanvasDecoder(context: Context, private var drawClass: Class<out CanvasDecoderDrawable>) : Decoder() {

  /**
   * Held weakly, so if the context has been collected, null is passed to the Context constructor.
   */
  private val contextValue: WeakReference<Context> = WeakReference(context)

  /**
   * Placeholder used when the drawable class can't be instantiated: a 1024x1024 black square with
   * three centred white lines of text.
   */
  private val brokenDrawable: CanvasDecoderDrawable = object : CanvasDecoderDrawable() {
    override fun draw(canvas: Canvas) {
      TextPaint().apply {
        color = Color.BLACK
        textSize = 100f
        textAlign = Paint.Align.CENTER

        canvas.drawRect(0f, 0f, 1024f, 1024f, this)

        color = Color.WHITE

        val cX = 512f

        val lineHeight = fontMetrics.let {
          it.bottom - it.top
        }
        // Starts the first baseline 1.5 line heights above the centre so the three lines sit
        // around it; with line height h the baselines fall at 512-1.5h, 512-0.5h and 512+0.5h.
        val cY = 512f - lineHeight.times(1.5f)
        canvas.drawText("Can't create Class", cX, cY, this)
        canvas.drawText("this could be a", cX, cY + lineHeight, this)
        canvas.drawText("Proguard/R8 Issue", cX, cY + lineHeight + lineHeight, this)
      }
    }

    override fun calculateSize() = ImageSize(1024, 1024)
  }

  /**
   * Only a missing Context constructor leads to the no-arg attempt; any other failure in either
   * attempt falls back to brokenDrawable and logs the cause.
   */
  internal val drawInstance = ResetLazy<CanvasDecoderDrawable> {
    @Suppress("CanBeVal")
    var drawable: CanvasDecoderDrawable

    try {
      drawable = drawClass.getConstructor(Context::class.java).newInstance(contextValue.get())
    } catch (e: NoSuchMethodException) {
      try {
        drawable = drawClass.newInstance()
      } catch (e: Exception) {
        drawable = brokenDrawable
        Log.e("FATAL EXCEPTION", "\n" + """
                    Can't create new ${drawClass.name}(context),
                    because you need a constructor with the context parameter only OR without any parameter.
                    If you have this constructor this could be a proguard issue.
                 """.trimIndent(), e)
      }
    } catch (e: Exception) {
      drawable = brokenDrawable
      Log.e("FATAL EXCEPTION", "Can't create CanvasDecoder.Drawable instance, because", e)
    }

    drawable
  }


  /**
   * Output size is the source size divided by sample, rounded and at least 1 pixel: a 1000x500
   * slice at sample 4 gives a 250x125 bitmap, and a slice left edge of 200 becomes a shift of -50.
   */
  private fun drawAsBitmap(slice: FloatRect?, sample: Float): Bitmap {
    val canvas: Canvas
    val resultBitmap: Bitmap

    if (slice != null) {
      val width = Math.max((slice.width() / sample).roundToInt(), 1)
      val height = Math.max((slice.height() / sample).roundToInt(), 1)
      resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      canvas = Canvas(resultBitmap)
      // The translation comes before the scale, so slice coordinates are divided by sample to
      // convert them to output pixels.
      canvas.translate(-slice.left / sample, -slice.top / sample)
    } else {
      resultBitmap = Bitmap.createBitmap(Math.max((size.width / sample).roundToInt(), 1),
          Math.max((size.height / sample).roundToInt(), 1), Bitmap.Config.ARGB_8888)
      canvas = Canvas(resultBitmap)
    }

    // The save and restore pair undoes the scale even if the drawable's draw throws.
    canvas.save()

    val value = 1.0F / sample
    try {
      canvas.scale(value, value)
      drawInstance.value?.draw(canvas)
    } finally {
      canvas.restore()
    }

    // Detaches the bitmap from the canvas before it is handed to the caller.
    canvas.setBitmap(null)

    return resultBitmap
  }


  /**
   * Moves region into coordinates relative to bounds, then multiplies them by the sample; for
   * example, bounds left 100 and region left 150 give 50 times the sample.
   */
  fun calculateImageSlice(bounds: RectF, region: RectF): FloatRect {
    val sample = calculateExactSample(bounds.width(), bounds.height(), true)

    val slice = FloatRect.copyFrom(region)
    slice.offset(-bounds.left, -bounds.top)
    slice.scaleBy(sample)
    return slice
  }

  override fun decodeSize(): ImageSize {
    var imageSize: ImageSize

    // On the main thread, the size is computed on an ActionThread while this thread polls every
    // millisecond; the finally block sets done even if creating the drawable throws, so the loop
    // always ends.
    if (ThreadUtils.isMainThread()) {
      Log.e("CanvasDrawable", "DecodeSize in mainThread not allowed\n" + Policy.threadTrace)
      try {
        val mainJob = ThreadUtils.MainThreadResultHolder<ImageSize?>()
        mainJob.done.set(false)

        ActionThread {
          try {
            mainJob.result = drawInstance.value?.size ?: ImageSize.EMPTY
          } finally {
            mainJob.done.set(true)
          }
        }.start()

        while (!mainJob.done.get()) {
          Thread.sleep(1)
        }

        val result = mainJob.result
        // Clears the holder so it no longer references the size.
        mainJob.result = null
        return result as ImageSize

      } catch (e: Exception) {
        e.printStackTrace()
        imageSize = ImageSize.EMPTY
      }
    } else {
      imageSize = drawInstance.value?.size ?: ImageSize.EMPTY
    }

    return imageSize
  }


  /** {@inheritDoc} */
  override fun getBitmap(targetWidth: Int, targetHeight: Int, keepAspect: Boolean, sampleSizeSet: StateSet?): Bitmap {
    // Renders the whole drawable, with the sample derived from the requested target size.
    val exactSample = calculateExactSample(targetWidth, targetHeight, true)
    return drawAsBitmap(null, exactSample)
  }

  /** {@inheritDoc} */
  override val drawable: Drawable
    get() {
      Log.w("IMGLY", "getDrawable is not implemented for CanvasDecoder.")
      return BitmapDrawable(AppContext.resources, BitmapUtils.emptyBitmap())
    }

  override val isVector: Boolean
    get() = true


  /**
   * The next access creates a new drawable instance, and the cached size is recomputed.
   */
  open fun invalidate() {
    drawInstance.reset()
    invalidateSize()
  }

  /** {@inheritDoc} */
  override fun getBitmap(bounds: RectF, region: RectF): Bitmap {
    val slice = calculateImageSlice(bounds, region)
    val exactSample = calculateExactSample(bounds.width(), bounds.height(), true)
    val resultBitmap = drawAsBitmap(slice, exactSample)
    // The slice is only needed while drawing, so it is recycled before the bitmap is returned.
    slice.recycle()
    return resultBitmap
  }

  override fun getBitmap(slice: FloatRect, sampleSize: Int): Bitmap {
    // The integer sample size is used directly as the scale divisor.
    return drawAsBitmap(slice, sampleSize.toFloat())
  }

  companion object {
    private val density = AppContext.resources.displayMetrics.density
    private val maxCacheSize = ceil((16384 * density).toDouble() * density).toInt()
  }
}
