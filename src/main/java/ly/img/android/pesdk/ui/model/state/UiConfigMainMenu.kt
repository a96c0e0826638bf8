/*
 * Holds the editor's main-menu configuration as persisted settings: an optional starting tool key,
 * the tool list and the quick-option bar. Each property is a SettingsProperty with an inline
 * default, and onCreate then adjusts those defaults to the product and licensed features. Outside
 * VESDK, the quick options with ids 2 and 3 become spacers. If no tools are configured, the tool
 * list is filled in a fixed order, and each entry is added only when its feature is licensed and
 * its panel class can be loaded. CREATOR and the internal constructor rebuild instances from a
 * Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import license.Product
import license.Tool

import app.util.list.KeyedItemList

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.utils.DataSourceArrayList

import options.OptionItem
import app.options.QuickOption
import app.options.SpaceOption
import options.ToolItem
import app.options.UnselectedQuickOption

import thug.life.photo.sticker.maker.R

open class UiConfigMainMenu : ImglySettings {
    /**
     * Null by default and declared with RevertStrategy.NONE, like toolList, while quickOptionsList
     * uses RevertStrategy.PRIMITIVE.
     */
    val initialToolValue: String? by SettingsProperty(
        null,
        String::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )
    /**
     * Starts empty, and onCreate fills it only while it is still empty, so a list that already
     * holds items when onCreate runs is kept exactly as it is.
     */
    val toolList: KeyedItemList<ToolItem> by SettingsProperty(
        KeyedItemList<ToolItem>(),
        KeyedItemList::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )
    /**
     * SpaceOption.addRows builds the default bar as three rows: ids 4 and 3, then id 2, then the
     * undo and redo entries 0 and 1. Outside VESDK, onCreate replaces any entry whose id is 2 or 3
     * with a spacer, so other entries must not reuse those ids.
     */
    val quickOptionsList: DataSourceArrayList<OptionItem> by SettingsProperty(
        DataSourceArrayList<OptionItem>().also {
            SpaceOption.addRows(
                it,
                listOf(
                    listOf(
                        QuickOption(
                            4,
                            R.string.pesdk_common_remove_bg,
                            ImageSource.create(R.drawable.imgly_icon_bgremoval)
                        ),
                        QuickOption(
                            3,
                            R.string.pesdk_editor_title_name,
                            ImageSource.create(R.drawable.imgly_icon_mute_unmute)
                        )
                    ),
                    listOf(
                        QuickOption(
                            2,
                            R.string.pesdk_editor_title_name,
                            ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                        )
                    ),
                    listOf(
                        UnselectedQuickOption(0, R.drawable.imgly_icon_undo),
                        UnselectedQuickOption(1, R.drawable.imgly_icon_redo)
                    )
                )
            )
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
     * A fresh instance goes through the same constructor as a restored one and passes a null
     * Parcel.
     */
    constructor() : this(null)

    internal constructor(parcel: Parcel?) : super(parcel)

    /**
     * Final, so subclasses cannot replace the product and license adjustments, and super.onCreate
     * runs before either list is read or changed.
     */
    final override fun onCreate() {
        super.onCreate()

        val isNotVesdk = getProduct() != Product.VESDK

        // Outside VESDK the options 2 and 3 are replaced by spacers
        if (isNotVesdk) {
            // An empty list gives the range 0..-1, so the body never runs. Each replacement keeps
            // the size, so the indices stay valid while the list is changed in place.
            for (index in 0..quickOptionsList.size - 1) {
                with(quickOptionsList[index].id) {
                    if (this == 3 || this == 2)
                        quickOptionsList[index] = SpaceOption(48)
                }
            }
        }
        // Tools are appended in the order of the checks below, and that order becomes the order of
        // toolList: the VESDK-only composition, trim and audio entries first, then transform,
        // filter, adjustment, focus, sticker, text, text design, overlay, frame and brush.
        if (toolList.size == 0) {
            // Set once the composition tool was added; the trim tool is only offered without it
            var tellUserNotSupported = false

            // Video entries are considered only for VESDK, so for any other product the list
            // starts at the transform check.
            if (getProduct() == Product.VESDK) {
                if (hasFeature(Tool.COMPOSITION)) {
                    // If the class reference fails, the empty catch leaves out only this tool, and
                    // all remaining checks still run.
                    try {
                        // Throws NoClassDefFoundError when the panel is not part of the build
                        VideoCompositionToolPanel::class.java
                        toolList.add(
                            ToolItem(
                                "imgly_tool_composition",
                                R.string.vesdk_video_composition_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_video_composition)
                            )
                        )
                        tellUserNotSupported = true
                    } catch (e: NoClassDefFoundError) {
                    }
                }
                // Example: with COMPOSITION and TRIM both licensed and the composition panel
                // loadable, the flag is true and trim is skipped. If the composition panel class
                // is missing, the flag stays false and trim is added instead.
                if (hasFeature(Tool.TRIM) && !tellUserNotSupported) {
                    try {
                        VideoTrimToolPanel::class.java
                        toolList.add(
                            ToolItem(
                                "imgly_tool_trim",
                                R.string.vesdk_video_trim_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_trim)
                            )
                        )
                    } catch (e: NoClassDefFoundError) {
                    }
                }
                if (hasFeature(Tool.AUDIO)) {
                    try {
                        AudioOverlayOptionsToolPanel::class.java
                        toolList.add(
                            ToolItem(
                                "imgly_tool_audio_overlay_options",
                                R.string.vesdk_audio_composition_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_audio)
                            )
                        )
                    } catch (e: NoClassDefFoundError) {
                    }
                }
            }
            // Uses TRANSFORM_TOOL_KEY instead of a literal; the constant is public in the
            // companion, so other code can match this entry by the same key.
            if (hasFeature(Tool.TRANSFORM)) {
                try {
                    TransformToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            TRANSFORM_TOOL_KEY,
                            R.string.pesdk_transform_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_transform)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.FILTER)) {
                try {
                    FilterToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_filter",
                            R.string.pesdk_filter_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_filters)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.ADJUSTMENTS)) {
                try {
                    AdjustmentToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_adjustment",
                            R.string.pesdk_adjustments_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_adjust)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.FOCUS)) {
                try {
                    FocusToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_focus",
                            R.string.pesdk_focus_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_focus)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.STICKER)) {
                try {
                    StickerToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_sticker_selection",
                            R.string.pesdk_sticker_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_sticker)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.TEXT)) {
                try {
                    TextToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_text",
                            R.string.pesdk_text_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_text)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            // The TEXT_DESIGN feature is tied to ObviLixToolPanel and gets the same class-load
            // check as the other tools.
            if (hasFeature(Tool.TEXT_DESIGN)) {
                try {
                    ObviLixToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_text_design",
                            R.string.pesdk_obviLix_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_text_design)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.OVERLAY)) {
                try {
                    OverlayToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_overlay",
                            R.string.pesdk_overlay_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_overlay)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            if (hasFeature(Tool.FRAME)) {
                try {
                    FrameOptionToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_frame",
                            R.string.pesdk_frame_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_frame)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
            // Brush is checked last, so when it is licensed and loadable it is the final entry of
            // the default list.
            if (hasFeature(Tool.BRUSH)) {
                try {
                    BrushToolPanel::class.java
                    toolList.add(
                        ToolItem(
                            "imgly_tool_brush",
                            R.string.pesdk_brush_title_name,
                            ImageSource.create(R.drawable.imgly_icon_tool_brush)
                        )
                    )
                } catch (e: NoClassDefFoundError) {
                }
            }
        }
    }

    /**
     * Fixed to false for every instance, whatever RevertStrategy each property declares.
     */
    final override fun isRevertible(): Boolean {
        return false
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfigMainMenu> {
            // Restores through the internal constructor, which passes the Parcel on to
            // ImglySettings.
            override fun createFromParcel(source: Parcel): UiConfigMainMenu {
                return UiConfigMainMenu(source)
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<UiConfigMainMenu?> {
                return arrayOfNulls(size)
            }
        }
        const val TRANSFORM_TOOL_KEY = "imgly_tool_transform"
    }
}
