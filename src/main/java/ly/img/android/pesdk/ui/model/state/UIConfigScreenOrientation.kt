/*
 * Stores the screen-orientation setting as a parcelable ImglySettings object: a Mode whose angle
 * is an ActivityInfo orientation constant, defaulting to MANIFEST, and an internal nullable
 * manifestValue. The no-arg constructor and CREATOR both end in the Parcel constructor, with null
 * when there is no parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.content.pm.ActivityInfo
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class UIConfigScreenOrientation : ImglySettings {

    enum class Mode(val angle: Int) {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), SENSOR(
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        ),
        /**
         * MANIFEST carries SCREEN_ORIENTATION_UNSPECIFIED, not an orientation of its own.
         */
        LOCKED(ActivityInfo.SCREEN_ORIENTATION_LOCKED), MANIFEST(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    var mode by ImglySettings.c_2(
        Mode.MANIFEST,
        Mode::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE"),
        null, null, null, null, null
    )

    /**
     * The boxed Int type lets this setting hold its null default.
     */
    internal var manifestValue: Int? by ImglySettings.c_2(
        null,
        Int::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Widened to public and final; it returns whatever ImglySettings.clone returns.
     */
    public final override fun clone(): Any {
        return super.clone()
    }

    companion object CREATOR : Parcelable.Creator<UIConfigScreenOrientation> {
        override fun createFromParcel(parcel: Parcel): UIConfigScreenOrientation {
            return UIConfigScreenOrientation(parcel)
        }

        override fun newArray(size: Int): Array<UIConfigScreenOrientation?> {
            return arrayOfNulls(size)
        }
    }
}
