package app.sticker.imgly

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One image sticker layer of the editor's draft: the sticker's name, its place, turn and size as
 * the layer holds them, and the asset type (1 = remote). Rows keep the layer order through id.
 */
@Entity
class StickerRecord(
    @JvmField val name: String,
    @JvmField val x: Double,
    @JvmField val y: Double,
    @JvmField val rotation: Float,
    @JvmField val scale: Double,
    @ColumnInfo(defaultValue = "0") @JvmField val type: Int,
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0
}
