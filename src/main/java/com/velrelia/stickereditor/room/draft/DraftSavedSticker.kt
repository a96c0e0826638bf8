package com.velrelia.stickereditor.room.draft

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One sticker of the legacy editor's autosaved draft: which sticker, where, how large, how turned,
 * and its place in the stacking order. The asset's name and remote flag are not stored; they are
 * filled in from the sticker database when the draft is restored.
 */
@Entity
class DraftSavedSticker(
    @PrimaryKey @JvmField val stickerId: Int,
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField val scaleX: Float,
    @JvmField val scaleY: Float,
    @JvmField val rotation: Float,
    @JvmField val orderPosition: Int,
) {
    @Ignore
    @JvmField
    var drawableAssetId: String? = null

    @Ignore
    @JvmField
    var remote: Int = 0
}
