/*
 * Stand-in for the photo-editor SDK's OverlaySettings: the overlay layer's settings (the overlay
 * image, its blend mode and its intensity). The layer is drawn by sticker.OverlayRenderer. The short
 * names (h0, k0, f0, i0, g0, j0, Q) are the compiled names the editor code calls; each forwards to
 * the readable member beside it.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.OverlayAsset
import app.blend.BlendMode
import editor.layer.TransformableLayer
import license.Tool
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class OverlaySettings : AbsLayerSettings {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /** The overlay image; OverlayAsset.NONE shows none. */
    var overlayAsset: OverlayAsset by ImglySettings.SettingsProperty(
        OverlayAsset.NONE, OverlayAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("OverlaySettings.BACKDROP")
    )

    var blendMode: BlendMode by ImglySettings.SettingsProperty(
        BlendMode.NORMAL, BlendMode::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("OverlaySettings.BLEND_MODE")
    )

    /** The overlay's opacity, 0..1. */
    var intensity: Float by ImglySettings.SettingsProperty(
        1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("OverlaySettings.INTENSITY")
    )

    fun h0(): OverlayAsset = overlayAsset

    fun k0(asset: OverlayAsset) {
        overlayAsset = asset
    }

    fun f0(): BlendMode = blendMode

    fun i0(mode: BlendMode) {
        blendMode = mode
    }

    fun g0(): Float = intensity

    fun j0(value: Float) {
        intensity = value
    }

    /** A change is complete: the preview is drawn again. */
    fun Q() = notifyPreviewDirty()

    override fun isEnabled(): Boolean = isToolEnabled(Tool.OVERLAY)

    override fun resetToDefaults() {
        overlayAsset = OverlayAsset.NONE
        blendMode = BlendMode.NORMAL
        intensity = 1f
    }

    override fun createLayerHandler(): TransformableLayer = sticker.OverlayRenderer(settingsHandler!!, this)

    override fun getLayerName(): String? = null

    override fun isPersistent(): Boolean = true

    public override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlaySettings> = object : Parcelable.Creator<OverlaySettings> {
            override fun createFromParcel(source: Parcel): OverlaySettings = OverlaySettings(source)

            override fun newArray(size: Int): Array<OverlaySettings?> = arrayOfNulls(size)
        }
    }
}
