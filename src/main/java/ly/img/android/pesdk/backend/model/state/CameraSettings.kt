/*
 * Holds seven settings as SettingsProperty fields on top of ImglySettings. Each field is built
 * with a default value, its value class, RevertStrategy.PRIMITIVE, true and an empty name array.
 * The no-argument constructor passes a null Parcel to the primary constructor. CREATOR passes the
 * incoming Parcel, so ImglySettings can restore state from it. The instance reports itself as
 * non-mergeable, and cloning is left to the base class.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.blend.OutputSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import kotlin.reflect.KProperty
import resolver.Resolver

open class CameraSettings(Parcel: Parcel?) : ImglySettings(Parcel) {
    /**
     * Plain mutable field outside the SettingsProperty mechanism and absent from
     * PROPERTY_DELEGATES; it starts as null.
     */
    var resolver: Resolver? = null
    constructor() : this(null)

    // Automatically show the Photo Editor as soon the picture was taken
    val doOpenEditorAfterCapture: SettingsProperty<Boolean> = SettingsProperty(
        true,
        Boolean::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * The default is a four-element float array, created once when each instance is constructed.
     */
    val backgroundColor: SettingsProperty<FloatArray> = SettingsProperty(
        floatArrayOf(0f, 0f, 0f, 1f),
        FloatArray::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    val gpsLocationProviderClass: SettingsProperty<Class<*>?> = SettingsProperty(
        null,
        Class::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * outputFolder, outputName and outputUri all default to null, so code that reads these
     * properties must handle the unset case.
     */
    val outputFolder: SettingsProperty<String?> = SettingsProperty(
        null,
        String::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    val outputName: SettingsProperty<String?> = SettingsProperty(
        null,
        String::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    val outputUri: SettingsProperty<Uri?> = SettingsProperty(
        null,
        Uri::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Unlike the other output properties this one is non-null, and it starts at OutputSource.TEMP.
     */
    val outputType: SettingsProperty<OutputSource> = SettingsProperty(
        OutputSource.TEMP,
        OutputSource::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Returns false unconditionally; EditorLoadSettings makes the same choice.
     */
    final override fun isMergeable() = false

    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }

    final override fun describeContents() = 0

    companion object {
        /**
         * Lists the seven SettingsProperty fields in declaration order; the resolver field is not
         * included.
         */
        private val PROPERTY_DELEGATES: Array<KProperty<*>> = arrayOf(
            CameraSettings::doOpenEditorAfterCapture,
            CameraSettings::backgroundColor,
            CameraSettings::gpsLocationProviderClass,
            CameraSettings::outputFolder,
            CameraSettings::outputName,
            CameraSettings::outputUri,
            CameraSettings::outputType
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CameraSettings> = object : Parcelable.Creator<CameraSettings> {
            // Goes through the primary constructor with a non-null Parcel, whereas the no-argument
            // constructor passes null.
            override fun createFromParcel(source: Parcel): CameraSettings {
                return CameraSettings(source)
            }

            override fun newArray(size: Int): Array<CameraSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
