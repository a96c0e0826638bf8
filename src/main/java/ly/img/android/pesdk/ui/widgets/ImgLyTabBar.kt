/*
 * Wraps a HorizontalListView of tabs; assigning a PagedTabStrip fills the list from its page
 * titles, routes item clicks through TabItemClickListener and selects the first title.
 */
package ly.img.android.pesdk.ui.widgets

import app.flavor.FlavorListAdapter
import android.content.Context
import android.util.AttributeSet
import app.view.StateRelativeLayout
import editor.ui.PagedTabStrip
import editor.ui.TabItemClickListener
import app.editor.glue.EditorBaseActivity
import ly.img.android.pesdk.utils.OptionList
import thug.life.photo.sticker.maker.R

open class ImgLyTabBar(context: Context, attrs: AttributeSet?) : StateRelativeLayout(context, attrs, 0) {

    var tabContentHolder: PagedTabStrip? = null
        set(tabContentHolder) {
            field = tabContentHolder
            if (tabContentHolder != null) {
                val adapter = FlavorListAdapter()

                // Throws if the strip has no page titles.
                adapter.setItems(OptionList(tabContentHolder.pageTitles!!))
                adapter.itemClickListener = TabItemClickListener(tabContentHolder, adapter)
                // Selects nothing when the title list is empty.
                adapter.setSelectedItem(tabContentHolder.pageTitles!!.getOrNull(0))

                tabList.setAdapter(adapter)
            }
        }

    private val tabList: HorizontalListView

    init {
        EditorBaseActivity.createThemedInflater(context, 0).inflate(R.layout.imgly_widget_actionbar_tabs, this)
        // The inflated layout must contain a view with id tabList.
        tabList = findViewById(R.id.tabList)
    }

    companion object {
        const val INITIAL_TAB_INDEX: Int = 0
    }
}
