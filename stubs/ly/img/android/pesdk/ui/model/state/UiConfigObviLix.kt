/*
 * Stand-in for the photo-editor SDK's text-design UI config: its quick options (K), design list (L),
 * text colours (M), default text colour (N) and default text (O) under their compiled names, P
 * their properties in that order.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.k_2
import app.options.ObviLixItem
import app.util.list.KeyedItemList
import option.StickerOptionCalls

class UiConfigObviLix(parcel: Parcel? = null) : ImglySettings(parcel) {

  constructor() : this(null)

  @JvmField val K = SettingsProperty(k_2<Any?>(), k_2::class.java, RevertStrategy.NONE)
  @Suppress("UNCHECKED_CAST")
  @JvmField val L = SettingsProperty(KeyedItemList<StickerOptionCalls>() as k_2<Any?>, k_2::class.java, RevertStrategy.NONE)
  @JvmField val M = SettingsProperty(k_2<Any?>(), k_2::class.java, RevertStrategy.NONE)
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
