/*
 * Stand-in for the photo-editor SDK's styleable attribute sets (its R.styleable arrays) that the
 * editor's widgets read from their layout attributes: the title bar's tab content view and whether
 * a horizontal list animates its items.
 */
package styleables

import thug.life.photo.sticker.maker.R

object StyleableAttrs {
    @JvmField
    val IMG_LY_TITLE_BAR = intArrayOf(R.attr.imgly_tabContent)

    @JvmField
    val HORIZONTAL_LIST_VIEW = intArrayOf(R.attr.imgly_animateItems)
}
