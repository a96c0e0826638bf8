/*
 * Stand-in for the photo-editor SDK's UiConfigComposition (the video composition tool, video
 * editor only): whether the user may add clips.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class UiConfigComposition(parcel: Parcel? = null) : ImglySettings(parcel) {
    constructor() : this(null)

    var allowAddVideoClips: Boolean = true
}
