/*
 * Feeds a RecyclerView a fixed palette of twelve swatches and reports the color the user taps. The
 * palette is resolved from resources once, in init. Each bound item's swatch view is painted with
 * the color at its position. A tap on that item sends the same color to the optional listener.
 */
package app.sticker2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import thug.life.photo.sticker.maker.R

class ColorPickerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * List order defines adapter positions: position 0 is white and position 6 is black.
     * getItemCount returns this list's size, so adding a color here adds a swatch.
     */
    val colors: MutableList<Int> = ArrayList()
    /**
     * While this is null, taps are ignored.
     */
    var listener: OnColorSelectedListener? = null

    init {
        colors.add(ContextCompat.getColor(context, R.color.white))
        colors.add(ContextCompat.getColor(context, R.color.blue_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.brown_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.green_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.orange_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.red_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.black))
        colors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.violet_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.yellow_color_picker))
        colors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker))
    }

    interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ColorViewHolder2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ColorViewHolder2).colorView.setBackgroundColor(colors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.color_picker_item_list, parent, false)
        return ColorViewHolder2(view)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    inner class ColorViewHolder2 : RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused each time the holder is rebound to another color.
         */
        val colorView: View = itemView.findViewById(R.id.color_picker_view)

        constructor(itemView: View) : super(itemView) {
            // The position is read when the click happens, not when the listener is attached, so a
            // recycled holder reports its current item. For example, tapping the third swatch
            // sends colors[2].
            itemView.setOnClickListener { _ ->
                if (listener != null) {
                    listener!!.onColorSelected(
                        colors[bindingAdapterPosition])
                }
            }
        }
    }
}
