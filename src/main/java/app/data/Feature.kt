package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tool that has to be unlocked before use (the brush): locked is 1 until a reward unlocks it.
 */
@Entity
class Feature(
    @JvmField val featureId: Int,
    @JvmField val featureName: String?,
    @JvmField var locked: Int,
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0
}
