/*
 * Feeds the gallery grid one cell per entry of filepath, showing the image loaded through Glide
 * from a file URI with its name and path beneath. filepath and filename are parallel arrays; the
 * count comes from filepath, so filename must be at least as long and in the same order.
 */
package thug.life.photo.sticker.maker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.j

class GalleryImageAdapter(private val context: Context, private val filepath: Array<String>, private val filename: Array<String>) : BaseAdapter() {
    /**
     * Holder of the most recently built cell; replaced on every getView call and also stored as
     * that cell's tag.
     */
    var viewHolder: ViewHolderItem? = null

    class ViewHolderItem {
        var imageView: ImageView? = null
        var txt_name: TextView? = null
        var txt_path: TextView? = null
    }

    override fun getCount(): Int {
        return filepath.size
    }

    /**
     * getItem and getItemId return fixed values; GalleryActivity's click listener works from the
     * position alone.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        viewHolder = ViewHolderItem()

        val grid_view: View
            grid_view = inflater.inflate(R.layout.gallery_grid_item, null)
            viewHolder!!.imageView = grid_view.findViewById<View>(R.id.img_theme) as ImageView
            viewHolder!!.txt_name = grid_view.findViewById<View>(R.id.txt_name) as TextView
            viewHolder!!.txt_path = grid_view.findViewById<View>(R.id.txt_path) as TextView
            grid_view.tag = viewHolder

        val bitmap = GlideApp.with(context).load("file://" + filepath[position])
                .diskCacheStrategy(j.b)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(viewHolder!!.imageView!!)
        viewHolder!!.txt_name!!.text = filename[position]
        viewHolder!!.txt_path!!.text = filepath[position]

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        // GridView children need AbsListView.LayoutParams, so the MATCH_PARENT width and height
        // are copied into that type.
        grid_view.layoutParams = AbsListView.LayoutParams(params)

        return grid_view
    }
}
