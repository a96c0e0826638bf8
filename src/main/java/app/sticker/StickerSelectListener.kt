/*
 * Callback that receives the drawable asset of a tapped sticker tile.
 */
package app.sticker

import app.data.DrawableAsset

interface StickerSelectListener {
    fun onStickerSelected(sticker: DrawableAsset)
}
