/*
 * Shows a fixed set of nine font thumbnails in a RecyclerView and reports which font file a tap
 * picks. The constructor builds two parallel lists once, and the same index pairs each font file
 * name with its thumbnail drawable. Binding sets a row's background to the thumbnail at its
 * position. Each holder's click handler looks up the file name at the holder's current position
 * and passes it to the listener, if one is set.
 */
package app.sticker2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R

internal class FontPickerAdapter(context: Context?) : RecyclerView.Adapter<FontPickerAdapter.FontViewHolder>() {
    /**
     * Optional; while it is null, taps on items do nothing.
     */
    var listener: FontSelectedListener? = null

    private var context: Context?

    private var inflater: LayoutInflater

    /**
     * The item count comes from this list, so thumbnailResIds must hold the same number of entries
     * in the same order, with entry i of each describing the same font.
     */
    val fontFileNames: List<String>
    private val thumbnailResIds: List<Int>

    init {
        this.context = context
        inflater = LayoutInflater.from(context)

        val sources = ArrayList<String>()
        sources += "font_abc_0.ttf"
        sources += "font_abc_1.ttf"
        sources += "font_abc_2.ttf"
        sources += "font_abc_3.otf"
        sources += "font_abc_4.otf"
        sources += "font_abc_5.ttf"
        sources += "font_abc_6.ttf"
        sources += "font_abc_7.ttf"
        sources += "font_abc_8.ttf"
        fontFileNames = sources

        val thumbnailResIds = ArrayList<Int>()
        thumbnailResIds += R.drawable.font_abc_thumb_0
        thumbnailResIds += R.drawable.font_abc_thumb_1
        thumbnailResIds += R.drawable.font_abc_thumb_2
        thumbnailResIds += R.drawable.font_abc_thumb_3
        thumbnailResIds += R.drawable.font_abc_thumb_4
        thumbnailResIds += R.drawable.font_abc_thumb_5
        thumbnailResIds += R.drawable.font_abc_thumb_6
        thumbnailResIds += R.drawable.font_abc_thumb_7
        thumbnailResIds += R.drawable.font_abc_thumb_8
        this.thumbnailResIds = thumbnailResIds

        this.context = context
        inflater = LayoutInflater.from(context)
    }

    internal interface FontSelectedListener {
        fun onFontSelected(fontFileName: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val itemView = inflater.inflate(R.layout.font_picker_item_list, parent, false)
        return FontViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        // For example, position 3 shows font_abc_thumb_3, which pairs with font_abc_3.otf in
        // fontFileNames.
        @DrawableRes val thumbResID: Int = thumbnailResIds[position]
        val drawable = ContextCompat.getDrawable(context!!, thumbResID)
        with (holder.pickerView) {
            background = drawable
        }
    }

    override fun getItemCount(): Int {
        return fontFileNames.size
    }


    internal inner class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val pickerView: View

        init {
            pickerView = itemView.findViewById<View>(R.id.font_picker_view)
            // The file name is read at tap time through adapterPosition, so a recycled holder
            // reports the font it currently shows, not the one it was first bound to.
            itemView.setOnClickListener {
                if (listener != null) {
                    listener!!.onFontSelected(fontFileNames[adapterPosition])
                }
            }
        }
    }
}
