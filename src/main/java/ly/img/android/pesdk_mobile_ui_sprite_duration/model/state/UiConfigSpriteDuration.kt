/*
 * Holds the settings for the sprite duration tool panel, chiefly the quick option list that the
 * panel shows. The list is built once as a default value and handed to the ImglySettings delegate.
 * The Parcelable CREATOR lets Android rebuild an instance from a Parcel through the same
 * constructor.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

import app.options.SpaceLayout
import app.options.QuickOption
import options.ToggleQuickOption
import app.options.UnselectedQuickOption

import thug.life.photo.sticker.maker.R

/**
 * This class holds all configs ([ImglySettings])
 * that are needed to work specific with the [SpriteDurationToolPanel]
 */
open class UiConfigSpriteDuration(parcel: Parcel? = null) : ImglySettings(parcel) {
    /**
     * The default list is laid out in three rows: an empty one, one with the play/pause toggle,
     * and one with undo and redo. Each option's type is one of the panel's OPTION_ constants,
     * which its click handler switches on.
     */
    val quickOptionListTrimView: DataSourceArrayList<QuickOption> by ImglySettings.c_2(
        DataSourceArrayList<QuickOption>().also {
            SpaceLayout.layoutRows(it, listOf(
                listOf(),
                listOf(ToggleQuickOption(
                    SpriteDurationToolPanel.OPTION_PLAY_PAUSE,
                    R.string.pesdk_editor_title_name,
                    ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                )),
                listOf(
                    UnselectedQuickOption(SpriteDurationToolPanel.OPTION_UNDO, R.drawable.imgly_icon_undo),
                    UnselectedQuickOption(SpriteDurationToolPanel.OPTION_REDO, R.drawable.imgly_icon_redo)
                )
            ))
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null, null, null, null, null
    )

    final override fun C(): Boolean {
        return false
    }

    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @SuppressWarnings("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSpriteDuration> = object : Parcelable.Creator<UiConfigSpriteDuration> {
            override fun createFromParcel(source: Parcel): UiConfigSpriteDuration {
                return UiConfigSpriteDuration(source)
            }

            override fun newArray(size: Int): Array<UiConfigSpriteDuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
