/*
 * Supplies a row of sticker control buttons to a RecyclerView, each showing a label and icon from
 * a ControlItem. The shown list starts as the four default controls. updateControls swaps it for
 * the five-item list that adds change text, or back again, and then redraws every row. The
 * RecyclerView context, captured on attachment, is needed in onCreateViewHolder to read the
 * display width. Holders can therefore only be created after the adapter is attached to a view
 * hosted in an Activity.
 */
package app.stickers

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R

class StickerControlAdapter(val mOnItemSelected: OnControlSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy, so the clear in updateControls never empties the shared companion lists.
     */
    val controls = ArrayList(defaultControls)
    var context: Context? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // Every holder comes from onCreateViewHolder, so the cast to ControlViewHolder holds.
       val viewHolder = holder as ControlViewHolder
        val controlItem = controls[position]

        viewHolder.label.text = viewHolder.label.context.getString(controlItem.labelRes)
        viewHolder.icon.setImageResource(controlItem.iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sticker_control_tools, parent, false)

        // Stretch the parent to the full display width
        val displayMetrics = DisplayMetrics()
        // Throws if the adapter is not yet attached or if the context is not an Activity.
        val activity = context as Activity?
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        
        
        // The parent's width is reset to the full display width each time a holder is created.
        parent.layoutParams.width = displayMetrics.widthPixels

        return ControlViewHolder(view)
    }

    fun updateControls(changeText: Boolean) {
        controls.clear()
        if (changeText) {
            controls.addAll(allControls)
        } else {
            controls.addAll(defaultControls)
        }
        // Redraws all rows, since the whole list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return controls.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    interface OnControlSelectedListener {
        fun onControlSelected(action: ControlAction)
    }

    inner class ControlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.imgControlIcon)
        val label: TextView = itemView.findViewById(R.id.txtControl)

        init {
            // Clicks are handed to ControlClickListener, which receives both this adapter and this
            // holder.
            itemView.setOnClickListener(ControlClickListener(this@StickerControlAdapter, this))
        }
    }

    class ControlItem(
        val labelRes: Int,
        val iconRes: Int,
        val action: ControlAction
    )

    companion object {
        val defaultControls: List<ControlItem> = listOf(
            ControlItem(R.string.label_delete, R.drawable.ic_delete_sticker, ControlAction.DELETE),
            ControlItem(R.string.label_unselect, R.drawable.ic_unselect, ControlAction.UNSELECT),
            ControlItem(R.string.label_flip_h, R.drawable.ic_flip, ControlAction.MIRROR),
            ControlItem(R.string.label_bring_to_front, R.drawable.ic_bring_front, ControlAction.BRING_TO_FRONT)
        )

        /**
         * Built from a copy, so adding change text leaves defaultControls at four items.
         */
        val allControls: ArrayList<ControlItem> = ArrayList(defaultControls).apply {
            add(ControlItem(R.string.label_change_text, R.drawable.ic_bost_text, ControlAction.CHANGE_TEXT))
        }
    }
}
