/*
 * A filter that carries an integer intensity and range, which it compares, hashes and parcels
 * after the fields the superclass handles. Its scale and offset of 0.5 replace BaseFilter's values
 * of 1 and 0.
 */
package app.assets.stickers

import android.os.Parcel
import android.os.Parcelable

open class IntParamFilter : BaseFilter, BaseFilter.FilterMarker {

  var intensity : Int
  var range : Int

  constructor(name : String, intensity : Int, range : Int) : super(name) {
    this.intensity = intensity
    this.range = range
  }

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    // Whatever the superclass equals checks must match before intensity and range are compared.
    if (!super.equals(other)) return false

    other as IntParamFilter

    if (intensity != other.intensity) return false
    if (range != other.range) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds intensity and then range into the superclass hash with the factor 31.
    var result = super.hashCode()
    result = 31 * result + intensity
    result = 31 * result + range
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // Written after the superclass data, in the order the parcel constructor reads them back:
    // intensity, then range.
    dest.writeInt(this.intensity)
    dest.writeInt(this.range)
  }

  constructor(source: Parcel) : super(source) {
    this.intensity = source.readInt()
    this.range = source.readInt()
  }

  override val scale = 0.5f
  override val offset = 0.5f

  override val typeClass get() = BaseFilter::class.java

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IntParamFilter> = object : Parcelable.Creator<IntParamFilter> {
      override fun createFromParcel(source: Parcel): IntParamFilter = IntParamFilter(source)
      override fun newArray(size: Int): Array<IntParamFilter?> = arrayOfNulls(size)
    }
  }
}
