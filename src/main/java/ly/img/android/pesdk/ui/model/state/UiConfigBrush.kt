/*
 * Holds the brush tool's UI settings as a parcelable ImglySettings object: a list of color items,
 * an optional default color, hardness and size bounds, and two option lists. Every setting is
 * declared through ImglySettings.c_2 with RevertStrategy.PRIMITIVE, unlike the NONE used in
 * UIConfigScreenOrientation. Instances are built empty or from a Parcel, and CREATOR routes both
 * to the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList

import assets.ColorAsset

import app.options.AbstractOption
import options.Options
import app.options.SpaceOption
import app.options.FillSpaceOption
import app.options.ColorBrushOption
import options.BrushOption
import app.options.ObviLixItem
import app.options.QuickOption
import options.QuickActionOption
import app.options.UnselectedQuickOption

import thug.life.photo.sticker.maker.R

open class UiConfigBrush : ImglySettings {

    // Brush Colors
    var colorList by ImglySettings.c_2(
        DataSourceArrayList<ObviLixItem>().apply {
            // Index 0 is an Options entry, not a color, so the fifteen named colors occupy indices
            // 1 to 15.
            add(Options())

            // Each color entry pairs a string resource title with a ColorAsset built from an int
            // color value.
            add(ObviLixItem(R.string.pesdk_common_title_whiteColor, ColorAsset(-1)))

            add(ObviLixItem(R.string.pesdk_common_title_grayColor, ColorAsset(-8553091)))

            add(ObviLixItem(R.string.pesdk_common_title_blackColor, ColorAsset(-16777216)))
            add(ObviLixItem(R.string.pesdk_common_title_lightBlueColor, ColorAsset(-10040065)))

            add(ObviLixItem(R.string.pesdk_common_title_blueColor, ColorAsset(-10057985)))
            add(ObviLixItem(R.string.pesdk_common_title_purpleColor, ColorAsset(-7969025)))

            add(ObviLixItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-4364317)))
            add(ObviLixItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-39477)))

            add(ObviLixItem(R.string.pesdk_common_title_redColor, ColorAsset(-1617840)))
            add(ObviLixItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-882603)))

            add(ObviLixItem(R.string.pesdk_common_title_goldColor, ColorAsset(-78746)))
            add(ObviLixItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-2205)))

            add(ObviLixItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-3408027)))
            add(ObviLixItem(R.string.pesdk_common_title_greenColor, ColorAsset(-6492266)))

            add(ObviLixItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-11206678)))
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    /**
     * Null by default; the boxed Int type lets this setting hold null as well as a color int.
     */
    var defaultBrushColor by ImglySettings.c_2(
        null,
        Int::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    // Brush
    var maximumHardness by ImglySettings.c_2(
        1f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )
    /**
     * Together with maximumHardness, the default hardness range runs from 0.01 to 1.
     */
    var minimumHardness by ImglySettings.c_2(
        0.01f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    /**
     * The default size range runs from minimumSize 0 up to 0.125.
     */
    var maximumSize by ImglySettings.c_2(
        0.125f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )
    var minimumSize by ImglySettings.c_2(
        0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    // Options Bar
    val quickOptionList by ImglySettings.c_2(
        DataSourceArrayList<AbstractOption>().apply {
            // In list order: delete (id 7), a SpaceOption of 48, fill, bring to front (id 6),
            // fill, undo (id 3), redo (id 2). Delete uses QuickActionOption and bring to front
            // uses QuickOption; both take a title and an ImageSource icon.
            add(
                QuickActionOption(
                    id = 7,
                    titleResId = R.string.pesdk_brush_button_delete,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_delete)
                )
            )
            add(SpaceOption(48))
            // The two FillSpaceOption entries sit on either side of bring to front.
            add(FillSpaceOption())
            add(
                QuickOption(
                    id = 6,
                    titleResId = R.string.pesdk_brush_button_bringToFront,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_to_front)
                )
            )
            add(FillSpaceOption())
            // Undo and redo are built from an icon resource only, with no title.
            add(
                UnselectedQuickOption(
                    id = 3,
                    iconResId = R.drawable.imgly_icon_undo
                )
            )
            add(
                UnselectedQuickOption(
                    id = 2,
                    iconResId = R.drawable.imgly_icon_redo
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
     * Read-only like quickOptionList: a color option first, then size (id 1) and hardness (id 5);
     * ColorBrushOption is the only entry built without an id.
     */
    val optionList by ImglySettings.c_2(
        DataSourceArrayList<AbstractOption>().apply {
            add(ColorBrushOption())
            add(
                BrushOption(
                    id = 1,
                    titleResId = R.string.pesdk_brush_button_size,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_option_align_resize)
                )
            )
            add(
                BrushOption(
                    id = 5,
                    titleResId = R.string.pesdk_brush_button_hardness,
                    iconSource = ImageSource.create(R.drawable.imgly_icon_option_hardness)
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
     * The no-arg constructor passes a null Parcel, so both paths share one constructor.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Widened to public and final, delegating to ImglySettings.clone.
     */
    public final override fun clone(): Any {
        return super.clone()
    }

    /**
     * Lets Parcel reading rebuild a UiConfigBrush through the Parcel constructor; newArray returns
     * an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UiConfigBrush> {
        override fun createFromParcel(parcel: Parcel): UiConfigBrush {
            return UiConfigBrush(parcel)
        }

        override fun newArray(size: Int): Array<UiConfigBrush?> {
            return arrayOfNulls(size)
        }
    }
}
