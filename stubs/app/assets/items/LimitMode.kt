/*
 * Stand-in for the photo-editor SDK's LimitMode: an aspect limit (width : height) that a frame is
 * made for and that a crop aspect sets, or none.
 */
package app.assets.items

import android.os.Parcelable
import java.math.BigDecimal

interface LimitMode : Parcelable {
    /** Whether this is no limit. */
    val isNone: Boolean

    /** Width divided by height, to 7 significant digits. */
    fun ratio(): BigDecimal
}
