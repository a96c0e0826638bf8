/*
 * Keeps the state that sprite layers share: position, rotation, mirroring, color adjustments,
 * opacity and a start and end time, each held in an ImglySettings.SettingsProperty delegate. The
 * color setters only store a value and raise the colorMatrixDirty flag. getColorFilter then
 * rebuilds colorMatrixValue from all of these values on its next call and announces the new
 * filter. notifyChanged sends each event twice, once as given and once under the subclass key from
 * the abstract prefixKey. applySavedState raises the dirty flag again, so the next filter reflects
 * a restored state.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import app.sticker.filters.StickerUtils
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class offers every setting for a Sticker Layer.
 */
abstract class SpriteLayerSettings(parcel: Parcel? = null) :
    AbsLayerSettings(parcel) {
    var normalizedXValue: Double by ImglySettings.SettingsProperty(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    var normalizedYValue: Double by ImglySettings.SettingsProperty(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    /**
     * In degrees, as the modulo 360 in flipVertical shows; it is not normalized when written.
     */
    var rotationValue: Float by ImglySettings.SettingsProperty(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    var hasInitialPosition: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf<String>(), null, null, null, null, null)
        private set
    /**
     * Zero means no solid color, and getColorFilter then checks colorizeColorValue instead; a
     * nonzero solid color wins over any colorize color.
     */
    var solidColorValue: Int by ImglySettings.SettingsProperty(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var colorizeColorValue: Int by ImglySettings.SettingsProperty(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    /**
     * Starts true, so the first getColorFilter call builds the matrix.
     */
    private val colorMatrixDirty = AtomicBoolean(true)
    /**
     * getColorFilter resets and rebuilds this matrix in place whenever the dirty flag is set.
     */
    val colorMatrixValue: ColorMatrix by ImglySettings.SettingsProperty(ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    /**
     * Feeds the last step of getColorFilter, but assigning it directly does not raise the dirty
     * flag, so the filter only changes after markColorFilterDirty runs.
     */
    var opacityValue: Float by ImglySettings.SettingsProperty(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    var contrastValue: Float by ImglySettings.SettingsProperty(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var brightnessValue: Float by ImglySettings.SettingsProperty(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var saturationValue: Float by ImglySettings.SettingsProperty(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var horizontalMirrored: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var startTimeInNano: Long by ImglySettings.SettingsProperty(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.START_TIME"), null, null, null, null, null)
    /**
     * Raw stored end time; the default -1 is reported by endTimeInNano as Long.MAX_VALUE / 2.
     */
    private var endTimeInNanoValue: Long by ImglySettings.SettingsProperty(-1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.END_TIME"), null, null, null, null, null)

    /** Whether startTimeInNano counts from the start of the trimmed video rather than from 0. */
    var isStartTimeAbsolute: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.START_TIME"), null, null, null, null, null)
    /** Whether endTimeInNano counts from the end of the trimmed video. */
    var isEndTimeAbsolute: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.END_TIME"), null, null, null, null, null)

    /** A still image: its time range may lie outside the visible range of the video. */
    open val isImage: Boolean
        get() = false

    /***
     * The endTime of this sticker.
     *
     * Returns Long.MAX_VALUE / 2 if no positive end time is set.
     */
    var endTimeInNano: Long
        get() = endTimeInNanoValue.let { if (it > 0) it else null }
                ?: Long.MAX_VALUE / 2
        set(value) {
            // Stores the value unchanged; 0 or -1 reads back as Long.MAX_VALUE / 2, while 5000
            // reads back as 5000.
            endTimeInNanoValue = value
        }

    fun markHasInitialPosition() {
        hasInitialPosition = true
    }

    fun setSolidColor(color: Int) {
        solidColorValue = color
        // The flag is raised before the event goes out, so a listener that reads getColorFilter
        // during the event gets a rebuilt matrix.
        markColorFilterDirty()
        notifyChanged("SpriteLayer.SOLID_COLOR")
    }

    fun setColorizeColor(color: Int) {
        colorizeColorValue = color
        markColorFilterDirty()
        notifyChanged("SpriteLayer.COLORIZE_COLOR")
    }

    /**
     * The contrast, brightness and saturation setters send no event; listeners learn of the change
     * through COLOR_FILTER when getColorFilter next rebuilds.
     */
    fun setContrast(contrast: Float) {
        contrastValue = contrast
        markColorFilterDirty()
    }

    fun setBrightness(brightness: Float) {
        brightnessValue = brightness
        markColorFilterDirty()
    }

    fun setSaturation(saturation: Float) {
        saturationValue = saturation
        markColorFilterDirty()
    }

    /**
     * Flips the sticker layer horizontally.
     *
     * @return [SpriteLayerSettings] for chaining
     */
    fun flipHorizontal(): SpriteLayerSettings {
        // A toggle, so two calls restore the original mirroring.
        horizontalMirrored = !horizontalMirrored

        notifyChanged("SpriteLayer.FLIP_HORIZONTAL")
        notifyChanged("SpriteLayer.PLACEMENT_INVALID")

        return this
    }

    /**
     * Flips the sticker layer vertically.
     *
     * @return [SpriteLayerSettings] for chaining
     */
    fun flipVertical(): SpriteLayerSettings {
        // A vertical flip equals a 180 degree turn plus a horizontal mirror: rotation 30 becomes
        // 210, and 350 becomes 530 % 360 = 170. Kotlin's % keeps the sign, so -300 becomes -120.
        rotationValue = (rotationValue + 180) % 360
        horizontalMirrored = !horizontalMirrored

        notifyChanged("SpriteLayer.FLIP_VERTICAL")
        notifyChanged("SpriteLayer.PLACEMENT_INVALID")

        return this
    }

    /**
     * Compiles the values and returns the color matrix for the image.
     *
     * @return color matrix
     */
    fun getColorFilter(): ColorMatrix {
        // The flag is cleared atomically before the rebuild, so only the caller that wins the swap
        // rebuilds, and a setter that raises the flag during a rebuild causes another rebuild on
        // the next call.
        val colorFilterIsDirty = colorMatrixDirty.compareAndSet(true, false)

        if (colorFilterIsDirty) {
            // Starts again from the identity, so steps from an earlier build do not stack up.
            colorMatrixValue.reset()

            if (solidColorValue != 0) {
                // r, g and b stay in 0..255 because they go into the offset column, while a is
                // scaled to 0..1 because it multiplies the source alpha.
                val r = Color.red(solidColorValue).toFloat()
                val g = Color.green(solidColorValue).toFloat()
                val b = Color.blue(solidColorValue).toFloat()
                val a = Color.alpha(solidColorValue).toFloat() / 255

                // Grayscale first, then replace the channels with the solid color
                colorMatrixValue.postConcat(
                    ColorMatrix().apply {
                        setSaturation(0.0f)
                        // The rows are R, G, B and A, and the columns are R, G, B, A and offset.
                        // Every color multiplier is 0, so each pixel becomes the solid color, and
                        // alpha becomes source alpha times a. Example: alpha 128 with red 255
                        // gives R 255, G 0, B 0 and about half the source alpha.
                        postConcat(
                            ColorMatrix(
                                floatArrayOf(
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    r,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    g,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    b,
                                    0f,
                                    0f,
                                    0f,
                                    a,
                                    0f
                                )
                            )
                        )
                    }
                )
            } else if (colorizeColorValue != 0) {
                // Unlike the solid case, all four are 0..1 factors, because they scale the gray
                // value on the diagonal.
                val r = Color.red(colorizeColorValue) / 255.0f
                val g = Color.green(colorizeColorValue) / 255.0f
                val b = Color.blue(colorizeColorValue) / 255.0f
                val a = Color.alpha(colorizeColorValue) / 255.0f

                // Grayscale first, then tint the channels with the colorize color
                colorMatrixValue.postConcat(
                    ColorMatrix().apply {
                        setSaturation(0.0f)
                        // After grayscale, each channel is the gray value times its factor. With
                        // red 255, green 128 and blue 0, a gray pixel of 200 becomes about R 200,
                        // G 100, B 0, and alpha is scaled by a.
                        postConcat(
                            ColorMatrix(
                                floatArrayOf(
                                    r,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    g,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    b,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    a,
                                    0f
                                )
                            )
                        )
                    }
                )
            }

            // postConcat applies each matrix after the ones before it, so the order is color step,
            // saturation, contrast, brightness, then opacity on the final alpha.
            colorMatrixValue.postConcat(StickerUtils.saturationMatrix(saturationValue))
            colorMatrixValue.postConcat(StickerUtils.contrastMatrix(contrastValue))
            colorMatrixValue.postConcat(StickerUtils.brightnessMatrix(brightnessValue))
            colorMatrixValue.postConcat(StickerUtils.alphaMatrix(opacityValue))

            // Sent only when a rebuild happened; a call that finds the flag clear returns the
            // matrix without an event.
            notifyChanged("SpriteLayer.COLOR_FILTER")
        }

        return colorMatrixValue
    }


    /**
     * Applies the given [Settings.SaveState] and marks the color filter as dirty.
     *
     * @param saveState the [Settings.SaveState]
     */
    final override fun applySavedState(saveState: Settings.SaveState) {
        // The base call comes first so the restored values are in place, and the dirty flag then
        // makes the next getColorFilter rebuild from them.
        super.applySavedState(saveState)

        markColorFilterDirty()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Dispatches the given identifier and, if it differs, also the identifier prefixed by [prefixKey].
     *
     * @param identifier this is a string to send the notification with
     */
    fun notifyChanged(identifier: String) {
        // For ObviLixLayerSettings, "SpriteLayer.SOLID_COLOR" goes out as itself and then as
        // "ObviLixLayerSettings.SpriteLayer.SOLID_COLOR". A prefixKey that returns its input
        // unchanged gives a single dispatch.
        this.dispatchEvent(identifier, false)

        val prefixKey = prefixKey(identifier)
        if (prefixKey != identifier) {
            this.dispatchEvent(prefixKey, false)
        }
    }

    /**
     * Maps a generic identifier to the subclass's own event key for the second dispatch in
     * notifyChanged.
     */
    abstract fun prefixKey(identifier: String): String

    fun markColorFilterDirty() {
        // Only raises the flag; no rebuild and no event happen until getColorFilter is called.
        colorMatrixDirty.set(true)
    }
}
