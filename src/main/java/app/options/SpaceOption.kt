package app.options

import android.os.Parcel
import android.os.Parcelable

import app.flavor.FlavorListAdapter

import kotlin.math.max
import kotlin.math.roundToInt

import license.AppContext

import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder
import ly.img.android.pesdk.utils.k_2

import thug.life.photo.sticker.maker.R

/**
 * This [QuickOption2] represent a list item with no height and a given width of [size]
 */
open class SpaceOption : QuickOption2 {
    override val viewHolderClass: Class<out FlavorListAdapter.StatefulItemViewHolder<*, *>>
        get() = SpaceFillViewHolder::class.java

    override val layoutId: Int
        get() = R.layout.imgly_list_item_space

    override val isSelectable: Boolean
        get() = false

    /**
     * Size of this space before it is scaled by the display density.
     *
     * @see .getSize
     */
    @JvmField
    var size: Int = 1

    /**
     * The current screen density
     */
    val density: Float

    /**
     * The width of this Space
     */
    open fun getSize(): Int {
        // Rounds size times density. At density 3.0, size 48 gives 144 pixels.
        return (size * density).roundToInt()
    }

    /**
     * Create a space of [size] pixels, the pixels will be scaled with the display density
     * so on HDPI smartphones the [.getSize] might be 3 or 4 times bigger.
     */
    constructor(size: Int) {
        // Density is read once when the object is built, so a later change to display metrics does
        // not affect this instance.
        density = AppContext.getAppResources().displayMetrics.density
        this.size = size
    }

    /**
     * Restore this [Option] by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // Density is not written to the parcel. A restored instance takes the current display
        // density.
        density = AppContext.getAppResources().displayMetrics.density
        size = `in`.readInt()
    }

    /**
     * @inheritdoc
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Must stay right after the parent's fields, in the same order the Parcel constructor
        // reads them back.
        dest.writeInt(size)
    }

    /**
     * Only if the objects are equal in memory this will return true.
     * So if the same [Option] gets serialized then this will return false.
     */
    override operator fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        var result = size
        // Density takes part in the hash, so equal sizes at different densities usually hash
        // differently.
        result = 31 * result + density.toBits()
        return result
    }

    /**
     * Fills the rows of options with [SpaceOption]s so that shorter rows line up around the middle row.
     */
    class SpaceLayout {
        /**
         * Every missing item is worth 48 units. With row sizes 2, 3, 1, row 0 is padded 48 after
         * its items, and row 2 is padded 96 before its items.
         */
        fun layoutRows(options: k_2<BaseOption>, rows: List<List<BaseOption?>>) {
            // Calculate the max item count of a row
            var max = 0
            for (row in rows)
                max = max(max, row.size)

            // Calculate the middle row
            val middle = (rows.size - 1) / 2f
            // The target is cleared first. Empty rows therefore leave it empty.
            options.clear()
            var i = 0f
            for (row in rows) {
                var diffCount = (max - row.size) * 48
                // A middle row that is short gets half its padding on each side.
                if (diffCount >= 1 && i.toInt().toFloat() == middle) {
                    // diffCount is a multiple of 48, so halving it is exact. 48 becomes 24.
                    diffCount /= 2
                    options.add(SpaceOption(diffCount))
                } else if (i > middle && diffCount >= 1) {
                    options.add(SpaceOption(diffCount))
                }
                for (item in row) {
                    if (item == null) {
                        // A null entry keeps its slot as a 48-unit gap.
                        options.add(SpaceOption(48))
                    } else {
                        options.add(item)
                    }
                }
                if (diffCount >= 1 && i.toInt().toFloat() == middle) {
                    options.add(SpaceOption(diffCount))
                } else if (i < middle && diffCount >= 1) {
                    options.add(SpaceOption(diffCount))
                }

                // A FillSpaceOption goes between rows but never after the last one.
                if (i < rows.size - 1) {
                    options.add(FillSpaceOption())
                }
                i++
            }
        }

    }

    companion object {

        /**
         * The [Parcelable.Creator] of [SpaceOption]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceOption> = object : Parcelable.Creator<SpaceOption> {
            override fun createFromParcel(`in`: Parcel): SpaceOption {
                return SpaceOption(`in`)
            }

            override fun newArray(size: Int): Array<SpaceOption?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is a singleton to distribute [SpaceOption] around the options depending on the expected row-count
         */
        @JvmField
        val layoutHelper = SpaceLayout()

        /** Lays the rows out in the list, with spaces between and around them (SpaceLayout.layoutRows). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addRows(options: k_2<out BaseOption>, rows: List<List<BaseOption?>>) {
            layoutHelper.layoutRows(options as k_2<BaseOption>, rows)
        }
    }
}
