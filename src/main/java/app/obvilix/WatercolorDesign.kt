/*
 * A RobotoDesign with centered alignment, bold enabled and a fixed set of badge styles, which can
 * be rebuilt from a Parcel through CREATOR.
 */
package app.obvilix

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import app.layer.LayerSettings

class WatercolorDesign : RobotoDesign {
    override val align: Paint.Align
        get() = Paint.Align.CENTER

    override val isBoldEnabled: Boolean
        get() = true

    /**
     * Ignores the settings, so every line gets plain, italic and bold, unlike designs that change
     * styles with line length.
     */
    override fun getBadges(settings: LayerSettings): List<ObviLixRows.Style> {
        return watercolorStyles
    }

    constructor() : super("imgly_text_design_watercolor",Companion.defaultFonts)

    constructor(source: Parcel) : super(source)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WatercolorDesign> = object : Parcelable.Creator<WatercolorDesign> {
            override fun createFromParcel(source: Parcel) = WatercolorDesign(source)

            override fun newArray(size: Int): Array<WatercolorDesign?> {
                return arrayOfNulls(size)
            }
        }

    // Fonts passed to RobotoDesign by the no-argument constructor.
    private val defaultFonts = listOf("imgly_font_permanent_marker", "imgly_font_wolesbro", "imgly_font_wolesbro")

    private val watercolorStyles = listOf(
            ObviLixRows.Style.PLAIN,
            ObviLixRows.Style.ITALIC,
            ObviLixRows.Style.BOLD
        )
    }
}
