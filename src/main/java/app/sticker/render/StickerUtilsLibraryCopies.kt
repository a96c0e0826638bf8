package app.sticker.render

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import app.assets.items.StickerAsset
import com.cyvazo.qe_2
import app.cookie.CookieBuilder
import app.cookie.CookieView
import app.cookie.DismissChain
import app.core.ChainableBuilder
import app.view.util.b2_2
import app.view.util.g0_2
import app.view.util.z1_2
import editor.CookieAction
import graphics.FloatRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import license.AppContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.utils.f_2
import app.sticker.filters.jp0
import app.sticker.filters.kn0
import app.sticker.filters.ng2
import app.sticker.filters.wl0
import thug.life.photo.sticker.maker.R
import v6.e
import v6.g_2
import v6.h_2
import v6.i_2
import v6.ia_2
import v6.o
import v6.u4_2
import v6.w3_2

/**
 * Library helpers that R8 merged into StickerUtils (ads SDK internals, collection and attribute
 * tables); the app calls the libraries themselves, and nothing current calls these copies.
 */
class StickerUtilsLibraryCopies : z1_2, kn0, ng2 {

    override fun zza_2(): Any {
        b2_2.b
        return ia_2.u.zza().J().toInt()
    }

    override fun d_6(value: Any?) {
        (value as wl0).l()
    }

    companion object {

        @JvmField
        val SOLID_COLOR_ATTRS: IntArray = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            R.attr.alpha,
            R.attr.lStar,
        )

        @JvmField
        val FONT_PROVIDER_ATTRS = intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily,
        )

        @JvmField
        val FONT_ATTRS = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex,
        )

        @JvmField
        val GRADIENT_ATTRS = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY,
        )

        @JvmField
        val GRADIENT_STOP_ATTRS = intArrayOf(
            android.R.attr.color,
            android.R.attr.offset,
        )

        @JvmField
        val FALLBACK_INSTANCE: StickerUtils = StickerUtils()

        @JvmField
        val INSTANCE: StickerUtils = StickerUtils()

        @JvmField
        val DEFAULT_CACHE = jp0(2)

        @JvmField
        val SHARED_INSTANCE: StickerUtils = StickerUtils()

        @JvmStatic
        fun callUndeliveredHandler(
            handler: (Any?) -> Unit,
            element: Any?,
            exception: qe_2?,
        ): qe_2? {
            try {
                handler(element)
            } catch (e: Throwable) {
                // A new qe_2 is made only when there is no earlier exception or its cause is this
                // same throwable; otherwise the earlier exception is returned.
                if (exception == null || exception.cause === e) {
                    return qe_2("Exception in undelivered element handler for $element", e)
                }
                exception.addSuppressed(e)
            }
            return exception
        }

        @JvmStatic
        fun readSensitivity(view: View): Boolean? {
            val tag = view.getTag(R.id.sl_sensitivity)
            // Only the exact strings "true" and "false" count; any other string or tag type gives
            // null.
            if (tag is String) {
                if (tag == "true") {
                    return true
                }
                if (tag == "false") {
                    return false
                }
            } else if (tag is Boolean) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun sliceFirstAt(list: List<ChainableBuilder>, l: Long): List<ChainableBuilder> {
            // Only the last builder is kept, with the timeout applied; an empty list is returned
            // as is.
            return if (list.isNotEmpty()) {
                listOf(list.last().withTimeout(l))
            } else {
                list
            }
        }

        @JvmStatic
        fun addIfDifferent(
            list: MutableList<ChainableBuilder>,
            a3: ChainableBuilder,
        ) {
            // Only the last entry is compared, by built result, so a repeat further back is still
            // added.
            if (list.isEmpty() || list.last().build() != a3.build()) {
                list.add(a3)
            }
        }

        // mode 1 draws into the given bounds, mode 2 fits the image centered inside them
        @JvmStatic
        val ViewModel.viewModelScope: CoroutineScope
            get() = lifecycleViewModelScope


        @JvmStatic
        fun checkElementIndex(i: Int, size: Int): Int {
            // Valid indices are 0 until size, so an index equal to size fails.
            if (i < 0 || i >= size) {
                throw IndexOutOfBoundsException(
                    when {
                        i < 0 -> TextFormat.lenientFormat(
                            "%s (%s) must not be negative",
                            "index",
                            i,
                        )

                        // With a negative size and a non-negative index this throws
                        // IllegalArgumentException instead of the index exception.
                        size < 0 -> throw IllegalArgumentException("negative size: $size")
                        else -> TextFormat.lenientFormat(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            i,
                            size,
                        )
                    },
                )
            }
            return i
        }

        @JvmStatic
        fun filterArray(
            array: e,
            context: w3_2,
            callback: i_2,
            stopOn: Boolean?,
            keepOn: Boolean?,
        ): e {
            val result = e()

            array.r().forEach { index ->
                val index2 = index as Int
                if (array.v(index2)) {
                    val value = callback.a(
                        context,
                        Arrays.asList<o>(array.p(index2), h_2(index2.toDouble()), array),
                    )
                    val truthy = value.h()
                    when {
                        // Hitting stopOn ends the scan at once; the current value is not stored,
                        // and the entries gathered so far are returned.
                        truthy == stopOn -> return@filterArray result

                        // When keepOn is set, results that differ from it are dropped, and the
                        // scan goes on.
                        keepOn != null && truthy != keepOn -> return@forEach
                    }
                    // The stored value is the callback's result, not the original element, under
                    // the element's own index.
                    result.u(index2, value)
                }
            }
            return result
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            // The key is checked first, so an entry with both null reports the key.
            if (key == null) {
                Objects.toString(value)
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun reduceArray(
            array: e,
            context: w3_2,
            list: List<Any?>,
            fromLeft: Boolean,
        ): o? {
            u4_2.i("reduce", 1, list)
            u4_2.j("reduce", 2, list)

            val callback = context.b(list[0] as o?)

            if (callback !is i_2) {
                throw IllegalArgumentException("Callback should be a method")
            }

            // With two arguments the second is the initial value. Without one, an empty array is
            // an error, not an empty result.
            var accumulator = when (list.size == 2) {
                true -> context.b(list[1] as o?).also {
                    if (it is g_2) {
                        throw IllegalArgumentException("Failed to parse initial value")
                    }
                }

                else -> {
                    if (array.n() == 0) {
                        throw IllegalStateException("Empty array with no initial value error")
                    }
                    null
                }
            }
            val length = array.n()
            var i = if (fromLeft) 0 else length - 1

            val last = if (fromLeft) length - 1 else 0
            val step = if (fromLeft) 1 else -1

            // without an initial value the first visited element seeds the accumulator
            if (accumulator == null) {
                accumulator = array.p(i)
                i += step
            }

            // One test covers both directions. Left to right with length 3: last is 2, step 1, i
            // runs 0..2. Right to left: last is 0, step -1, so (0 - 2) * -1 = 2 and i runs 2..0.
            while ((last - i) * step >= 0) {
                if (array.v(i)) {
                    accumulator = callback.a(
                        context,
                        Arrays.asList<o?>(accumulator, array.p(i), h_2(i.toDouble()), array),
                    )

                    // A single failed callback aborts the whole reduce rather than skipping that
                    // element.
                    if (accumulator is g_2) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                i += step
            }
            return accumulator
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) = when {
            // Valid ranges satisfy 0 <= start <= end <= size; end may equal size.
            start < 0 || end < start || end > size -> throw IndexOutOfBoundsException(
                when {
                    // A bad start is reported before a bad end.
                    start < 0 || start > size -> outOfBoundsMessage(start, size, "start index")
                    end < 0 || end > size -> outOfBoundsMessage(end, size, "end index")
                    else -> TextFormat.lenientFormat(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start,
                    )
                },
            )

            else -> Unit
        }

        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            // A negative index is reported before the size is checked, so a negative size only
            // fails here for a non-negative index.
            if (index < 0) {
                return TextFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            require(size >= 0) { "negative size: $size" }
            return TextFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var x = expectedSize
            if (x >= 0) {
                // Negative input falls through unchanged. Small sizes get one extra slot; larger
                // ones are divided by the 0.75 load factor, so 12 gives 12 / 0.75 + 1 = 17.
                x = when {
                    x < 3 -> x + 1
                    // From 2^30 on, the division would overflow Int, so the maximum is used.
                    x < 1073741824 -> (x / 0.75f + 1.0f).toInt()
                    else -> Int.MAX_VALUE
                }
            }
            return x
        }

        @JvmStatic
        inline fun <K, V> Map<K, V>.firstEntryAsMap(): Map<K, V> {
            // An empty map throws NoSuchElementException. The result is an immutable singleton
            // map.
            val entry = entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun checkNonnegative(index: Int, desc: String): Int {
            // Zero is accepted.
            if (index < 0) {
                throw IllegalArgumentException("$desc cannot be negative but was: $index")
            }
            return index
        }
    }
}
