/*
 * Stand-in for the photo-editor SDK's default option lists (the R8-merged factories the first
 * commit calls as android.support.v4.media.b_2 / c_2): the filter, font, frame and overlay lists
 * the tools offer before the app configures its own. This app configures only stickers, and the
 * SDK's other tools stay off without a licence, so these lists start empty.
 */
package app.assets.config

import app.options.AbstractOption
import app.util.list.KeyedItemList
import options.MenuActions

object DefaultAssetLists {
    /** The filter list (b_2.g()). */
    @JvmStatic
    fun filters(): KeyedItemList<AbstractOption> = KeyedItemList()

    /** The font list of the text tool (c_2.e()). */
    @JvmStatic
    fun fonts(): KeyedItemList<AbstractOption> = KeyedItemList()

    /** The frame list (b_2.h()). */
    @JvmStatic
    fun frames(): KeyedItemList<MenuActions> = KeyedItemList()

    /** The overlay list (c_2.g()). */
    @JvmStatic
    fun overlays(): KeyedItemList<AbstractOption> = KeyedItemList()
}
