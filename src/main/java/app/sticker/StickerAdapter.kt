/*
 * RecyclerView adapter that shows a fixed list of drawable assets as tiles. Each tile shows the
 * asset's image and shows a lock badge when the asset is locked. Tapping a tile passes its asset
 * to the optional listener.
 */
package app.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.data.DrawableAsset
import thug.life.photo.sticker.maker.R

internal class StickerAdapter(
    private val stickers: List<DrawableAsset>,
    private val listener :  StickerSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_sticker, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StickerViewHolder
        val sticker = stickers[position]
        viewHolder.itemView.setOnClickListener { listener?.onStickerSelected(sticker) }
        val imageView = viewHolder.itemView.findViewById<ImageView>(R.id.iv_sticker)
        val lockView = viewHolder.itemView.findViewById<View>(R.id.iv_locked)
        val context = viewHolder.itemView.context
        // resourceId holds a drawable name that is looked up as an id each time a tile is bound. A
        // null name throws at !!, and getIdentifier returns 0 for a name it cannot find.
        imageView.setImageResource(context.resources.getIdentifier(sticker.resourceId!!, "drawable", context.packageName))
        // Only lockedFlag 1 shows the badge; any other value, such as 0, hides it without keeping
        // its space.
        lockView.visibility = if(sticker.lockedFlag == 1) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = stickers.size

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
