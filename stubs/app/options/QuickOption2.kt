/*
 * Stand-in for the photo-editor SDK's quick option: a list option with an int id (its type) and a
 * label from a string resource, as the tools' action rows use (undo, redo, flip, colour ...).
 */
package app.options

import android.os.Parcel
import license.AppContext
import ly.img.android.pesdk.backend.decoder.ImageSource

abstract class QuickOption2 : AbstractOption {

    /** The option's id within its list. */
    @JvmField
    val type: Int

    /** The option's id within its list (the same as type). */
    @JvmField
    val id: Int

    constructor() : super(null, null as String?, null) {
        type = -1
        id = type
    }

    constructor(type: Int, textRes: Int, image: ImageSource?) : super(null, label(textRes), image) {
        this.type = type
        id = type
    }

    constructor(type: Int, textRes: Int) : this(type, textRes, null)

    constructor(type: Int, image: ImageSource?) : super(null, null as String?, image) {
        this.type = type
        id = type
    }

    constructor(parcel: Parcel) : super(parcel) {
        type = parcel.readInt()
        id = type
    }

    /** Whether tapping the option opens a colour chooser. */
    open fun hasColorChooser(): Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(type)
    }

    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as QuickOption2).type == type

    override fun hashCode(): Int = 31 * javaClass.hashCode() + type

    private companion object {
        fun label(textRes: Int): String? = if (textRes == 0) null else AppContext.getAppResources().getString(textRes)
    }
}
