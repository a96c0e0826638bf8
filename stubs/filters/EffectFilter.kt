/*
 * Stand-in for the photo-editor SDK's EffectFilter: a filter computed by a shader program of its
 * own (not a look-up table), e.g. an edge or sketch effect. It is only an asset with an id here;
 * the program is a renderer part (shaders.Options).
 */
package filters

import android.os.Parcel
import android.os.Parcelable
import app.assets.stickers.BaseFilter

open class EffectFilter : BaseFilter, BaseFilter.FilterMarker {
    constructor(id: String) : super(id)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectFilter> = object : Parcelable.Creator<EffectFilter> {
            override fun createFromParcel(source: Parcel) = EffectFilter(source)
            override fun newArray(size: Int) = arrayOfNulls<EffectFilter?>(size)
        }
    }
}
