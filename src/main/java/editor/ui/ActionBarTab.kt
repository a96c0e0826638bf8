/*
 * Defines a selectable tab option identified only by its text: equality, hashing and parceling all
 * use just that string, so a tab rebuilt from a Parcel equals any tab with the same text.
 */
package editor.ui

import android.os.Parcel
import android.os.Parcelable
import app.options.BaseOption
import thug.life.photo.sticker.maker.R

class ActionBarTab(text: String) : BaseOption(text, null) {
    override val layoutId: Int get() = R.layout.imgly_widget_actionbar_tab

    override val isSelectable: Boolean get() = true

    override fun equals(other: Any?): Boolean = this.text == (other as? ActionBarTab)?.text

    override fun hashCode(): Int = this.text?.hashCode() ?: 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    class ActionBarTabCreator : Parcelable.Creator<ActionBarTab> {
        override fun newArray(size: Int): Array<ActionBarTab?> = arrayOfNulls(size)

        /**
         * A null string read back becomes an empty title, since the constructor needs a non-null
         * String.
         */
        override fun createFromParcel(parcel: Parcel): ActionBarTab = ActionBarTab(parcel.readString() ?: "")
    }

    companion object {
        @JvmField
        val CREATOR = ActionBarTabCreator()
    }
}
