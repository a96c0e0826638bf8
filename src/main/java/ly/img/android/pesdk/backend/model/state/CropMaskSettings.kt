/*
 * Keeps a single private Int setting, radius, which defaults to 0 under the name
 * CropMaskSettings.RADIUS, and relies on ImglySettings for parceling and cloning. The no-argument
 * constructor passes a null Parcel, while CREATOR passes the real one.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import kotlin.reflect.KProperty

open class CropMaskSettings(Parcel: Parcel?) : ImglySettings(Parcel) {
    constructor() : this(null)

    private val radius: SettingsProperty<Int> = SettingsProperty(
            0,
            Int::class.javaObjectType,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf("CropMaskSettings.RADIUS"),
            null,
            null,
            null,
            null,
            null
    )

    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * Holds the one KProperty for radius, in the same form as the property lists of the other
         * settings classes.
         */
        private val PROPERTY_DELEGATES: Array<KProperty<*>> = arrayOf(
                CropMaskSettings::radius
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CropMaskSettings> = object : Parcelable.Creator<CropMaskSettings> {
            // Rebuilds the instance through the primary constructor with the received Parcel.
            override fun createFromParcel(source: Parcel): CropMaskSettings {
                return CropMaskSettings(source)
            }

            override fun newArray(size: Int): Array<CropMaskSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
