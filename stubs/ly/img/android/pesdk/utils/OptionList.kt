/*
 * Stand-in for the photo-editor SDK's option list: an observable list (data source) made from the
 * given items.
 */
package ly.img.android.pesdk.utils

open class OptionList<T>(items: Collection<T>) : DataSourceArrayList<T>(items)
