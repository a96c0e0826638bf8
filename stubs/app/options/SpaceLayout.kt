/*
 * The photo-editor SDK's space layout: lays option rows out in one list, with spaces between and
 * around them (the tree's SpaceOption.SpaceLayout does the work).
 */
package app.options

import ly.img.android.pesdk.utils.k_2

object SpaceLayout {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun layoutRows(options: k_2<out BaseOption>, rows: List<List<BaseOption?>>) {
        SpaceOption.layoutHelper.layoutRows(options as k_2<BaseOption>, rows)
    }
}
