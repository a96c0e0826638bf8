/*
 * Stand-in for the photo-editor SDK's UiConfigText: the option lists of the text tool (K: the
 * options of the text panel: edit, colour, background colour, alignment, flips; L: the quick
 * options of its option bar: add, delete, to front, straighten, undo, redo) under their compiled
 * names, U their properties.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.k_2
import app.options.AlignOption
import app.options.ColorOption3
import app.options.ObviLixItem
import app.options.QuickOption
import app.options.UnselectedQuickOption
import ly.img.android.pesdk.backend.decoder.ImageSource
import assets.ColorAsset
import thug.life.photo.sticker.maker.R

class UiConfigText(parcel: Parcel? = null) : ImglySettings(parcel) {

  constructor() : this(null)

  @JvmField val K = SettingsProperty(k_2<Any?>().apply {
    add(QuickOption(1, R.string.pesdk_text_button_edit, ImageSource.create(R.drawable.imgly_icon_tool_text)))
    add(ColorOption3(3, R.string.pesdk_text_button_color, ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill)))
    add(ColorOption3(4, R.string.pesdk_text_button_backgroundColor, ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg)))
    add(AlignOption(5, R.string.pesdk_text_button_alignment, ImageSource.create(R.drawable.imgly_icon_option_align_resize)))
    add(QuickOption(6, R.string.pesdk_text_button_flipH, ImageSource.create(R.drawable.imgly_icon_option_flip_horizontal)))
    add(QuickOption(7, R.string.pesdk_text_button_flipV, ImageSource.create(R.drawable.imgly_icon_option_flip_vertical)))
  }, k_2::class.java, RevertStrategy.NONE)
  @JvmField val L = SettingsProperty(k_2<Any?>().apply {
    add(QuickOption(0, R.string.pesdk_text_button_add, ImageSource.create(R.drawable.imgly_icon_add)))
    add(QuickOption(9, R.string.pesdk_text_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))
    add(QuickOption(8, R.string.pesdk_text_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)))
    add(QuickOption(10, R.string.pesdk_text_button_straighten, ImageSource.create(R.drawable.imgly_icon_straighten)))
    add(UnselectedQuickOption(11, R.drawable.imgly_icon_undo))
    add(UnselectedQuickOption(12, R.drawable.imgly_icon_redo))
  }, k_2::class.java, RevertStrategy.NONE)

  val textToolOptions: k_2<Any?> by K
  val optionBarOptions: k_2<Any?> by L

  /** The colours of the text colour panel, the pipette first. */
  fun Y(): ArrayList<ObviLixItem> = arrayListOf(
    options.Options(),
    ObviLixItem(R.string.pesdk_common_title_whiteColor, ColorAsset(android.graphics.Color.WHITE)),
    ObviLixItem(R.string.pesdk_common_title_grayColor, ColorAsset(android.graphics.Color.GRAY)),
    ObviLixItem(R.string.pesdk_common_title_blackColor, ColorAsset(android.graphics.Color.BLACK)),
    ObviLixItem(R.string.pesdk_common_title_redColor, ColorAsset(android.graphics.Color.RED)),
    ObviLixItem(R.string.pesdk_common_title_blueColor, ColorAsset(android.graphics.Color.BLUE)),
    ObviLixItem(R.string.pesdk_common_title_yellowColor, ColorAsset(android.graphics.Color.YELLOW))
  )

  /** The colours of the text background colour panel, the pipette first. */
  fun X(): ArrayList<ObviLixItem> = arrayListOf(
    options.Options(),
    ObviLixItem(R.string.pesdk_common_title_transparentColor, ColorAsset(android.graphics.Color.TRANSPARENT)),
    ObviLixItem(R.string.pesdk_common_title_whiteColor, ColorAsset(android.graphics.Color.WHITE)),
    ObviLixItem(R.string.pesdk_common_title_blackColor, ColorAsset(android.graphics.Color.BLACK))
  )

  /** The fill (text) colour of a new text. */
  fun T(): Int = android.graphics.Color.WHITE

  /** The stroke (background) colour of a new text. */
  fun R(): Int = android.graphics.Color.TRANSPARENT

  /** The fonts the text tool offers. */
  val fontList = k_2<Any?>()

  fun V(): k_2<Any?> = fontList

  companion object {
    @JvmField
    val U: Array<KProperty<*>> = arrayOf(UiConfigText::textToolOptions, UiConfigText::optionBarOptions)

    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {
      override fun createFromParcel(source: Parcel) = UiConfigText(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigText?>(size)
    }
  }
}
