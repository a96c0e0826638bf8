/*
 * A filter backed by a color lookup image split into columns by rows tiles, whose texture edge
 * length is either given or taken from the image. The constructor and getBitmap check this layout,
 * and getBitmap also compares the decoded bitmap with textureSize. Parcelling writes and reads
 * columns, rows, textureSize and the image in that order.
 */
package app.assets.stickers

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.ThreadUtils

open class ColorLutFilter : BaseFilter, BaseFilter.FilterMarker {

  val columns : Int
  val rows : Int
  val lutImage: ImageSource

  override val scale = 1f

  // -1 means the size is taken from the lut image on first access
  var textureSize = -1
    get() {
      if (field == -1) {
        // The width is read from lutImage only when ThreadUtils.j() returns false; otherwise -1
        // stays and a later read tries again.
        if (!ThreadUtils.j()) {
          field = lutImage.size.width
        }
      }
      return field
    }

  constructor(name: String, lutImageSource: ImageSource, columns: Int, rows: Int, textureSize : Int) : super(name) {
    this.lutImage = lutImageSource
    this.columns = columns
    this.rows = rows
    this.textureSize = textureSize

    // A power of two has one set bit, so ANDing it with itself minus one gives zero: 512 and 511
    // is 0 and passes, while 500 and 499 is 496 and throws.
    if ((textureSize and textureSize - 1) != 0) {
      throw RuntimeException("TextureSize must be pow of 2!: 64, 128, 256, 512, 1024, 2048, 4096")
    }

    // Only logs: with textureSize 512, columns and rows may each be up to 128 and their product up
    // to 256, so 16 by 16 passes and 32 by 16 warns.
    if (columns * rows > 256 || columns > textureSize / 4 || rows > textureSize / 4) {
      Log.i("Lut","Warning: ColorLut configuration seems to be wrong")
    }
  }

  fun getBitmap(): Bitmap {
    val bitmap = lutImage.getBitmap()!!

    if (textureSize == -1) {
      textureSize = bitmap.getWidth()
    }

    if (columns * rows > 256 || columns > textureSize / 4 || rows > textureSize / 4) {
      Log.i("Lut","Warning: ColorLut configuration seems to be wrong")
    }
    // The bitmap is still returned when it is not a square of textureSize pixels; only an error is
    // logged.
    if (textureSize != bitmap.getWidth() || textureSize != bitmap.getHeight()) {
      Log.e("Lut","Error: ColorLut bitmap image size do not match \"textureSize\" configuration. The result will be wrong or in bad quality!")
    }

    return bitmap
  }

  override val offset = 0f
  override val typeClass get() = BaseFilter::class.java

  /**
   * Equality and hashCode use columns, rows and lutImage only, so two filters that differ just in
   * name or textureSize count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ColorLutFilter

    if (columns != other.columns) return false
    if (rows != other.rows) return false
    if (lutImage != other.lutImage) return false

    return true
  }

  override fun hashCode(): Int {
    return (31 * columns + rows) * 31 + lutImage.hashCode()
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(this.columns)
    dest.writeInt(this.rows)
    dest.writeInt(this.textureSize)
    dest.writeParcelable(this.lutImage, flags);
  }

  constructor(source: Parcel) : super(source) {
    this.columns = source.readInt()
    this.rows = source.readInt()
    this.textureSize = source.readInt()
    this.lutImage = source.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ColorLutFilter> = object : Parcelable.Creator<ColorLutFilter> {
      override fun createFromParcel(source: Parcel): ColorLutFilter = ColorLutFilter(source)
      override fun newArray(size: Int): Array<ColorLutFilter?> = arrayOfNulls(size)
    }
  }
}
