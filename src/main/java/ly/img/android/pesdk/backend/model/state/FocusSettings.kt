/*
 * Stores the state of a focus effect: its mode, centre, angle, inner and outer radius and
 * intensity, each held in an ImglySettings.Value delegate with a default. The geometry setters are
 * private, so other code moves the focus through setFocusParameters, which writes all five values
 * and then fires the position and radius events. Radii are stored as given and clamped only when
 * read through getFocusInnerRadius and getFocusOuterRadius. The outer clamp depends on the inner
 * radius and on intensity. The settings also act as a fixed layer at index 0, whose handler is a
 * FocusOverlay built from the attached settings handler.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import editor.layer.TransformableLayer

import license.Tool

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

import sticker.FocusOverlay

/**
 * Holds settings which will drive the [FocusOverlay].
 */
open class FocusSettings : AbsLayerSettings {

    /**
     * The mode which this focus works
     */
    enum class MODE {
        /**
         * NO_FOCUS is the default for focusMode and the value resetToDefaults restores.
         */
        NO_FOCUS,
        RADIAL,
        MIRRORED,
        LINEAR,
        GAUSSIAN
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FocusSettings> = object : Parcelable.Creator<FocusSettings> {
            override fun createFromParcel(source: Parcel): FocusSettings {
                return FocusSettings(source)
            }

            override fun newArray(size: Int): Array<FocusSettings?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lower bound applied to the inner radius when it is read.
         */
        @JvmField
        val MIN_RADIUS = 0.01
    }

    /**
     * The angle of the focus
     */
    var focusAngle: Float by ImglySettings.Value(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null, null, null, null, null
    )
        /**
         * Private, like the other geometry setters, so changes go through setFocusParameters and
         * its events.
         */
        private set

    /**
     * Focus x coordinate
     */
    var focusX: Double by ImglySettings.Value(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null, null, null, null, null
    )
        private set

    /**
     * Focus y coordinate
     */
    var focusY: Double by ImglySettings.Value(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null, null, null, null, null
    )
        private set

    /**
     * Focus inner radius
     */
    private var focusInnerRadiusValue: Double by ImglySettings.Value(
        0.25,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null, null, null, null, null
    )

    /**
     * Focus outer radius
     */
    private var focusOuterRadiusValue: Double by ImglySettings.Value(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null, null, null, null, null
    )

    /**
     * Focus intensity
     */
    var intensity: Float by ImglySettings.Value(
        0.5f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("FocusSettings.INTENSITY"),
        null, null, null, null, null
    )

    /**
     * Which mode of the focus tool is enabled
     */
    var focusMode: MODE by ImglySettings.Value(
        MODE.NO_FOCUS,
        MODE::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("FocusSettings.MODE"),
        null, null, null, null, null
    )

    constructor(parcel: Parcel) : super(parcel)

    constructor()

    override fun isEnabled(): Boolean {
        return isToolEnabled(Tool.FOCUS)
    }

    override fun resetToDefaults() {

        // Nothing is reset while the focus tool is disabled; the values written match the delegate
        // defaults.
        if (isEnabled()) {
            focusX = 0.5
            focusY = 0.5
            focusMode = MODE.NO_FOCUS
            intensity = 0.5f
            focusAngle = 0f
            focusInnerRadiusValue = 0.25
            focusOuterRadiusValue = 0.5
        }
    }

    override fun getLayerName(): String? {
        return null
    }

    /** Activated, the stage hands every touch (one finger or two) to the focus layer (FocusOverlay). */
    override fun getShowStateValue(): Int? = 0

    /** A fixed layer: the layer list keeps it as a class-only placeholder. */
    override fun isPersistent(): Boolean = true

    fun isFixedLayer(): Boolean {
        return true
    }

    public override fun clone(): Any {
        return super.clone()
    }

    fun getFixedLayerIndex(): Int? {
        return 0
    }

    /**
     * Throws if no settings handler is attached yet.
     */
    override fun createLayerHandler(): TransformableLayer {
        return FocusOverlay(settingsHandler!!)
    }

    fun setFocusParameters(
        x: Double,
        y: Double,
        angle: Float,
        innerRadius: Double,
        outerRadius: Double
    ): FocusSettings {
        // Values are stored as given, with no checks; clamping happens in the radius getters.
        focusX = x
        focusY = y
        focusAngle = angle
        focusInnerRadiusValue = innerRadius
        focusOuterRadiusValue = outerRadius
        // Both events fire only after all five fields are written, so listeners read a complete
        // set.
        notifyStateChanged("FocusSettings.POSITION", false)
        notifyStateChanged("FocusSettings.GRADIENT_RADIUS", false)
        return this
    }

    fun getFocusInnerRadius(): Double {
        // Example: a stored 0.001 reads as 0.01 and a stored 2.0 reads as 1.5.
        return focusInnerRadiusValue.coerceIn(MIN_RADIUS, 1.5)
    }

    fun getFocusOuterRadius(): Double {
        // The outer radius is kept at least intensity/20 beyond the clamped inner radius and at
        // most 2.5. Example: inner 0.25 and intensity 0.5 give a floor of 0.275, so a stored 0.26
        // reads as 0.275.
        return focusOuterRadiusValue.coerceIn(getFocusInnerRadius() + intensity / 20, 2.5)
    }
}
