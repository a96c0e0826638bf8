/*
 * Holds the frame tool's settings as a parcelable ImglySettings object: a keyed list of
 * MenuActions items, initially empty and refilled through Q, plus an option list and a
 * quick-option list. As in the other settings classes, the no-arg constructor and CREATOR both end
 * in the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import app.util.list.KeyedItemList

import app.options.AbstractOption
import app.options.FillSpaceOption
import options.FrameOption
import options.MenuActions
import app.options.QuickOption

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList

import thug.life.photo.sticker.maker.R

open class UiConfigFrame : ImglySettings {
    /**
     * Declared val, so the list object itself stays fixed; its content changes through calls on
     * it, such as replaceAll in Q.
     */
    val frameListValue by ImglySettings.c_2(
        KeyedItemList<MenuActions>(),
        KeyedItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    /**
     * Hands items to frameListValue.replaceAll rather than assigning a new list, which the val
     * delegate does not allow.
     */
    fun Q(items: List<MenuActions>) {
        frameListValue.replaceAll(items)
    }

    /**
     * List order is replace (id 5), width (id 3), opacity (id 4), so position does not follow id.
     */
    var optionList by ImglySettings.c_2(
        DataSourceArrayList<AbstractOption>().apply {
            add(
                FrameOption(
                    id = 5,
                    titleResId = R.string.pesdk_frame_button_replace,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_replace)
                )
            )
            add(
                FrameOption(
                    id = 3,
                    titleResId = R.string.pesdk_frame_button_width,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_option_align_resize)
                )
            )
            add(
                FrameOption(
                    id = 4,
                    titleResId = R.string.pesdk_frame_button_opacity,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_option_opacity)
                )
            )
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    /**
     * Bring to front (id 0) is the only QuickOption, with a FillSpaceOption on each side.
     */
    var quickOptionsList by ImglySettings.c_2(
        DataSourceArrayList<AbstractOption>().apply {
            add(FillSpaceOption())
            add(
                QuickOption(
                    id = 0,
                    titleResId = R.string.pesdk_frame_button_bringToFront,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_to_front)
                )
            )
            add(FillSpaceOption())
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Public final override that returns the result of ImglySettings.clone.
     */
    public final override fun clone(): Any {
        return super.clone()
    }

    /**
     * Rebuilds a UiConfigFrame from a Parcel; newArray gives a null-filled array of the requested
     * size.
     */
    companion object CREATOR : Parcelable.Creator<UiConfigFrame> {
        override fun createFromParcel(parcel: Parcel): UiConfigFrame {
            return UiConfigFrame(parcel)
        }

        override fun newArray(size: Int): Array<UiConfigFrame?> {
            return arrayOfNulls(size)
        }
    }
}
