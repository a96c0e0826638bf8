/*
 * Stand-ins for two text designs of the photo-editor SDK that the asset setup registers and the
 * tree does not hold (textdesignextra.TextExtraA/B); their looks are not known, so each is an
 * equal-width design (app.obvilix.ObviLixBase) in its own fonts.
 */
package textdesignextra

import android.os.Parcel
import android.os.Parcelable
import app.obvilix.ObviLixBase

class TextExtraA : ObviLixBase {

    constructor() : super("imgly_text_design_extra_a", listOf("imgly_font_amaticsc", "imgly_font_lobster"))

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextExtraA> {
            override fun createFromParcel(source: Parcel) = TextExtraA(source)
            override fun newArray(size: Int) = arrayOfNulls<TextExtraA?>(size)
        }
    }
}

class TextExtraB : ObviLixBase {

    constructor() : super("imgly_text_design_extra_b", listOf("imgly_font_carter_one", "imgly_font_krona_one"))

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextExtraB> {
            override fun createFromParcel(source: Parcel) = TextExtraB(source)
            override fun newArray(size: Int) = arrayOfNulls<TextExtraB?>(size)
        }
    }
}
