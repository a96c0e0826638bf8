/*
 * Stand-in for the photo-editor SDK's DataSourceArrayList: an observable list of options (the data
 * source of a list view).
 */
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable

open class DataSourceArrayList<T> : k_2<T> {
    constructor() : super()
    constructor(capacity: Int) : super(capacity)
    constructor(list: Collection<T>) : super(list)
    constructor(parcel: Parcel) : super(parcel)

    /** A list whose readers and writers lock it themselves (the flag is kept for them). */
    constructor(lockedAccess: Boolean) : super() {
        this.lockedAccess = lockedAccess
    }

    var lockedAccess: Boolean = false
        private set

    /** Marks the element types of a data source list. */
    interface Item

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataSourceArrayList<*>> = object : Parcelable.Creator<DataSourceArrayList<*>> {
            override fun createFromParcel(source: Parcel) = DataSourceArrayList<Any?>(source)
            override fun newArray(size: Int) = arrayOfNulls<DataSourceArrayList<*>?>(size)
        }
    }
}
