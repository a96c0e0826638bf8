/*
 * Stand-in for the photo-editor SDK's BackgroundRemovalSettings: whether the background of the
 * photo is removed (the main menu's quick option 4). A change sends
 * "BackgroundRemovalSettings.REMOVE_BACKGROUND"; it takes part in the history and in the editor's
 * has-changes check.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class BackgroundRemovalSettings : ImglySettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    var removeBackground: Boolean by ImglySettings.SettingsProperty(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("BackgroundRemovalSettings.REMOVE_BACKGROUND")
    )

    override fun resetToDefaults() {
        removeBackground = false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundRemovalSettings> = object : Parcelable.Creator<BackgroundRemovalSettings> {
            override fun createFromParcel(source: Parcel): BackgroundRemovalSettings = BackgroundRemovalSettings(source)

            override fun newArray(size: Int): Array<BackgroundRemovalSettings?> = arrayOfNulls(size)
        }
    }
}
