/*
 * Stand-in for the colour steps of the photo-editor SDK's export graph (the LUT and duotone programs
 * of RoxFilterOperation, the colour matrix part of RoxAdjustOperation), done without GL for
 * RoxSaveOperation: a filter is looked up per pixel at its intensity; brightness, contrast,
 * saturation and exposure become a ColorMatrix. Gamma, blacks, whites, shadows, highlights,
 * temperature, clarity and sharpness are curves or kernels of the GL programs: not applied here.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import app.assets.filters.DuotoneFilter
import app.assets.stickers.ColorLutFilter
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import kotlin.math.pow
import kotlin.math.roundToInt

internal object ExportColors {

    /** The adjustments as one colour filter; each value is -1..1 and 0 leaves the colours. */
    fun adjustments(settings: ColorAdjustmentSettings): ColorMatrixColorFilter {
        val matrix = ColorMatrix().apply { setSaturation(1f + settings.saturation2) }
        val contrast = 1f + settings.contrast2
        val scale = contrast * 2f.pow(settings.exposure2)
        val offset = 127.5f * (1f - contrast) + 255f * settings.brightness2
        matrix.postConcat(ColorMatrix(floatArrayOf(scale, 0f, 0f, 0f, offset, 0f, scale, 0f, 0f, offset, 0f, 0f, scale, 0f, offset, 0f, 0f, 0f, 1f, 0f)))
        return ColorMatrixColorFilter(matrix)
    }

    /** The photo with the chosen filter mixed in at its intensity; the photo itself for a filter that is no LUT or duotone. */
    fun filter(photo: Bitmap, settings: FilterSettings): Bitmap {
        val look = when (val filter = settings.filter) {
            is ColorLutFilter -> lut(filter)
            is DuotoneFilter -> duotone(filter)
            else -> return photo
        }
        val pixels = IntArray(photo.width * photo.height)
        photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        val intensity = settings.intensity
        for (i in pixels.indices) pixels[i] = mix(pixels[i], look(pixels[i]), intensity)
        return Bitmap.createBitmap(pixels, photo.width, photo.height, Bitmap.Config.ARGB_8888).also { photo.recycle() }
    }

    /** The LUT image's tiles, one a blue level (left to right, top to bottom), red across and green down each tile, read trilinearly. */
    private fun lut(filter: ColorLutFilter): (Int) -> Int {
        val image = filter.getBitmap()
        val width = image.width
        val cells = width / filter.columns
        val levels = filter.columns * filter.rows
        val table = IntArray(width * image.height).also { image.getPixels(it, 0, width, 0, 0, width, image.height) }
        val last = intArrayOf(cells - 1, cells - 1, levels - 1)
        return { color ->
            val at = floatArrayOf(Color.red(color) * last[0] / 255f, Color.green(color) * last[1] / 255f, Color.blue(color) * last[2] / 255f)
            val sum = FloatArray(3)
            for (corner in 0 until 8) {
                var weight = 1f
                val index = IntArray(3) { axis ->
                    val low = at[axis].toInt()
                    val up = corner shr axis and 1 == 1
                    weight *= if (up) at[axis] - low else 1f - (at[axis] - low)
                    if (up) minOf(low + 1, last[axis]) else low
                }
                val blue = index[2]
                val value = table[(blue / filter.columns * cells + index[1]) * width + blue % filter.columns * cells + index[0]]
                sum[0] += weight * Color.red(value)
                sum[1] += weight * Color.green(value)
                sum[2] += weight * Color.blue(value)
            }
            Color.argb(Color.alpha(color), sum[0].roundToInt(), sum[1].roundToInt(), sum[2].roundToInt())
        }
    }

    /** Luminance mapped from the dark to the light colour. */
    private fun duotone(filter: DuotoneFilter): (Int) -> Int = { color ->
        val luminance = (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f
        mix(filter.darkColor, filter.lightColor, luminance) and 0xffffff or (color and -0x1000000)
    }

    /** from blended towards to by t (0..1) in each colour channel; from's alpha. */
    private fun mix(from: Int, to: Int, t: Float): Int = Color.argb(
        Color.alpha(from),
        (Color.red(from) + (Color.red(to) - Color.red(from)) * t).roundToInt(),
        (Color.green(from) + (Color.green(to) - Color.green(from)) * t).roundToInt(),
        (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t).roundToInt()
    )
}
