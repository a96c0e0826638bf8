package placeholder

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The empty full-width row that stands for a PlaceholderItem. */
class PlaceholderView(context: Context?) : View(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
