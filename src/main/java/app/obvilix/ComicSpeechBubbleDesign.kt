/*
 * A RobotoDesign with a permanent-marker font whose badge styles depend on how long the line is,
 * and which can be rebuilt from a Parcel through CREATOR.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.layer.LayerSettings

class ComicSpeechBubbleDesign : RobotoDesign {

    /**
     * Lines with fewer than 15 characters get narrowStyles, which adds LARGE. For example, a
     * 10-character line may come out large, while a 20-character line is only small or medium.
     */
    override fun getBadges(settings: LayerSettings): List<ObviLixRows.Style> {
        return if (settings.charCount() < Companion.NARROW_BOX_IN_PIXELS) narrowStyles else styles
    }

    constructor():super("imgly_text_design_masked_speech_bubble_comic", Companion.defaultFonts)

    constructor(source: Parcel): super(source)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComicSpeechBubbleDesign> = object : Parcelable.Creator<ComicSpeechBubbleDesign> {
            override fun createFromParcel(source: Parcel) = ComicSpeechBubbleDesign(source)

            override fun newArray(size: Int): Array<ComicSpeechBubbleDesign?> {
                return arrayOfNulls(size)
            }
        }

        private val NARROW_BOX_IN_PIXELS = 15
        private val defaultFonts = listOf("imgly_font_permanent_marker")

        private val styles = listOf(
                ObviLixRows.Style.SMALL,
                ObviLixRows.Style.MEDIUM
        )

        private val narrowStyles = listOf(
                ObviLixRows.Style.SMALL,
                ObviLixRows.Style.MEDIUM,
                ObviLixRows.Style.LARGE
        )

    }
}
