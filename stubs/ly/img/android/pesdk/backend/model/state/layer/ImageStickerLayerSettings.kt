/*
 * Stand-in for the photo-editor SDK's ImageStickerLayerSettings: the settings of one image sticker
 * layer (the sticker, its normalized position, rotation and size, its aspect, the background
 * removal flag and state). The short names (L0, R0, t0, u0, N0, p0, ...) are the compiled names
 * the editor code calls; each forwards to the readable member beside it.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import app.assets.items.ImageSticker
import app.settings.StateChangeListener
import editor.layer.TransformableLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import java.util.concurrent.CopyOnWriteArrayList

open class ImageStickerLayerSettings : SpriteLayerSettings {

    private var stickerConfigValue: ImageSticker? by ImglySettings.SettingsProperty(null, ImageSticker::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf("ImageStickerLayerSettings.CONFIG"))

    /** The size of the sticker relative to the image. */
    var stickerSize: Double by ImglySettings.SettingsProperty(0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
        private set

    /** Width by height of the sticker image, set once the image is decoded. */
    var stickerAspect: Double by ImglySettings.SettingsProperty(1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID"))

    /** Whether the background of the sticker is to be removed. */
    var removeBackground: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.REMOVE_BACKGROUND"))

    /** State of the background segmentation: 1 pending, 2 done, 3 failed. */
    var segmentationState: Int by ImglySettings.SettingsProperty(1, Int::class.javaObjectType, RevertStrategy.NONE, true)

    /** Index of the shown variant of a sticker that has several (a tap shows the next one). */
    var variantIndex: Int by ImglySettings.SettingsProperty(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
        private set

    private val listeners = CopyOnWriteArrayList<StateChangeListener>()

    constructor(parcel: Parcel?) : super(parcel)

    constructor(imageSticker: ImageSticker?) : this(null as Parcel?) {
        stickerConfigValue = imageSticker
    }

    val stickerConfig: ImageSticker
        get() = stickerConfigValue!!

    fun L0(): ImageSticker = stickerConfig

    /** Whether a tap on the sticker switches its variant: only stickers with several variants. */
    val N: Boolean
        get() = (stickerConfigValue?.count ?: 0) > 1

    /** Number of variants of the sticker. */
    val j0: Int
        get() = stickerConfigValue?.count ?: 0

    fun P0(): Int = variantIndex

    fun U0(index: Int) {
        variantIndex = index
    }

    /** Sets position, rotation and size of the sticker. */
    fun setPosition(x: Double, y: Double, rotation: Float, size: Double): ImageStickerLayerSettings {
        markHasInitialPosition()
        normalizedXValue = x
        normalizedYValue = y
        rotationValue = rotation
        stickerSize = size
        notifyChanged("SpriteLayer.POSITION")
        notifyChanged("SpriteLayer.PLACEMENT_INVALID")
        return this
    }

    fun R0(x: Double, y: Double, rotation: Float, size: Double): ImageStickerLayerSettings = setPosition(x, y, rotation, size)

    fun t0(): Double = normalizedXValue

    fun u0(): Double = normalizedYValue

    fun N0(): Float = rotationValue

    fun p0(): Double = stickerSize

    fun F0(rotation: Float) {
        rotationValue = rotation
    }

    fun f0(event: String) = notifyChanged(event)

    fun w0(): Boolean = hasInitialPosition

    fun x0(): Boolean = horizontalMirrored

    fun b0(): Boolean = isSelected

    fun a0(activated: Boolean, selectLayer: Boolean) = setActivated(activated, selectLayer)

    fun h0(): SpriteLayerSettings = flipHorizontal()

    fun i0(): SpriteLayerSettings = flipVertical()

    fun k0(): ColorMatrix = getColorFilter()

    fun S0(remove: Boolean) {
        removeBackground = remove
    }

    fun J0(): Boolean = removeBackground

    fun Q0(state: Int) {
        segmentationState = state
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    val l0: Int
        get() = segmentationState

    /** Ink (solid) and tint (colorize) colours. */
    fun m0(): Int = solidColorValue

    fun r0(): Int = colorizeColorValue

    /** Ink and tint as the colour panels set them: like contrast (A0), a new colour filter, which the layer renders. */
    fun z0(color: Int) {
        setSolidColor(color)
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    fun H0(color: Int) {
        setColorizeColor(color)
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    fun n0(): Float = contrastValue

    fun q0(): Float = saturationValue

    fun j0(): Float = brightnessValue

    fun A0(contrast: Float) {
        setContrast(contrast)
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    fun G0(saturation: Float) {
        setSaturation(saturation)
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    fun y0(brightness: Float) {
        setBrightness(brightness)
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    fun g0() {
        markColorFilterDirty()
        notifyChanged("SpriteLayer.COLOR_FILTER")
    }

    /** Listeners of this layer's own events (its renderer). */
    fun addListener(listener: StateChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: StateChangeListener) {
        listeners.remove(listener)
    }

    fun a(listener: StateChangeListener) = addListener(listener)

    fun r(listener: StateChangeListener) = removeListener(listener)

    override fun b(event: String, revertEvent: Boolean) {
        super.b(event, revertEvent)
        if (event.startsWith("ImageStickerLayerSettings.")) {
            for (listener in listeners) listener.onStateChangeEvent(event)
        }
    }

    override fun prefixKey(identifier: String): String = "ImageStickerLayerSettings.$identifier"

    override fun createLayerHandler(): TransformableLayer? = sticker.StickerLayerRenderer(e(), this)

    override fun getLayerName(): String = "imgly_tool_sticker_options"

    override fun isPersistent(): Boolean = false

    /** The canvas mode while the sticker is selected, as the other sprite layers give: taps select (4) and double taps go on (8); one or two fingers go to the sticker, not to pan and zoom (1, 2). */
    override fun getShowStateValue(): Int? = 12

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerLayerSettings> = object : Parcelable.Creator<ImageStickerLayerSettings> {
            override fun createFromParcel(source: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(source)

            override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)
        }
    }
}
