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
}
