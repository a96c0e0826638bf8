/*
 * Describes a banderole style as an image, a font id and relative insets, and makes it Parcelable.
 * The companion serves as the Parcelable CREATOR and also holds four presets. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package app.tormerex

import android.os.Parcel
import android.os.Parcelable
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource

data class ObviLixBanderole(
    val image: ImageSource,
    val fontId: String,
    val relativeInsets: FloatRect
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ObviLixBanderole> {

        /**
         * An instance of [ObviLixBanderole] which represents a camptonBoldPreset.
         */
        val CAMPTON_BOLD_PRESET = ObviLixBanderole(
            ImageSource.create(thug.life.photo.sticker.maker.R.drawable.imgly_text_design_asset_banderole_small),
            "imgly_font_campton_bold",
            FloatRect.obtain().apply {
                // Same values as both celebrate presets: 0.050 for left and top, 0.200 for right
                // and bottom.
                setLeft(0.050f)
                setRight(0.200f)
                setTop(0.050f)
                setBottom(0.200f)
            })

        val BLACK_BACKGROUND_PRESET = ObviLixBanderole(
            ImageSource.create(thug.life.photo.sticker.maker.R.drawable.imgly_text_design_asset_black_background),
            "imgly_font_campton_bold",
            FloatRect.obtain().apply {
                // Unlike the other presets, this one uses 0.050 on all four sides.
                setLeft(0.050f)
                setRight(0.050f)
                setTop(0.050f)
                setBottom(0.050f)
            })

        /**
         * Uses the rasa font instead of campton bold; CELEBRATE_02 below differs only in its
         * image.
         */
        val CELEBRATE_01_PRESET = ObviLixBanderole(
            ImageSource.create(thug.life.photo.sticker.maker.R.drawable.imgly_text_design_asset_celebrate_01),
            "imgly_font_rasa_500",
            FloatRect.obtain().apply {
                setLeft(0.050f)
                setRight(0.200f)
                setTop(0.050f)
                setBottom(0.200f)
            })

        val CELEBRATE_02_PRESET = ObviLixBanderole(
            ImageSource.create(thug.life.photo.sticker.maker.R.drawable.imgly_text_design_asset_celebrate_02),
            "imgly_font_rasa_500",
            FloatRect.obtain().apply {
                setLeft(0.050f)
                setRight(0.200f)
                setTop(0.050f)
                setBottom(0.200f)
            })

        /**
         * Reads in writeToParcel's order: image, fontId, insets. Each !! throws
         * NullPointerException if the parcel held null.
         */
        override fun createFromParcel(source: Parcel): ObviLixBanderole {
            return ObviLixBanderole(source.readParcelable(ImageSource::class.java.classLoader)!!,
                source.readString()!!,
                source.readParcelable(FloatRect::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ObviLixBanderole?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Passes flags 0 to the nested parcelables instead of forwarding the given flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, 0)
        dest.writeString(fontId)
        dest.writeParcelable(relativeInsets, 0)
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }
}
