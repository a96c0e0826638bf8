/*
 * Backs a grid AdapterView with a list of gallery items. It inflates one cell layout per view and
 * reuses cells through a ViewHolder kept in the view's tag. Each cell's image is loaded from the
 * item's URI with Glide, bypassing both disk and memory caches.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide

import com.bumptech.glide.load.engine.DiskCacheStrategy

import thug.life.photo.sticker.maker.R

class GalleryGridAdapter(val context: Context, val items: List<ItemGallery>) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Positions double as ids, so an id follows the position, not the item, when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is reused as is; its tag must be the ViewHolder set when it was first
     * inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        if (convertView == null) {
            val v = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false)
            // -1 is MATCH_PARENT; grid children need AbsListView.LayoutParams, built here from new
            // RelativeLayout params of that size.
            v.layoutParams = AbsListView.LayoutParams(RelativeLayout.LayoutParams(-1, -1))
            holder = ViewHolder(v)
            v.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val item = items[position]
        // dontAnimate skips the fade when a recycled cell gets a new image; with both caches off,
        // every bind reloads from the URI.
        Glide.with(holder.root.context)
                .asDrawable().load(item.uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).dontAnimate().into(holder.image)
        return holder.root
    }

    class ViewHolder(val root: View) {
        val image: ImageView

        init {
            image = root.findViewById(R.id.img_theme)
        }
    }
}
