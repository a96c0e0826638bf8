/*
 * Room table row keyed by asset name; a unique index stops two rows sharing a sortOrder.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index

@Entity(
    primaryKeys = ["assetName"], indices = [Index(value = ["sortOrder"], unique = true)])
class AssetRecord(@JvmField val assetName: String, @JvmField var sortOrder: Int) {
    @JvmField var flags: Int = 0
}
