/*
 * Stand-in for the photo-editor SDK's SmartStickerConfig (stickers that show live data such as the
 * time or place): the editor starts its data provider on resume and stops it on pause.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class SmartStickerConfig : ImglyState() {
    var providing: Boolean = false
        private set

    fun startProvider() {
        providing = true
    }

    fun stopProvider() {
        providing = false
    }
}
