/*
 * A filter asset that can be written to and read back from a Parcel, which subclasses extend with
 * their own fields and with their own scale and offset values. NONE is a plain instance, and
 * CREATOR rebuilds instances from a parcel.
 */
package app.assets.stickers

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.StickerAsset

open class BaseFilter : StickerAsset {

  open val scale = 1f
  constructor(name: String) : super(name) {}

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  constructor(source: Parcel) : super(source) {}

  open val offset = 0f
  /**
   * Returns BaseFilter's class, and every subclass shown here returns the same class.
   */
  override val typeClass: Class<out StickerAsset> get() {
    return BaseFilter::class.java
  }

  interface FilterMarker

  companion object {

    @JvmField
    val NONE = BaseFilter("imgly_filter_none")

    @JvmField
    val CREATOR: Parcelable.Creator<BaseFilter> =
        object : Parcelable.Creator<BaseFilter> {
          override fun createFromParcel(source: Parcel): BaseFilter = BaseFilter(source)
          override fun newArray(size: Int): Array<BaseFilter?> = arrayOfNulls(size)
        }
  }
}
