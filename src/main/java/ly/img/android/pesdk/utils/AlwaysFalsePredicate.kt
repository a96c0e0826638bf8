/*
 * Predicate that takes any value, null included, and always returns false.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object AlwaysFalsePredicate : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override operator fun invoke(value: Any?) = false
}
