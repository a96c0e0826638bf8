package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An asset that are used and can be unlocked
 */
@Entity(indices = [Index(value = ["name"], unique = true), Index(value = ["sortOrder"])])
class DrawableAsset(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val name: String,
    val path: String,
    var flags: Int,
    val sortOrder: Int,
) {
    /**
     * Not a constructor parameter; it starts at 0. The name index is unique, while the sortOrder
     * index is not.
     */
    var version: Int = 0
}
