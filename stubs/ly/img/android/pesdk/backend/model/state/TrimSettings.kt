/*
 * Stand-in for the photo-editor SDK's TrimSettings (the video trim tool, video editor only): the
 * trim mode (K, property R[0], enum a_2), the trimmed start V() and end Q(), and the shortest T()
 * and longest R() video length allowed, all in nanoseconds (0 = not set).
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class TrimSettings(parcel: Parcel? = null) : ImglySettings(parcel) {
    constructor() : this(null)

    /** When the trim tool opens first: always, never, or only when the video is longer than R(). */
    enum class a_2 { ALWAYS, SILENT, IF_NEEDED }

    @JvmField val K = SettingsProperty(a_2.SILENT, a_2::class.java, RevertStrategy.NONE)
    var forceTrimMode: a_2 by K
    var startTime: Long = 0L
    var endTime: Long = 0L
    /** Whether the video's sound is muted. */
    var muteState: Boolean = false
    /** Where the trimmed range starts in the video, in nanoseconds (the same as startTime). */
    val trimOffset: Long
        get() = startTime
    var minimumVideoLength: Long = 0L
    var maximumVideoLength: Long = 0L

    fun V(): Long = startTime
    fun Q(): Long = endTime
    fun T(): Long = minimumVideoLength
    fun R(): Long = maximumVideoLength

    /** Start and end of the trimmed range in nanoseconds (an end below 0 means the whole video). */
    fun getStartTimeInNano(): Long = startTime
    fun getEndTimeInNano(): Long = endTime
    fun setStartTimeInNano(value: Long) {
        startTime = value
    }
    fun setEndTimeInNano(value: Long) {
        endTime = value
    }

    companion object {
        @JvmField
        val R: Array<KProperty<*>> = arrayOf(TrimSettings::forceTrimMode)
    }
}
