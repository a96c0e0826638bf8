/*
 * Holds the sticker tool's configuration as persisted settings: sticker categories, the option
 * row, the quick-option bar and the color choices. Each list gets an inline default through
 * SettingsProperty, and onCreate removes the option with id 16 unless the product is VESDK.
 * addCustomSticker keeps one personal category in stickerListsValue. On first use it creates that
 * category before the first non-separator entry; on later calls it replaces the category with a
 * new one that also holds the added sticker. CREATOR rebuilds instances from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import assets.ColorValue

import license.Product

import app.util.list.KeyedItemList

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList

import app.options.AbstractOption
import app.options.ColorOption
import app.options.FillSpaceOption
import app.options.IconOption
import options.OptionItem
import options.Options
import app.options.QuickOption
import app.options.RemoveBackgroundOption
import options.SeparatorOption
import app.options.StickerCategory
import app.options.StickerDescriptor
import options.StickerOption
import app.options.ObviLixItem
import app.options.UnselectedQuickOption

import thug.life.photo.sticker.maker.R

open class UiConfigSticker : ImglySettings {
    /**
     * Starts empty, and addCustomSticker is the only method shown that changes it, always under
     * the key imgly_sticker_category_personal.
     */
    val stickerListsValue: KeyedItemList<AbstractOption> by SettingsProperty(
        KeyedItemList<AbstractOption>(),
        KeyedItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Entries keep the order in which they are added. Outside VESDK, onCreate removes every entry
     * whose id is 16, so that id must not be reused for an entry that should stay.
     */
    val optionList: DataSourceArrayList<OptionItem> by
        SettingsProperty(
            DataSourceArrayList<OptionItem>().apply {
                add(StickerOption(16))
                add(StickerOption(14))
                add(StickerOption(13))
                add(RemoveBackgroundOption())
                add(ColorOption(2))
                add(ColorOption(1))
                add(StickerOption(12))
                add(StickerOption(10))
                add(StickerOption(11))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null,
            null,
            null,
            null,
            null
        )

    /**
     * Two FillSpaceOption entries split the bar into three groups: ids 0 and 7, then ids 3 and 6,
     * then the undo and redo entries 9 and 8.
     */
    val quickOptionList: DataSourceArrayList<OptionItem> by
        SettingsProperty(
            DataSourceArrayList<OptionItem>().apply {
                add(
                    QuickOption(
                        0,
                        R.string.pesdk_sticker_button_add,
                        ImageSource.create(R.drawable.imgly_icon_add)
                    )
                )
                add(
                    QuickOption(
                        7,
                        R.string.pesdk_sticker_button_delete,
                        ImageSource.create(R.drawable.imgly_icon_delete)
                    )
                )
                add(FillSpaceOption())
                add(
                    QuickOption(
                        3,
                        R.string.pesdk_sticker_button_flipH,
                        ImageSource.create(R.drawable.imgly_icon_horizontal_flip)
                    )
                )
                add(
                    QuickOption(
                        6,
                        R.string.pesdk_sticker_button_bringToFront,
                        ImageSource.create(R.drawable.imgly_icon_to_front)
                    )
                )
                add(FillSpaceOption())
                add(UnselectedQuickOption(9, R.drawable.imgly_icon_undo))
                add(UnselectedQuickOption(8, R.drawable.imgly_icon_redo))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null,
            null,
            null,
            null,
            null
        )

    /**
     * Starts with an Options() entry, followed by ObviLixItem entries that each pair a title
     * string with a ColorValue.
     */
    val stickerColorList: DataSourceArrayList<AbstractOption> by SettingsProperty(
        DataSourceArrayList<AbstractOption>().apply {
            add(Options())
            val transparentColor = ObviLixItem(R.string.pesdk_common_title_transparentColor,
                ColorValue(0))
            add(transparentColor)
            add(ObviLixItem(R.string.pesdk_common_title_whiteColor,
                ColorValue(-1)))
            add(ObviLixItem(R.string.pesdk_common_title_grayColor,
                ColorValue(-8553091)))
            add(ObviLixItem(R.string.pesdk_common_title_blackColor,
                ColorValue(-16777216)))
            add(ObviLixItem(R.string.pesdk_common_title_lightBlueColor,
                ColorValue(-10040065)))
            add(ObviLixItem(R.string.pesdk_common_title_blueColor,
                ColorValue(-10057985)))
            add(ObviLixItem(R.string.pesdk_common_title_purpleColor,
                ColorValue(-7969025)))
            add(ObviLixItem(R.string.pesdk_common_title_orchidColor,
                ColorValue(-4364317)))
            add(ObviLixItem(R.string.pesdk_common_title_pinkColor,
                ColorValue(-39477)))
            add(ObviLixItem(R.string.pesdk_common_title_redColor,
                ColorValue(-1617840)))
            add(ObviLixItem(R.string.pesdk_common_title_orangeColor,
                ColorValue(-882603)))
            add(ObviLixItem(R.string.pesdk_common_title_goldColor,
                ColorValue(-78746)))
            add(ObviLixItem(R.string.pesdk_common_title_yellowColor,
                ColorValue(-2205)))
            add(ObviLixItem(R.string.pesdk_common_title_oliveColor,
                ColorValue(-3408027)))
            add(ObviLixItem(R.string.pesdk_common_title_greenColor,
                ColorValue(-6492266)))
            add(ObviLixItem(R.string.pesdk_common_title_aquamarinColor,
                ColorValue(-11206678)))
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    constructor() : this(null)

    /**
     * The no-argument constructor delegates here with null, so fresh and restored instances share
     * this path.
     */
    internal constructor(parcel: Parcel?) : super(parcel)

    /**
     * The existing category's items are copied into a new ArrayList rather than changed, so the
     * old StickerCategory object stays as it was and a new category takes its slot. The category
     * icon is always taken from the descriptor passed in this call.
     */
    fun addCustomSticker(descriptor: StickerDescriptor) {
        val originalItem: StickerCategory? = stickerListsValue.findItem(
            "imgly_sticker_category_personal", false
        ) as? StickerCategory

        val items = originalItem?.let {
            ArrayList(it.items)
        } ?: ArrayList<StickerDescriptor>(1)
        // The new sticker always goes to the end of the category's items, after any stickers added
        // earlier.
        items.add(descriptor)
        // Position of the personal category, or of the first non-separator entry if it doesn't exist yet
        var originalIndex = -1
        var i = 0
        for (item in stickerListsValue) {
            if ((item !is SeparatorOption) && (item.identifier == "imgly_sticker_category_personal" || originalItem == null)) {
                originalIndex = i
                break
            }
            i++
        }

        val stickerCategory = StickerCategory(
            "imgly_sticker_category_personal",
            R.string.pesdk_sticker_category_name_custom,
            descriptor.getImageSource(),
            items
        )

        // Example: for [separator, A, B] with no personal category, the loop stops at A with index
        // 1, and the insert gives [separator, personal, A, B]. A later call finds the category at
        // index 1 and replaces that slot. An empty list, or one holding only separators, leaves
        // the index at -1, so the category is appended.
        when {
            originalIndex <= -1 -> stickerListsValue.add(stickerCategory)
            originalItem == null -> stickerListsValue.add(
                originalIndex,
                stickerCategory
            )
            else -> stickerListsValue[originalIndex] = stickerCategory
        }
    }

    /**
     * Runs super.onCreate first, then drops the option with id 16 for any product other than
     * VESDK. removeAll removes every match and does nothing when none is present.
     */
    final override fun onCreate() {
        super.onCreate()
        if (getProduct() != Product.VESDK) {
            optionList.removeAll { it.id == 16 }
        }
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfigSticker> {
            override fun createFromParcel(source: Parcel): UiConfigSticker {
                return UiConfigSticker(source)
            }

            override fun newArray(size: Int): Array<UiConfigSticker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
