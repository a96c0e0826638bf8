/*
 * Holds two lazily resolved references, to the LoadSettings and LoadState models, looked up from
 * this instance acting as a StateObservable. The constructor used decides which provider classes
 * are wrapped, but both pairs call the same getStateModel lookup. Nothing is fetched until a Lazy
 * value is first read.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import thug.life.photo.sticker.maker.R

open class EditorLoadSettings : ImglySettings {
    final override fun isMergeable(): Boolean {
        return false
    }

    /**
     * Resolved once on first access and then cached by Kotlin's lazy.
     */
    val loadSettings: Lazy<Any?>

    val loadState: Lazy<Any?>

    constructor() {
        loadSettings = lazy(DefaultLoadSettingsProvider(this))
        loadState = lazy(DefaultLoadStateProvider(this))
    }

    constructor(parcel: Parcel) : super(parcel) {
        loadSettings = lazy(ParcelLoadSettingsProvider(this))
        loadState = lazy(ParcelLoadStateProvider(this))
    }

    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Created once when the companion object is first initialised and shared by all instances.
         */
        val previewImage = ImageSource.create(R.drawable.imgly_filter_preview_photo)

        @JvmField val CREATOR: Parcelable.Creator<EditorLoadSettings> = object : Parcelable.Creator<EditorLoadSettings> {
            override fun createFromParcel(source: Parcel): EditorLoadSettings {
                return EditorLoadSettings(source)
            }

            override fun newArray(size: Int): Array<EditorLoadSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
