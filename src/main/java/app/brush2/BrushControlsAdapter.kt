/*
 * Supplies the brush-mode toolbar rows to a RecyclerView. The five entries are built from string
 * and drawable resources when the adapter is attached. Each row is inflated from a layout and
 * bound to its label and icon, and a tap on a row reports that entry's BrushTool to the listener
 * given in the constructor. Until attachment the list is empty, so the RecyclerView shows no rows.
 */
package app.brush2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R

class BrushControlsAdapter(
    private val mOnItemSelected: OnBrushToolSelectedListener
) : RecyclerView.Adapter<BrushControlsAdapter.ControlViewHolder>() {

    /**
     * Filled only in onAttachedToRecyclerView; the order of the add calls there is the order of
     * the rows on screen.
     */
    private val items = mutableListOf<ControlItem>()
    /**
     * Taken from the RecyclerView so the labels can be read from string resources; it is set just
     * before its first use.
     */
    private var context: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
        // Cleared first so that attaching the adapter again rebuilds the five entries instead of
        // appending duplicates.
        items.clear()
        items.add(
            ControlItem(
                context!!.getString(R.string.brush_color),
                R.drawable.ic_brush_color_icon,
                BrushTool.COLOR
            )
        )
        items.add(
            ControlItem(
                context!!.getString(R.string.brush_size),
                R.drawable.ic_brush_size,
                BrushTool.SIZE
            )
        )
        items.add(
            ControlItem(
                context!!.getString(R.string.brush_opacity),
                R.drawable.ic_brush_opacity_icon,
                BrushTool.OPACITY
            )
        )
        items.add(
            ControlItem(
                context!!.getString(R.string.label_eraser),
                R.drawable.ic_eraser,
                BrushTool.ERASER
            )
        )
        items.add(
            ControlItem(
                context!!.getString(R.string.exit_brush_mode),
                R.drawable.ic_unselect,
                BrushTool.EXIT
            )
        )
    }

    override fun onBindViewHolder(holder: ControlViewHolder, position: Int) {
        val item = items[position]

        holder.label.text = item.label
        holder.icon.setImageResource(item.iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        return ControlViewHolder(
            inflater.inflate(
                R.layout.brush_control_tools,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so the click listener can read the adapter's items and listener.
     */
    inner class ControlViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        //Finding views for icon and label
        var icon: ImageView = itemView.findViewById(R.id.imgControlIcon)
        var label: TextView = itemView.findViewById(R.id.txtControl)

        init {
            itemView.setOnClickListener {
                // layoutPosition maps the tapped row back to its entry; for example, the third row
                // yields BrushTool.OPACITY.
                mOnItemSelected.onBrushToolSelected(items[layoutPosition].tool)
            }
        }
    }


    class ControlItem(
        val label: String,
        @field:DrawableRes val iconRes: Int,
        val tool: BrushTool
    )

    interface OnBrushToolSelectedListener {
        fun onBrushToolSelected(tool: BrushTool)
    }
}
