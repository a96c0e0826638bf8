/*
 * Stand-in for the photo-editor SDK's tool item: one entry of the editor's main menu. Its key is
 * the tool id that UiStateMenu opens; it shows a name (also the tool's title, UiState.findTitle) and an icon.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.AbstractOption
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.model.state.UiState
import thug.life.photo.sticker.maker.R

open class ToolItem : AbstractOption {
    constructor(id: String, nameRes: Int, icon: ImageSource?) : super(id, nameRes, icon)
    constructor(parcel: Parcel) : super(parcel)

    init {
        UiState.TOOL_TITLES[name] = UiState.Title(0, text)
    }

    override val layoutId: Int
        get() = R.layout.imgly_list_item_tool

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolItem> = object : Parcelable.Creator<ToolItem> {
            override fun createFromParcel(source: Parcel) = ToolItem(source)
            override fun newArray(size: Int) = arrayOfNulls<ToolItem>(size)
        }
    }
}
