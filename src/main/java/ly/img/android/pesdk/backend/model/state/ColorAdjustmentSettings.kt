/*
 * Stores twelve Float colour adjustments as SettingsProperty fields and exposes each one through a
 * matching accessor whose name ends in 2. Every accessor calls getValue or setValue on its
 * SettingsProperty, passing this instance and the KProperty at a fixed index of
 * ADJUSTMENT_PROPERTIES, so the index order must follow the field order. Each property names its
 * own key plus the shared ColorAdjustmentSettings.PREVIEW_DIRTY key. A reset writes the defaults
 * back through those same setters, and it only runs when the adjustments tool feature is present.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import license.Tool
import kotlin.reflect.KProperty

open class ColorAdjustmentSettings : ImglySettings {
    /**
     * Gamma is the only adjustment whose default is 1 rather than 0, and resetAdjustments writes 1
     * back to match.
     */
    val gamma: SettingsProperty<Float> = SettingsProperty(
        1f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Same shape as every adjustment after gamma: default 0, the Float object class so the value
     * is boxed, and a name array holding its own key followed by the shared PREVIEW_DIRTY key.
     */
    val blacks: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val whites: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val shadow: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val clarity: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val exposure: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val contrast: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val highlight: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val sharpness: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val saturation: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val brightness: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    val temperature: SettingsProperty<Float> = SettingsProperty(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Does nothing when isEnabled returns false, so without Tool.ADJUSTMENTS the current values
     * stay as they are after a reset request.
     */
    final override fun resetToDefaults() {
        if (isEnabled()) {
            resetAdjustments()
        }
    }

    /**
     * Resets the applied color corrections, to default values.
     */
    fun resetAdjustments() {
        // Each assignment goes through the setter below and so through SettingsProperty.setValue,
        // one call per property in index order 0 to 11; the values written mirror the declared
        // defaults.
        gamma2 = 1f
        blacks2 = 0f
        whites2 = 0f
        shadow2 = 0f
        clarity2 = 0f
        exposure2 = 0f
        contrast2 = 0f
        highlight2 = 0f
        sharpness2 = 0f
        saturation2 = 0f
        brightness2 = 0f
        temperature2 = 0f
    }

    /**
     * Returns whether the adjustments tool is available.
     *
     * @return if the adjustments tool is available
     */
    final override fun isEnabled(): Boolean {
        // The answer comes from the base class hasFeature with Tool.ADJUSTMENTS, and
        // resetToDefaults depends on it.
        return this.hasFeature(Tool.ADJUSTMENTS)
    }

    /**
     * The getter casts the stored value with as Float, which throws ClassCastException if the
     * property holds another type. Index 0 must stay the gamma entry of ADJUSTMENT_PROPERTIES, or
     * the delegate receives the wrong KProperty.
     */
    var gamma2: Float
        get() = gamma.getValue(this, ADJUSTMENT_PROPERTIES[0]) as Float
        set(value) {
            gamma.setValue(
                this, ADJUSTMENT_PROPERTIES[0], value
            )
        }

    /**
     * Uses index 1, the blacks entry; each following accessor steps the index by one, in the same
     * order as the fields.
     */
    var blacks2: Float
        get() = blacks.getValue(this, ADJUSTMENT_PROPERTIES[1]) as Float
        set(value) {
            blacks.setValue(
                this, ADJUSTMENT_PROPERTIES[1], value
            )
        }

    var whites2: Float
        get() = whites.getValue(this, ADJUSTMENT_PROPERTIES[2]) as Float
        set(value) {
            whites.setValue(
                this, ADJUSTMENT_PROPERTIES[2], value
            )
        }

    var shadow2: Float
        get() = shadow.getValue(this, ADJUSTMENT_PROPERTIES[3]) as Float
        set(value) {
            shadow.setValue(
                this, ADJUSTMENT_PROPERTIES[3], value
            )
        }

    var clarity2: Float
        get() = clarity.getValue(this, ADJUSTMENT_PROPERTIES[4]) as Float
        set(value) {
            clarity.setValue(
                this, ADJUSTMENT_PROPERTIES[4], value
            )
        }

    var exposure2: Float
        get() = exposure.getValue(this, ADJUSTMENT_PROPERTIES[5]) as Float
        set(value) {
            exposure.setValue(
                this, ADJUSTMENT_PROPERTIES[5], value
            )
        }

    var contrast2: Float
        get() = contrast.getValue(this, ADJUSTMENT_PROPERTIES[6]) as Float
        set(value) {
            contrast.setValue(
                this, ADJUSTMENT_PROPERTIES[6], value
            )
        }

    var highlight2: Float
        get() = highlight.getValue(this, ADJUSTMENT_PROPERTIES[7]) as Float
        set(value) {
            highlight.setValue(
                this, ADJUSTMENT_PROPERTIES[7], value
            )
        }

    var sharpness2: Float
        get() = sharpness.getValue(this, ADJUSTMENT_PROPERTIES[8]) as Float
        set(value) {
            sharpness.setValue(
                this, ADJUSTMENT_PROPERTIES[8], value
            )
        }

    var saturation2: Float
        get() = saturation.getValue(this, ADJUSTMENT_PROPERTIES[9]) as Float
        set(value) {
            saturation.setValue(
                this, ADJUSTMENT_PROPERTIES[9], value
            )
        }

    var brightness2: Float
        get() = brightness.getValue(this, ADJUSTMENT_PROPERTIES[10]) as Float
        set(value) {
            brightness.setValue(
                this, ADJUSTMENT_PROPERTIES[10], value
            )
        }

    /**
     * Index 11 is the last entry, so a new adjustment would be appended to ADJUSTMENT_PROPERTIES
     * and its accessor would use index 12.
     */
    var temperature2: Float
        get() = temperature.getValue(this, ADJUSTMENT_PROPERTIES[11]) as Float
        set(value) {
            temperature.setValue(
                this, ADJUSTMENT_PROPERTIES[11], value
            )
        }

    /**
     * Starts from the declared defaults; the Parcel constructor below lets ImglySettings restore
     * saved values instead.
     */
    constructor() : super()
    constructor(parcel: Parcel) : super(parcel)

    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * Public and twelve entries long, and the accessors index into it directly. Reordering
         * entries therefore pairs a property with another property's KProperty without any error.
         * For example, swapping blacks and whites here would make blacks2 pass
         * ColorAdjustmentSettings::whites to blacks.getValue.
         */
        val ADJUSTMENT_PROPERTIES: Array<KProperty<*>> = arrayOf(
            ColorAdjustmentSettings::gamma,
            ColorAdjustmentSettings::blacks,
            ColorAdjustmentSettings::whites,
            ColorAdjustmentSettings::shadow,
            ColorAdjustmentSettings::clarity,
            ColorAdjustmentSettings::exposure,
            ColorAdjustmentSettings::contrast,
            ColorAdjustmentSettings::highlight,
            ColorAdjustmentSettings::sharpness,
            ColorAdjustmentSettings::saturation,
            ColorAdjustmentSettings::brightness,
            ColorAdjustmentSettings::temperature)

        @JvmField val CREATOR: Parcelable.Creator<ColorAdjustmentSettings> = object : Parcelable.Creator<ColorAdjustmentSettings> {
            // Called by the Android Parcelable machinery to rebuild an instance through the Parcel
            // constructor.
            override fun createFromParcel(source: Parcel): ColorAdjustmentSettings {
                return ColorAdjustmentSettings(source)
            }

            override fun newArray(size: Int): Array<ColorAdjustmentSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
