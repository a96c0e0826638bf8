/*
 * Stand-in for the photo-editor SDK's equal-width text design (ObviLixBase): every line is set
 * across the full width (the base layout's single lines), in the design's fonts in turn.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.layer.LayerSettings

open class ObviLixBase : ObviLixLayout {

    constructor(id: String, fonts: List<String>) : super(id, fonts)

    constructor(parcel: Parcel) : super(parcel)

    override fun fontFor(index: Int, line: LayerSettings): FontAsset = fonts[index % fonts.size]

    companion object {
        @JvmField
        val FONTS = listOf("imgly_font_oswald_semi_bold", "imgly_font_open_sans_bold")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ObviLixBase> {
            override fun createFromParcel(source: Parcel) = ObviLixBase(source)
            override fun newArray(size: Int) = arrayOfNulls<ObviLixBase?>(size)
        }
    }
}

/** The equal-width design in a heavy font, upper case. */
class FatEqualWidthDesign : ObviLixBase {

    constructor() : super("imgly_text_design_equal_width_fat", listOf("imgly_font_ostrich_sans_black"))

    constructor(parcel: Parcel) : super(parcel)

    override fun normalizeText(text: String) = super.normalizeText(text).uppercase()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FatEqualWidthDesign> {
            override fun createFromParcel(source: Parcel) = FatEqualWidthDesign(source)
            override fun newArray(size: Int) = arrayOfNulls<FatEqualWidthDesign?>(size)
        }
    }
}
