package app.options

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import app.util.list.ViewUtils

import ly.img.android.pesdk.backend.decoder.ImageSource

import thug.life.photo.sticker.maker.R

/**
 * A simple [QuickOption2]s for a menu list.
 *
 * @see QuickOption2
 */
open class QuickOption : QuickOption2 {

    /**
     * Stays false only with the drawable-only constructor. The others set it explicitly.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * The layout resource id of this item
     */
    val layoutRes: Int

    final override val layoutId: Int
        get() = layoutRes

    /**
     * Create a [QuickOption] with setting the parameters
     *
     * @param type    The type id of this Option
     * @param textRes The string resource id of the displayed text
     * @param image   The [ImageSource] which will be displayed as a drawable
     * @param enabled If this quickOption is enabled for use.
     * @param layout  The layout which will be inflated for this option.
     */
    constructor(
        id: Int, @StringRes titleResId: Int,
        iconSource: ImageSource? = ImageSource.create(R.drawable.imgly_icon_to_front),
        enabled: Boolean = true, @LayoutRes layout: Int = R.layout.imgly_list_item_quick_option
    ) : super(id, titleResId, iconSource) {
        // A three-argument call resolves to the constructor without defaults, which gives the same
        // result.
        this.enabled = enabled
        this.layoutRes = layout
    }

    /**
     * Create an enabled [QuickOption] with the default layout.
     */
    constructor(type: Int, @StringRes textRes: Int, image: ImageSource?) : super(type, textRes, image) {
        // Same result as the defaulted constructor: enabled, with the quick option layout.
        this.enabled = true
        this.layoutRes = R.layout.imgly_list_item_quick_option
    }

    /**
     * Create a disabled [QuickOption] that only shows the given drawable.
     */
    constructor(type: Int, @DrawableRes drawable: Int) : super(type, ImageSource.create(drawable)) {
        // enabled is left false, so the option is shown disabled.
        layoutRes = R.layout.imgly_list_item_quick_option
    }

    /**
     * Restore this [Option] by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // Reads enabled and then layoutRes, the order writeToParcel writes them after the parent's
        // fields.
        this.enabled = `in`.readInt() == 1
        this.layoutRes = `in`.readInt()
    }

    /**
     * @inheritdoc
     */
    override fun bindView(item: View) {
        // Only descendants are changed. The item view keeps its own focusable and enabled state.
        ViewUtils.forEachDescendant(item) { view ->
            view.isFocusable = false
            view.isEnabled = enabled
        }
    }

    /**
     * Final, so no subclass can be selectable. RemoveBackgroundOption keeps a separate selected
     * flag instead.
     */
    final override val isSelectable: Boolean
        get() = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Enabled is stored as 1 or 0, followed by layoutRes.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(layoutRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The creator of a [QuickOption]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QuickOption> = object : Parcelable.Creator<QuickOption> {
            override fun createFromParcel(`in`: Parcel): QuickOption {
                return QuickOption(`in`)
            }

            override fun newArray(size: Int): Array<QuickOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
