package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An asset that are used and can be unlocked
 */
@Entity
class DrawableAsset(
    val stickerId: Int,
    val drawableAssetId: String?,
    val category: String?,
    var locked: Int,
    val remote: Int,
) {
    /**
     * Not a constructor parameter; it starts at 0. A sticker listed in two categories has two
     * rows with the same stickerId.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0

    /** The drawable (and remote file) name. */
    val resourceId: String? get() = drawableAssetId
    val name: String? get() = drawableAssetId
    /** 1 when the image comes from the sticker host, 0 when it is a drawable. */
    val remoteFlag: Int get() = remote
    val type: Int get() = remote
    /** 1 until the sticker is unlocked. */
    val lockedFlag: Int get() = locked
}
