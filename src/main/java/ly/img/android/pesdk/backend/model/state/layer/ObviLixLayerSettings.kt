/*
 * Holds the editable state of one sticker layer drawn by StickerRenderer: size, padding,
 * inversion, layout, text, seed and color, on top of the position, rotation and color filter kept
 * by SpriteLayerSettings. Each value lives in an ImglySettings.SettingsProperty delegate. Most
 * setter methods write a value and then dispatch an event whose key starts with
 * "ObviLixLayerSettings.", the same prefix that prefixKey adds. The overridden b passes exactly
 * those prefixed events on to the listeners added through a and removed through r. A layout must
 * be set through the layout constructor or setStickerConfig before stickerConfig is read, and
 * createLayerHandler needs stateHandler to be set.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import editor.layer.TransformableLayer
import license.Tool
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import sticker.StickerRenderer
import app.obvilix.ObviLixLayout
import values.NumberUtils

/**
 * This is the settings object for a [StickerRenderer].
 */
open class ObviLixLayerSettings : SpriteLayerSettings {

    /**
     * Raw size as last passed to updatePosition; clampedSize gives the bounded value, and
     * setPaddingValue divides by this value.
     */
    var sizeValue: Double by ImglySettings.SettingsProperty(0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * The relative padding
     */
    var padding: Double by ImglySettings.SettingsProperty(0.1, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ObviLixLayerSettings.PADDING"), null, null, null, null, null)
        /**
         * Only setPaddingValue writes this, and it stores the value relative to sizeValue: padding
         * 0.15 at sizeValue 0.75 is stored as 0.2.
         */
        private set

    /**
     * The shape inverted value
     */
    var isObviLixInverted: Boolean by ImglySettings.SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
        /**
         * Written only through setInverted, so each change also sends the INVERT event.
         */
        private set

    /**
     * Null until the layout constructor or setStickerConfig sets it; reading stickerConfig before
     * then throws.
     */
    private var stickerConfigValue: ObviLixLayout? by ImglySettings.SettingsProperty(null, ObviLixLayout::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf<String>(), null, null, null, null, null)

    var text: String by ImglySettings.SettingsProperty("", String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    /**
     * The default is read from System.nanoTime() when the instance is created, so layers created
     * at different moments usually start with different seeds unless setSeed assigns one.
     */
    var seed: Long by ImglySettings.SettingsProperty(System.nanoTime(), Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    var color: Int by ImglySettings.SettingsProperty(-1, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ObviLixLayerSettings.COLOR"), null, null, null, null, null)

    @JvmField
    var cachedValue = -1.0

    /**
     * The size of the shape sticker as a normalized value
     */
    val clampedSize: Double
        get() {
            // The bounds are the companion's MIN_SCALE and MAX_SCALE; sizeValue itself stays
            // unclamped.
            return NumberUtils.clamp(sizeValue, MIN_SCALE, MAX_SCALE)
        }

    /**
     * The stickerConfig this shape is derived from
     */
    val stickerConfig: ObviLixLayout
        get() = stickerConfigValue!!

    /**
     * Both the no-argument and the layout constructor pass a null Parcel on, so a new instance
     * starts from the property defaults.
     */
    @Keep
    constructor() : this(null as Parcel?)

    @Keep
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * New Text Design Layer settings
     * @param stickerConfig the shape definition
     */
    @Keep
    constructor(stickerConfig: ObviLixLayout) : this(null as Parcel?) {
        // Assigned without sending the CONFIG event, unlike setStickerConfig.
        this.stickerConfigValue = stickerConfig
    }

    /**
     * Set whether the image should be inverted
     */
    fun setInverted(obviLixInverted: Boolean) {
        isObviLixInverted = obviLixInverted
        // The key already carries the prefix, so it does not go through prefixKey.
        dispatchEvent("ObviLixLayerSettings.INVERT", false)
    }

    /**
     * Set the padding. The relative padding value is set.
     */
    fun setPaddingValue(padding: Double) {
        // Convert the given padding into a relative representation
        this.padding = padding / sizeValue
    }

    /**
     * Set the position, size and rotation of the sticker.
     */
    fun updatePosition(xPosition: Double, yPosition: Double, rotation: Float, size: Double): ObviLixLayerSettings {
        // hasInitialPosition has a private setter, so this call is how it becomes true once the
        // layer has been placed.
        markHasInitialPosition()
        normalizedXValue = xPosition
        normalizedYValue = yPosition
        sizeValue = size
        rotationValue = rotation

        // These keys have the form prefixKey gives "SpriteLayer.POSITION" and
        // "SpriteLayer.PLACEMENT_INVALID", but only the prefixed form is sent here, not the plain
        // one.
        dispatchEvent("ObviLixLayerSettings.SpriteLayer.POSITION", false)
        dispatchEvent("ObviLixLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)

        return this
    }

    /** Sets the shape this sticker is derived from. */
    fun setStickerConfig(layout: ObviLixLayout) {
        stickerConfigValue = layout
        dispatchEvent("ObviLixLayerSettings.CONFIG", false)
    }

    /** Listeners of this layer's own events (its renderer). */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<app.settings.StateChangeListener>()

    /**
     * addIfAbsent keeps a listener from being registered twice, so it gets each event once.
     */
    fun a(listener: app.settings.StateChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun r(listener: app.settings.StateChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Runs the base handling first, then passes only events with this layer's prefix to its own
     * listeners: "ObviLixLayerSettings.SEED" is passed on, "SpriteLayer.SOLID_COLOR" is not. The
     * CopyOnWriteArrayList loop walks a snapshot, so a listener that calls r during
     * onStateChangeEvent does not disturb it.
     */
    override fun b(event: String, revertEvent: Boolean) {
        super.b(event, revertEvent)
        if (event.startsWith("ObviLixLayerSettings.")) {
            for (listener in listeners) listener.onStateChangeEvent(event)
        }
    }

    fun setSeed(value: Long?) {
        // A null value makes the !! throw before seed is written or any event is sent.
        this.seed = value!!
        dispatchEvent("ObviLixLayerSettings.SEED", false)
    }

    final override fun prefixKey(identifier: String): String {
        return "ObviLixLayerSettings.$identifier"
    }

    final fun isTextLayer(): Boolean {
        return true
    }

    final fun isLayerAvailable(): Boolean {
        return hasFeature(Tool.TEXT_DESIGN)
    }

    companion object {

        /**
         * MIN_SCALE and MAX_SCALE are shared and mutable, so changing one changes clampedSize for
         * every instance.
         */
        @JvmField
        var MIN_SCALE = 0.05

        @JvmField
        var MAX_SCALE = 2.5

        @JvmField
        val CREATOR: Parcelable.Creator<ObviLixLayerSettings> = object : Parcelable.Creator<ObviLixLayerSettings> {
            override fun createFromParcel(source: Parcel): ObviLixLayerSettings {
                return ObviLixLayerSettings(source)
            }

            override fun newArray(size: Int): Array<ObviLixLayerSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    final override fun createLayerHandler(): TransformableLayer {
        // The !! throws if stateHandler has not been set.
        return StickerRenderer(stateHandler!!, this)
    }

    final override fun getLayerName(): String = "imgly_tool_text_design_options"

    final override fun getAspect2(): Float = 1f

    final override fun isPersistent(): Boolean = false

    final override fun getShowStateValue(): Int? = 12

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }
}
