package app.options

import android.os.Parcel
import android.os.Parcelable

import app.flavor.FlavorListAdapter

import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

import thug.life.photo.sticker.maker.R

/**
 * This [SpaceOption] has no fix size in this list item's width. It can be multiply with [numerator]
 * and [denominator] to giving more flexible layouting
 */
class FillSpaceOption : SpaceOption {
    /**
     * The amount of pixel this item will include in the calculated width
     */
    var amount = 0

    /**
     * @inheritdoc
     */
    override fun getSize(): Int {
        // Integer division truncates: amount 100 with 1/3 gives 33. A denominator of 0 throws
        // ArithmeticException. Unlike SpaceOption.getSize, the result is not scaled by density.
        return amount * numerator / denominator
    }

    /**
     * Only size goes through the parcel, so after a restore amount is 0 and numerator and
     * denominator are 1.
     */
    var numerator = 1

    var denominator = 1

    /** The size the list last gave this space (reset to 1 x 1 at offset 0 when the list changes). */
    @JvmField
    var cachedWidth = 1

    @JvmField
    var cachedHeight = 1

    @JvmField
    var cachedOffset = 0

    /**
     * Create a simple instance of [FillSpaceOption]
     */
    constructor() : super(-1)

    /**
     * Restore this Option by Parcel
     */
    constructor(`in`: Parcel) : super(`in`) {}

    override val viewHolderClass: Class<out FlavorListAdapter.StatefulItemViewHolder<*, *>>
        get() = SpaceFillViewHolder::class.java

    override val layoutId: Int
        get() = R.layout.imgly_list_item_space

    /**
     * Identity equality stays consistent with hashCode, because an object always matches its own
     * hash.
     */
    override operator fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return 31 * (31 * (31 * super.hashCode() + numerator) + denominator) + amount
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FillSpaceOption> = object : Parcelable.Creator<FillSpaceOption> {
            override fun createFromParcel(`in`: Parcel): FillSpaceOption {
                return FillSpaceOption(`in`)
            }

            override fun newArray(size: Int): Array<FillSpaceOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
