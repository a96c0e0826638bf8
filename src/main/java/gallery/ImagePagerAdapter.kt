/*
 * Feeds a ViewPager one page per gallery item, inflating a layout whose root must be a
 * RelativeLayout and showing the item's URI in its ImageView. The page view itself is the key that
 * instantiateItem returns, and isViewFromObject and destroyItem both rely on it.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import thug.life.photo.sticker.maker.R

class ImagePagerAdapter(mContext: Context, items: List<ItemGallery>?) : PagerAdapter() {
    var inflater: LayoutInflater
    val items: List<ItemGallery>?
    override fun getCount(): Int {
        // Throws if the list passed in was null.
        return items!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Compares against the key from instantiateItem; the cast throws if that key is not a
        // RelativeLayout.
        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.pager_item, container,
                false)

        val imageView = itemView
                .findViewById<View>(R.id.imageView) as ImageView

        // setImageURI decodes the image on the calling thread, with no caching.
        imageView.setImageURI(items!![position].uri)

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    init {
        inflater = mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.items = items
    }
}
