/*
 * Room row marking one sticker as unlocked, keyed by stickerId. Equality depends only on
 * stickerId, so two instances with the same id are equal.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class UnlockedSticker(
    @PrimaryKey
    val stickerId: Int
) {
    override fun toString(): String {
        return "UnlockedSticker(stickerId=$stickerId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnlockedSticker) return false

        if (stickerId != other.stickerId) return false

        return true
    }

    /**
     * The id itself is the hash, matching equals.
     */
    override fun hashCode(): Int {
        return stickerId
    }
}
