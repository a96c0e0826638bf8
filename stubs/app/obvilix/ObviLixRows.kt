/*
 * Stand-in for the photo-editor SDK's rows text design (ObviLixRows): each line is a badge line
 * (editor.text.EditorTextLayer) in a style picked from the design's badges, aligned left,
 * centred or right as the design says. Subclasses choose the badges, the alignment and bold.
 */
package app.obvilix

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.random.ArrayPicker
import app.random.ListPicker
import editor.text.EditorTextLayer
import graphics.FloatRect
import weltazo.TextLayer

open class ObviLixRows : ObviLixLayout {

    /** A badge style: its share of the width and whether the badge is drawn. */
    enum class Style(val widthFactor: Float, val badge: Boolean) {
        SMALL(0.6f, true), MEDIUM(0.8f, true), LARGE(1f, true), PLAIN(1f, false), ITALIC(0.9f, false), BOLD(1f, false)
    }

    open val align: Paint.Align
        get() = Paint.Align.CENTER

    open val isBoldEnabled: Boolean
        get() = false

    protected val alignPool = ArrayPicker { arrayOf(Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT) }.also { pool.add(it) }
    private var currentLine: LayerSettings = LayerSettings()
    private val badgePool = ListPicker { getBadges(currentLine) }.also { pool.add(it) }

    constructor(id: String, fonts: List<String>) : super(id, fonts)

    constructor(parcel: Parcel) : super(parcel)

    /** The styles a line may take. */
    open fun getBadges(settings: LayerSettings): List<Style> = listOf(Style.SMALL, Style.MEDIUM, Style.LARGE)

    override fun createLine(line: LayerSettings, lineIndex: Int, textWidth: Float, group: LayerGroup): TextLayer {
        currentLine = line
        val style = badgePool.next()
        group.alignment = align
        val layer = EditorTextLayer(line, textWidth * style.widthFactor, group, null, FloatRect.obtain(0f, 0f, 0f, 0f))
        layer.visible = false
        if (style.badge) {
            layer.badgeColor = group.color
            layer.autoTint = true
            group.color = if (group.color == Color.WHITE) Color.BLACK else Color.WHITE
        }
        return layer
    }

    companion object {
        @JvmField
        val FONTS = listOf("imgly_font_open_sans_bold", "imgly_font_roboto_black")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ObviLixRows> {
            override fun createFromParcel(source: Parcel) = ObviLixRows(source)
            override fun newArray(size: Int) = arrayOfNulls<ObviLixRows?>(size)
        }
    }
}

/** The rows design in the Roboto family, left aligned. */
open class RobotoDesign : ObviLixRows {

    override val align: Paint.Align
        get() = Paint.Align.LEFT

    constructor(id: String, fonts: List<String>) : super(id, fonts)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val FONTS4 = listOf("imgly_font_roboto_black", "imgly_font_roboto_light", "imgly_font_roboto_black_italic", "imgly_font_roboto_light_italic")

        @JvmField
        val CREATOR = object : Parcelable.Creator<RobotoDesign> {
            override fun createFromParcel(source: Parcel) = RobotoDesign(source)
            override fun newArray(size: Int) = arrayOfNulls<RobotoDesign?>(size)
        }
    }
}

/** The rows design whose every line sits on a badge. */
class MaskedBadgeDesign : ObviLixRows {

    constructor() : super("imgly_text_design_masked_badge", FONTS)

    constructor(parcel: Parcel) : super(parcel)

    override fun getBadges(settings: LayerSettings): List<Style> = listOf(Style.LARGE)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MaskedBadgeDesign> {
            override fun createFromParcel(source: Parcel) = MaskedBadgeDesign(source)
            override fun newArray(size: Int) = arrayOfNulls<MaskedBadgeDesign?>(size)
        }
    }
}
