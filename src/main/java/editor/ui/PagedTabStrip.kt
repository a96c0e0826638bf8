/*
 * A tab strip layout whose page count equals its child count, with page reading as 0 and
 * pageTitles as null. Adding a child, directly or during layout, also looks up the title of the
 * current page.
 */
package editor.ui

import android.view.View
import android.view.ViewGroup
import app.view.StateRelativeLayout

/**
 * The strip, for display the tabs
 */
class PagedTabStrip protected constructor() : StateRelativeLayout(null, null) {

    var tabListener: (() -> Unit)? = null

    var page: Int
        get() = 0
        set(l) {
            pageTitles?.getOrNull(l)
        }
    val pageCount: Int
        get() = childCount
    val pageTitles: List<ActionBarTab>?
        get() = null
    override fun addView(child: View?, l: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, l, params)
        pageTitles?.getOrNull(page)
    }

    /**
     * Overridden as public so other classes can call it.
     */
    public override fun addViewInLayout(
        child: View?, index: Int, params: ViewGroup.LayoutParams?, preventRequestLayout: Boolean
    ): Boolean {
        return super.addViewInLayout(child, index, params, preventRequestLayout).also {
            pageTitles?.getOrNull(page)
        }
    }
}
