package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.assets.items.TextStyle
import editor.layer.TransformableLayer
import license.Tool
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import sticker.TextLayerRenderer

/**
 * This is the settings object for a [TextLayerRenderer].
 */
open class TextLayerSettings @Keep constructor(parcel: Parcel?) : SpriteLayerSettings(parcel) {
    var stickerTextSizeValue: Double by ImglySettings.SettingsProperty(0.05, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set
    var stickerWidthValue: Double by ImglySettings.SettingsProperty(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        private set

    /**
     * The current [TextStyle] that should be rendered
     * This config is cloned on revert.
     */
    var stickerConfig: TextStyle by ImglySettings.SettingsProperty(TextStyle.NO_CONFIG, TextStyle::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf("TextLayerSettings.CONFIG"), null, null, null, null, null)

    @Keep
    constructor() : this(null as Parcel?)

    @Keep
    constructor(stickerConfig: TextStyle) : this(null as Parcel?) {
        this.stickerConfig = stickerConfig
    }

    /**
     * The scaled text size based on its original size when placed
     */
    val scaledTextSize: Double
        get() {
            // The value is also clamped on read. This covers values stored before MIN_TEXT_SCALE
            // or MAX_TEXT_SCALE, which are mutable statics, were changed.
            return stickerTextSizeValue.coerceIn(MIN_TEXT_SCALE, MAX_TEXT_SCALE)
        }

    /**
     * This method update the set of bounding box values.
     *
     * @param xPosition  the new x center position on the screen as normalized value
     * @param yPosition  the new y center position on the screen normalized value
     * @param rotation   the new rotation
     * @param size       the new size (scale)
     * @param textHeight the new text box height
     * @return this for chaining
     */
    fun updateTextLayout(xPosition: Double,
                         yPosition: Double,
                         rotation: Float,
                         size: Double,
                         textHeight: Double
    ): TextLayerSettings {
        markHasInitialPosition()
        normalizedXValue = xPosition
        normalizedYValue = yPosition
        rotationValue = rotation

        // If the size changed it needs to be propagated to the sticker renderer.
        if (stickerTextSizeValue != size) {
            // The stored size is clamped to MIN_TEXT_SCALE..MAX_TEXT_SCALE, so it can differ from
            // size.
            stickerTextSizeValue = size.coerceIn(MIN_TEXT_SCALE, MAX_TEXT_SCALE)
            dispatchEvent("TextLayerSettings.TEXT_SIZE", false)
        }

        // Scale the text box height relative to the stored text size
        val relativeTextBoxHeight = stickerTextSizeValue / size * textHeight
        // With size in range the ratio is 1 and textHeight is stored unchanged. With size 2.0 the
        // stored size is 1.5, so textHeight 0.4 is stored as 1.5 / 2.0 * 0.4 = 0.3.
        stickerWidthValue = relativeTextBoxHeight

        // These keys are dispatched already prefixed, so no unprefixed SpriteLayer key is sent.
        dispatchEvent("TextLayerSettings.SpriteLayer.POSITION", false)
        dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
        dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)

        return this
    }

    fun setStickerWidth(value: Double) {
        stickerWidthValue = value

        dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
        dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
    }

    fun notifyConfigChanged() {
        // Dispatches the CONFIG key without reassigning stickerConfig.
        dispatchEvent("TextLayerSettings.CONFIG", false)
    }

    final override fun prefixKey(identifier: String): String {
        return "TextLayerSettings.$identifier"
    }

    final fun isTextLayer(): Boolean {
        return true
    }

    final fun isLayerAvailable(): Boolean {
        return hasFeature(Tool.TEXT)
    }

    final override fun createLayerHandler(): TransformableLayer {
        return TextLayerRenderer(stateHandler!!, this)
    }

    final override fun getLayerName(): String = "imgly_tool_text_options"

    final override fun getAspect2(): Float = 1f

    final override fun isPersistent(): Boolean = false

    final override fun getShowStateValue(): Int? = 12

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * Minimum text scale
         */
        @JvmField
        var MIN_TEXT_SCALE = 0.01

        /**
         * Maximum text scale
         */
        @JvmField
        var MAX_TEXT_SCALE = 1.5

        @JvmField
        val CREATOR: Parcelable.Creator<TextLayerSettings> = object : Parcelable.Creator<TextLayerSettings> {
            override fun createFromParcel(source: Parcel): TextLayerSettings {
                return TextLayerSettings(source)
            }

            override fun newArray(size: Int): Array<TextLayerSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
