/*
 * Holds a resource name, an optional drawable asset and a mutable view state.
 */
package app.sticker2

import app.data.DrawableAsset

data class StickerResource(
    val resourceName: String,
    val drawableAsset: DrawableAsset?,
    var status: ViewState
)
