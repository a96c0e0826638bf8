/*
 * Stand-in for the photo-editor SDK's text-design UI config: its quick options (K), design list (L),
 * text colours (M), default text colour (N) and default text (O) under their compiled names, P
 * their properties in that order. The quick options invert, bring to front, delete, undo, redo and
 * add; the design list holds the registered designs, each named by the words of its id, the colours
 * six plain colours (no pipette: the design's text field covers the photo that it would pick from).
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.k_2
import app.options.ObviLixItem
import app.options.ObviLixOption
import app.options.QuickOption
import app.options.UnselectedQuickOption
import ly.img.android.pesdk.backend.decoder.ImageSource
import app.util.list.KeyedItemList
import android.graphics.Color
import assets.ColorAsset
import option.StickerOptionCalls
import thug.life.photo.sticker.maker.R

class UiConfigObviLix(parcel: Parcel? = null) : ImglySettings(parcel) {

  constructor() : this(null)

  @JvmField val K = SettingsProperty(k_2<Any?>().apply {
    add(ObviLixOption())
    add(QuickOption(1, R.string.pesdk_text_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)))
    add(QuickOption(2, R.string.pesdk_text_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))
    add(UnselectedQuickOption(3, R.drawable.imgly_icon_undo))
    add(UnselectedQuickOption(4, R.drawable.imgly_icon_redo))
    add(QuickOption(5, R.string.pesdk_text_button_add, ImageSource.create(R.drawable.imgly_icon_add)))
  }, k_2::class.java, RevertStrategy.NONE)
  @Suppress("UNCHECKED_CAST")
  @JvmField val L = SettingsProperty(KeyedItemList<StickerOptionCalls>().apply { DESIGNS.forEach { add(StickerOptionCalls(it, nameOf(it), null)) } } as k_2<Any?>, k_2::class.java, RevertStrategy.NONE)
  @JvmField val M = SettingsProperty(k_2<Any?>().apply { COLORS.forEach { (name, color) -> add(ObviLixItem(name, ColorAsset(color))) } }, k_2::class.java, RevertStrategy.NONE)
  @JvmField val N = SettingsProperty<Int?>(null, Int::class.javaObjectType, RevertStrategy.NONE)
  @JvmField val O = SettingsProperty<String?>(null, String::class.java, RevertStrategy.NONE)

  val quickOptions: k_2<Any?> by K
  val designList: k_2<Any?> by L
  val textColorList: k_2<Any?> by M
  var defaultTextColor: Int? by N
  var defaultText: String? by O

  /** The text colours (textColorList) as the colour items they hold. */
  @Suppress("UNCHECKED_CAST")
  fun Q(): k_2<ObviLixItem> = textColorList as k_2<ObviLixItem>

  /** The text-design layouts (designList), keyed by layout id. */
  @Suppress("UNCHECKED_CAST")
  fun R(): KeyedItemList<StickerOptionCalls> = designList as KeyedItemList<StickerOptionCalls>

  companion object {
    /** The text designs offered, by the ids of their layout assets (as the asset config registers them). */
    private val DESIGNS = listOf("blocks", "blocks_condensed", "blocks_light", "extra_a", "celebrate", "celebrate_simple",
      "equal_width", "equal_width_fat", "masked", "masked_badge", "masked_speech_bubble", "masked_speech_bubble_comic",
      "multiline", "particles", "rotated", "sunshine", "extra_b", "watercolor").map { "imgly_text_design_$it" }

    /** The text colours offered. */
    private val COLORS = listOf(R.string.pesdk_common_title_whiteColor to Color.WHITE, R.string.pesdk_common_title_grayColor to Color.GRAY,
      R.string.pesdk_common_title_blackColor to Color.BLACK, R.string.pesdk_common_title_redColor to Color.RED,
      R.string.pesdk_common_title_blueColor to Color.BLUE, R.string.pesdk_common_title_yellowColor to Color.YELLOW)

    /** A design's name: the words of its id after the prefix ("imgly_text_design_blocks_light": "Blocks Light"). */
    private fun nameOf(id: String) = id.removePrefix("imgly_text_design_").split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

    @JvmField
    val P: Array<KProperty<*>> = arrayOf(
      UiConfigObviLix::quickOptions,
      UiConfigObviLix::designList,
      UiConfigObviLix::textColorList,
      UiConfigObviLix::defaultTextColor,
      UiConfigObviLix::defaultText
    )

    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigObviLix> = object : Parcelable.Creator<UiConfigObviLix> {
      override fun createFromParcel(source: Parcel) = UiConfigObviLix(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigObviLix?>(size)
    }
  }
}
