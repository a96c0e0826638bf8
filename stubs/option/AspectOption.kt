/*
 * Stand-in for the photo-editor SDK's crop aspect option: an entry of the crop list naming a crop
 * aspect asset by id, labelled with its title or its width : height.
 */
package option

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.CropAspectAsset
import app.options.AbstractOption
import assets.AbstractAsset
import collection.AssetCollector
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import thug.life.photo.sticker.maker.R

open class AspectOption : AbstractOption {

    /** The shown label; made from the aspect when there is no title. */
    @JvmField
    var label: String = ""

    constructor(id: String) : super(id, null as String?, null)

    constructor(id: String, title: String?) : super(id, title, null)

    constructor(id: String, titleRes: Int) : super(id, titleRes)

    constructor(id: String, titleRes: Int, icon: ImageSource?) : super(id, titleRes, icon)

    constructor(parcel: Parcel) : super(parcel) {
        label = parcel.readString() ?: ""
    }

    /** The id of the aspect asset. */
    open val currentId: String
        get() = name

    /** The title, or null to show width : height. */
    open val currentTitle: String?
        get() = text

    @Suppress("UNCHECKED_CAST")
    open fun <T : AbstractAsset> findAspect(assets: AssetCollector<T>?): T? = assets?.getById(currentId)

    open fun getAspectLabel(cropAspectMap: AssetCollector<CropAspectAsset>): String {
        val title = currentTitle
        if (title != null) return title
        val asset = findAspect(cropAspectMap)
        if (asset != null) label = "${asset.x} : ${asset.y}"
        return label
    }

    override val viewHolderClass: Class<out app.flavor.FlavorListAdapter.ItemViewHolder<*, *>>
        get() = CropViewHolder::class.java

    override val layoutId: Int
        get() = R.layout.imgly_list_item_crop

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AspectOption> = object : Parcelable.Creator<AspectOption> {
            override fun createFromParcel(source: Parcel) = AspectOption(source)
            override fun newArray(size: Int) = arrayOfNulls<AspectOption>(size)
        }
    }
}
