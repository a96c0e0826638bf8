/*
 * Stand-in for the photo-editor SDK's observable list (utils.k_2, the data source of the option
 * lists): an ArrayList that tells its callbacks (a_2, added with j and removed with g) about each
 * change, and is parcelable.
 */
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable

open class k_2<T> : ArrayList<T>, Parcelable {

    /** Told about changes: before (w, y, h, C) and after (p, A, E, r) they happen. */
    interface a_2 {
        /** Before the item at position changes. */
        fun w(list: List<*>, position: Int)
        /** After the item at position changed. */
        fun p(list: List<*>, position: Int)
        /** After an item was inserted at position. */
        fun A(list: List<*>, position: Int)
        /** Before items are inserted at startIndex until endIndex (exclusive). */
        fun y(list: List<*>, startIndex: Int, endIndex: Int)
        /** After items were inserted at startIndex until endIndex (exclusive). */
        fun E(list: List<*>, startIndex: Int, endIndex: Int)
        /** Before the items from startIndex to endIndex (inclusive) are removed. */
        fun C(list: List<*>, startIndex: Int, endIndex: Int)
        /** Before the item at position is removed. */
        fun h(list: List<*>, position: Int)
        /** After the whole list changed. */
        fun r(list: List<*>)
    }

    @Transient
    private val callbacks = java.util.concurrent.CopyOnWriteArrayList<a_2>()

    constructor() : super()
    constructor(capacity: Int) : super(capacity)
    constructor(list: Collection<T>) : super(list)

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : super() {
        val size = parcel.readInt()
        for (i in 0 until size) super.add(parcel.readValue(k_2::class.java.classLoader) as T)
    }

    /** Adds a change callback. */
    fun j(callback: a_2) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    /** Removes a change callback. */
    fun g(callback: a_2) {
        callbacks.remove(callback)
    }

    /** Replaces all items. */
    open fun G(list: List<T>) {
        super.clear()
        super.addAll(list)
        for (c in callbacks) c.r(this)
    }

    /** Replaces all items (the same as G). */
    fun replaceAll(list: List<T>) = G(list)

    override fun add(element: T): Boolean {
        val index = size
        val added = super.add(element)
        for (c in callbacks) c.A(this, index)
        return added
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        for (c in callbacks) c.A(this, index)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val start = size
        for (c in callbacks) c.y(this, start, start + elements.size)
        val added = super.addAll(elements)
        for (c in callbacks) c.E(this, start, start + elements.size)
        return added
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        for (c in callbacks) c.y(this, index, index + elements.size)
        val added = super.addAll(index, elements)
        for (c in callbacks) c.E(this, index, index + elements.size)
        return added
    }

    override fun set(index: Int, element: T): T {
        for (c in callbacks) c.w(this, index)
        val old = super.set(index, element)
        for (c in callbacks) c.p(this, index)
        return old
    }

    override fun removeAt(index: Int): T {
        for (c in callbacks) c.h(this, index)
        return super.removeAt(index)
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        if (fromIndex < toIndex) for (c in callbacks) c.C(this, fromIndex, toIndex - 1)
        super.removeRange(fromIndex, toIndex)
    }

    override fun clear() {
        super.clear()
        for (c in callbacks) c.r(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        for (item in this) dest.writeValue(item)
    }

    override fun equals(other: Any?) = super.equals(other)

    override fun hashCode() = super.hashCode()

    companion object u {
        /** Reads a list written by writeToParcel. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> a(parcel: Parcel, classLoader: ClassLoader?): k_2<T> {
            val list = k_2<T>()
            val size = parcel.readInt()
            for (i in 0 until size) list.add(parcel.readValue(classLoader) as T)
            return list
        }

        @JvmField
        val CREATOR: Parcelable.Creator<k_2<*>> = object : Parcelable.Creator<k_2<*>> {
            override fun createFromParcel(source: Parcel) = k_2<Any?>(source)
            override fun newArray(size: Int) = arrayOfNulls<k_2<*>?>(size)
        }
    }
}
