/*
 * Gathers static helpers for the view layer: copying collections into arrays, a tagged Parcel
 * encoding for arbitrary values, hit-testing and naming views, sampling bitmap colors, rect math
 * with pooled matrices, and unwrapping a Context to its Activity. Hit-testing runs from
 * findViewChain through findChildAt and isTouchNear down to getScreenBounds, so every comparison
 * is made in screen coordinates. getWindowViews reads window roots by reflection, wraps each shown
 * root with its bounds and layout params, then reorders the list with sortByActivity, which
 * depends on getActivity. writeAnyValue and readAnyValue must be used as a pair, as must
 * writeLazyParcelable and readLazyParcelable, because each reader consumes exactly the tags its
 * writer emitted.
 */
package app.view.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import app.assets.values.Callback
import app.assets.values.ReflectUtils
import app.assets.values.WindowManagerReflect
import app.core.ViewRect
import app.core.WindowRoot
import app.random.PoolItem
import buffers.ShortHolder
import com.google.android.material.tabs.TabLayout
import graphics.FloatRect
import graphics.PooledMatrix
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A singleton whose JvmField members are exposed as plain static fields to Java callers; apart
 * from those fields the helpers keep no state between calls.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
object ViewUtils : ValueProvider {
    @JvmField
    var pendingResult: Callback? = null

    @JvmField
    var workerThread: Thread? = null

    /**
     * A zero-length array shared by every empty result of toObjectArray; it can be shared because
     * it has no slots to modify.
     */
    @JvmField
    val emptyArray = arrayOfNulls<Any>(0)

    @JvmField
    val defaultConfig = ShortHolder(null as ShortArray?)

    /**
     * Sizes the array from values.size but trusts the iterator for the real count, so the result
     * still matches when the collection shrinks or grows while it is being copied.
     */
    fun toObjectArray(values: Collection<Any?>): Array<Any?> {
        val size = values.size
        if (size == 0) {
            return emptyArray
        } else {
            val iterator = values.iterator()
            if (!iterator.hasNext()) {
                return emptyArray
            } else {
                // A full array returns as is, a short fill is trimmed with copyOf(index), and an
                // overflowing fill grows by about half.
                var result = arrayOfNulls<Any>(size)
                var index = 0

                while (true) {
                    result[index] = iterator.next()
                    ++index
                    if (index >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }

                        // the collection grew while iterating: enlarge by about half
                        var newSize = index * 3 + 1 ushr 1
                        if (newSize <= index) {
                            if (index >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            newSize = 2147483645
                        }

                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        return result.copyOf(index)
                    }
                }
            }
        }
    }

    /**
     * Follows the toArray(T[]) convention: the caller's array is reused when it is large enough,
     * and otherwise a new array with the same runtime component type is created.
     */
    fun copyToArray(collection: Collection<Any?>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // An empty collection still marks the end by nulling the first slot of a non-empty
            // destination.
            if (array.isNotEmpty()) {
                array[0] = null
            }

            return array
        } else {
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }

                return array
            } else {
                var result = if (size <= array.size) {
                    array
                } else {
                    // Array.newInstance keeps the runtime element type, so a String[] argument
                    // yields a String[] result rather than an Object[].
                    java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<Any?>
                }

                var index = 0

                while (true) {
                    result[index] = iterator.next()
                    ++index
                    if (index >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }

                        var newSize = index * 3 + 1 ushr 1
                        if (newSize <= index) {
                            if (index >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            newSize = 2147483645
                        }

                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // When the caller's array is larger than the element count, the slot just
                        // after the last element is nulled to mark the end, and the rest is left
                        // untouched.
                        if (result === array) {
                            array[index] = null
                            return array
                        }

                        return result.copyOf(index)
                    }
                }
            }
        }
    }

    /**
     * The second argument acts as an exclusive end: rangeOf(2, 5) gives 2..4. Int.MIN_VALUE is
     * handled separately because subtracting 1 from it would wrap around to Int.MAX_VALUE.
     */
    fun rangeOf(start: Int, endInclusive: Int): IntRange {
        return if (endInclusive <= Int.MIN_VALUE) {
            IntRange.EMPTY
        } else {
            IntRange(start, endInclusive - 1)
        }
    }

    /**
     * Writes a flag byte first: 1 followed by the parcelable returned by a(), or 0 alone when the
     * holder's b field is the Utils.INSTANCE_ALT object. readLazyParcelable consumes this same
     * layout.
     */
    fun writeLazyParcelable(out: Parcel, lazyHolder: ly.img.android.pesdk.utils.r_2<*>, flags: Int) {
        if (lazyHolder.b !== Utils.INSTANCE_ALT) {
            out.writeByte(1.toByte())
            out.writeParcelable(lazyHolder.a() as Parcelable?, flags)
        } else {
            out.writeByte(0.toByte())
        }
    }

    // type tags: 0 no class, 1 map, 2 collection, 3 plain value, 4 serializable
    fun writeAnyValue(out: Parcel, value: Any?, clazz: Class<Any?>?) {
        // A null class writes tag 0 and nothing else, so null map keys, values and collection
        // elements, whose javaClass is null, are read back as null.
        if (clazz == null) {
            out.writeInt(0)
        } else {
            // HashMap is tested before Parcelable, so a map is always written entry by entry. Each
            // entry stores the key class and the value class before the two recursive values, and
            // readAnyValue reads them back in that order. Example: a map of "a" to 1 writes 1, 1,
            // String class, Integer class, 4 plus "a", then 4 plus 1.
            if (value is HashMap<*, *>) {
                out.writeInt(1)
                out.writeInt(value.size)
                val entryIt = value.entries.iterator()

                while (entryIt.hasNext()) {
                    val entry = entryIt.next() as MutableMap.MutableEntry<Any?, Any?>
                    val kClass = entry.key?.javaClass
                    val vClass = entry.value?.javaClass
                    out.writeSerializable(kClass)
                    out.writeSerializable(vClass)
                    writeAnyValue(out, entry.key, kClass as Class<Any?>?)
                    writeAnyValue(out, entry.value, vClass as Class<Any?>?)
                }
            } else {
                // A Parcelable that is also a Collection or Serializable skips tags 2 and 4 and
                // goes through writeValue under tag 3.
                val isParcelable = value is Parcelable
                if (!isParcelable && value is Collection<*>) {
                    out.writeInt(2)
                    out.writeInt(value.size)
                    val entryIt = value.iterator()

                    while (entryIt.hasNext()) {
                        val entry = entryIt.next()
                        val kClass = entry?.javaClass
                        out.writeSerializable(kClass)
                        writeAnyValue(out, entry, kClass as Class<Any?>?)
                    }
                } else if (!isParcelable && value is Serializable) {
                    out.writeInt(4)
                    out.writeSerializable(value)
                } else {
                    out.writeInt(3)
                    out.writeValue(value)
                }
            }
        }
    }

    /**
     * Returns the first visible child, in the order ViewHierarchy.children yields them, whose
     * screen bounds pass isTouchNear; null when no child matches.
     */
    fun findChildAt(group: ViewGroup, x: Int, y: Int): View? {
        for (element in ViewHierarchy.children(group, false)) {
            val child = element as View
            if (isTouchNear(child, x, y) && child.visibility == View.VISIBLE) {
                return child
            }
        }

        return null
    }

    /**
     * Samples a steps by steps grid rather than every pixel. With a 100x100 bitmap, no rect, steps
     * 10 and offset 0, the step is 10 and samples fall at 0, 10, ..., 90 on each axis. Returns
     * null when the bitmap is smaller than steps in either dimension or when every sample is fully
     * transparent.
     */
    fun averageColor(
        bitmap: Bitmap,
        rect: Rect? = null,
        steps: Int = 10,
        stepOffset: Int = 0,
        weightByOpacity: Boolean = false
    ): Int? {
        if (bitmap.width >= steps && bitmap.height >= steps) {
            var stepSizeX = (rect?.width() ?: bitmap.width) - stepOffset * 2
            stepSizeX = stepSizeX / steps
            var stepSizeY = (rect?.height() ?: bitmap.height) - stepOffset * 2
            // Regions narrower than steps would give a step of 0, which samples one column
            // repeatedly, so the step is held at a minimum of 1.
            if (stepSizeX < 1) {
                stepSizeX = 1
            }

            stepSizeY = stepSizeY / steps
            if (stepSizeY < 1) {
                stepSizeY = 1
            }

            val left = rect?.left ?: 0
            val top = rect?.top ?: 0
            var sumR = 0
            var sumG = 0
            var sumB = 0
            var sumAlpha = 0
            var sumAlphaCount = 0
            var count = 0

            for (i in 0 until steps) {
                for (j in 0 until steps) {
                    try {
                        val color = bitmap.getPixel(
                            i * stepSizeX + left + stepOffset,
                            j * stepSizeY + top + stepOffset
                        )
                        // Transparent samples are left out of the RGB average entirely. Alpha is
                        // averaged only over samples above 20, and it is used only when
                        // weightByOpacity is set; otherwise the result is opaque.
                        if (Color.alpha(color) != 0) {
                            sumR += Color.red(color)
                            sumG += Color.green(color)
                            sumB += Color.blue(color)
                            val alpha = Color.alpha(color)
                            if (alpha > 20) {
                                sumAlpha += alpha
                                ++sumAlphaCount
                            }

                            ++count
                        }
                    } catch (e: Exception) {
                        // samples outside the bitmap are skipped
                    }
                }
            }

            if (count != 0) {
                return Color.argb(
                    if (weightByOpacity && sumAlphaCount != 0) sumAlpha / sumAlphaCount else 255,
                    sumR / count,
                    sumG / count,
                    sumB / count
                )
            }
        }

        return null
    }

    /**
     * Instances of bb.r5_2 use their own toString. Any other value is printed as its toString plus
     * "@" and the identity hash in hex, falling back to the class name when toString throws.
     */
    fun describe(value: Continuation<*>): String {
        if (value is bb.r5_2<*>) {
            return value.toString()
        }

        return runCatching {
            "$value@${getIdentityHex(value)}"
        }.getOrElse {
            value.javaClass.name + '@' + getIdentityHex(value)
        }
    }

    // moves the base window of an activity in front of its first application window
    fun sortByActivity(windows: MutableList<WindowRoot>) {
        // remove followed by add keeps the list size fixed, so lastIndex stays valid. If a type-2
        // window has no Activity, the break exits the outer loop and ends the whole pass.
        if (windows.size > 1) {
            val lastIndex = windows.size - 1

            for (i1 in 0 until lastIndex) {
                val w1 = windows[i1]
                if (w1.layoutParams.type == 2) {
                    val focusedActivity = getActivity(w1.view.context) ?: break

                    for (i2 in i1 + 1 until windows.size) {
                        val w2 = windows[i2]
                        if (w2.layoutParams.type == 1) {
                            val activity2 = getActivity(w2.view.context)
                            if (activity2 === focusedActivity) {
                                windows.remove(w2)
                                windows.add(i1, w2)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception from findViewById is turned into null.
     */
    fun getContentView(activity: Activity): View? {
        return runCatching {
            activity.findViewById<View>(android.R.id.content)
        }.getOrNull()
    }

    /**
     * Builds the hit path from the outermost child under the point down to the deepest one,
     * descending as long as the last hit is a ViewGroup; an empty list means nothing was hit.
     */
    fun findViewChain(root: ViewGroup, x: Int, y: Int): List<View> {
        val chain = ArrayList<View>()
        var hit = findChildAt(root, x, y)
        if (hit != null) {
            chain.add(hit)

            while (hit!! is ViewGroup) {
                hit = findChildAt(hit, x, y)
                if (hit == null) {
                    break
                }

                chain.add(hit)
            }
        }

        return chain
    }

    /**
     * Reads the global window manager's root list and layout-param list by reflection and pairs
     * them by index, so the two lists must stay aligned. Roots that are not shown are dropped. Any
     * reflection failure or exception yields an empty list.
     */
    fun getWindowViews(activity: Activity): List<WindowRoot> {
        return try {
            val windowManager = ReflectUtils.get("mGlobal", activity.windowManager) ?: return emptyList()
            val roots = WindowManagerReflect.getRoots(windowManager) ?: return emptyList()
            val windowLayoutParams = WindowManagerReflect.getParams(windowManager) ?: return emptyList()
            val windows = ArrayList<WindowRoot>()

            for (entry in roots.withIndex()) {
                val rootView = WindowManagerReflect.getRootView(entry.value).takeIf { it.isShown }
                if (rootView != null) {
                    val wm = WindowManagerReflect.findWindowManager(rootView)
                        ?: WindowManagerReflect.getDefaultWindowManager(rootView)
                    windows.add(
                        WindowRoot(
                            view = rootView,
                            bounds = getScreenBounds(rootView),
                            layoutParams = windowLayoutParams[entry.index],
                            windowManager = wm,
                        )
                    )
                }
            }

            if (windows.isEmpty()) {
                emptyList()
            } else {
                sortByActivity(windows)
                windows
            }
        } catch (e: Exception) {
            emptyList()
        }

    }

    // a view counts as touched when the point or a point 30px beside it lies in its bounds
    fun isTouchNear(view: View, x: Int, y: Int): Boolean {
        // Rect.contains includes the left and top edges but excludes the right and bottom ones.
        // Example: with bounds (100,100,200,200), the point (80,150) misses, but (110,150) hits,
        // so the view counts as touched.
        val rect = getScreenBounds(view)
        return rect.contains(x, y) || rect.contains(x - 30, y) || rect.contains(x, y - 30) || rect.contains(
            x + 30,
            y
        ) || rect.contains(x, y + 30)
    }

    /**
     * getLocationOnScreen gives the top-left corner in screen pixels; adding the view's width and
     * height gives the right and bottom edges.
     */
    fun getScreenBounds(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val min = location[0]
        val minY = location[1]
        val maxX = location[0] + view.width
        val maxY = location[1] + view.height
        return Rect(min, minY, maxX, maxY)
    }

    fun getResourceName(view: View): String? {
        // generated ids have no package byte and no resource entry
        return if (view.id != View.NO_ID && view.id != 0 && (view.id and -16777216 != 0 || view.id and 16777215 == 0)) {
            runCatching {
                view.context.resources.getResourceEntryName(view.id)
            }.getOrNull()
        } else {
            null
        }
    }

    /**
     * Converts screen bounds into left, top, width and height instead of the four edges.
     */
    fun toIntRect(view: View): ViewRect {
        val rect = getScreenBounds(view)
        val left = rect.left
        val top = rect.top
        val width = rect.right - left
        val height = rect.bottom - top
        return ViewRect(left, top, width, height)
    }

    fun rotateAndScaleRect(
            rect: FloatRect,
            scaleWidth: Float,
            scaleHeight: Float,
            rotation: Int
    ) {
        // Normalizes the rotation to 0..359 so the later % 180 check works for negative inputs,
        // for example -90 becomes 270.
        val rotationLock = if (rotation < 0) (rotation + 360) % 360 else rotation % 360
        // The first matrix maps the rect into unit space and rotates it about the unit center
        // (0.5, 0.5). The second maps it back, swapping width and height for 90 and 270 degrees.
        // Example: a rect in a 200x100 space rotated by 90 ends up in a 100x200 space. Each pooled
        // matrix is recycled right after use and must not be touched afterwards.
        val m = PooledMatrix.obtainFromPool()
        m.postScale(1.0f / scaleWidth, 1.0f / scaleHeight)
        m.postRotate(rotationLock.toFloat(), 0.5f, 0.5f)
        m.mapRect(rect)
        m.recycle()

        val m1 = PooledMatrix.obtainFromPool()
        when (rotationLock % 180) {
            0 -> m1.postScale(scaleWidth, scaleHeight)
            90 -> m1.postScale(scaleHeight, scaleWidth)
            else -> throw IllegalStateException("Rotation must be multiple of 90")
        }

        m1.mapRect(rect)
        m1.recycle()
    }

    /**
     * Tries sources in order: the resource entry name, then the onClick method name read by
     * reflection from the listener fields, then a tab description when
     * com.bumptech.glide.g_2.n(view) is true, and finally "-".
     */
    fun describeView(view: View): String {
        var result: String? = getResourceName(view)
        if (result == null) {
            result = if (view.hasOnClickListeners()) {
                try {
                    val mListenerInfo = ReflectUtils.get("mListenerInfo", view)
                    val onClickListener =
                        if (mListenerInfo != null) ReflectUtils.get(
                            "mOnClickListener",
                            mListenerInfo
                        ) else null
                    if (onClickListener != null) ReflectUtils.get(
                        "mMethodName",
                        onClickListener
                    ) as String? else null
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            if (result == null) {
                result = if (com.bumptech.glide.g_2.n(view)) {
                    var tab: TabLayout.Tab? = null
                    try {
                        tab = ReflectUtils.get("tab", view) as TabLayout.Tab
                    } catch (e: Exception) {
                    }

                    // the tab layout is searched up to three levels above the tab view
                    var layout: TabLayout? = null
                    var current: View = view

                    for (i in 0..2) {
                        val p = current.parent as? View ?: break
                        if (p is TabLayout) {
                            layout = p
                            break
                        }
                        current = p
                    }

                    val layoutName = (if (layout != null) getResourceName(layout) else null) ?: "TabLayout"
                    val position = tab?.position ?: "-"
                    // Produces text such as "tabs position=[2] tag=[-]". The position stays "-"
                    // when the tab field could not be read.
                    String.format("%s position=[%s] tag=[%s]", layoutName, position, "-")
                } else {
                    null
                }

                if (result == null) {
                    result = "-"
                }
            }
        }

        return result ?: "-"
    }

    /**
     * The angle is 180 minus the direction, in degrees, from (left, top) to (C, D). For example,
     * when D equals top and C is to the right of left, atan2 is 0 and the rotation is 180. Both
     * (left, top) and (E, F) are rotated about (C, D), and the method returns their x distance.
     */
    fun getRotatedWidth(transformDiff: ly.img.android.pesdk.utils.v0_2.a_2, left: Float, top: Float): Float {
        val rotation = 180f - Math.toDegrees(
            Math.atan2(
                (transformDiff.D - top).toDouble(),
                (transformDiff.C - left).toDouble()
            )
        ).toFloat()

        val points = floatArrayOf(
            left, top,
            transformDiff.E, transformDiff.F
        )

        val m = PooledMatrix.obtainFromPool()
        m.setRotate(rotation, transformDiff.C, transformDiff.D)
        m.mapPoints(points)
        m.recycle()

        return points[2] - points[0]
    }

    fun readLazyParcelable(
            inp: Parcel,
            lazyHolder: ly.img.android.pesdk.utils.r_2<*>,
            classLoader: ClassLoader?
    ): Parcelable? {
        // Reads the flag byte written by writeLazyParcelable; a 1 means a parcelable follows.
        return if (inp.readByte().toInt() == 1) {
            inp.readParcelable<Parcelable>(
                classLoader
            )
        } else null
    }

    /**
     * entryClass must match what the writer was given. Tags 1 and 2 instantiate it through its
     * no-arg constructor, so it must be a concrete class with one. java.util.List is the one
     * interface that is mapped, here to ArrayList.
     */
    fun readAnyValue(inp: Parcel, entryClass: Class<Any?>?): Any? {
        return when (inp.readInt()) {
            0 -> null
            1 -> {
                val count = inp.readInt()
                val value = (if (entryClass != null) {
                    entryClass.newInstance()
                } else {
                    null
                }) as HashMap<Any?, Any?>

                for (i in 0 until count) {
                    val keyClass = inp.readSerializable() as Class<Any?>?
                    val valueClass = inp.readSerializable() as Class<Any?>?
                    value[readAnyValue(inp, keyClass)] = readAnyValue(inp, valueClass)
                }

                value
            }
            2 -> {
                val entries = inp.readInt()
                val entryClazz = if (entryClass == null || entryClass.name != "java.util.List") entryClass else ArrayList::class.java
                val value = (if (entryClazz != null) entryClazz.newInstance() else null) as MutableCollection<Any?>

                for (i in 0 until entries) {
                    value.add(readAnyValue(inp, inp.readSerializable() as Class<Any?>?))
                }

                value
            }
            3 -> {
                // Tag 3 reads with the class loader of entryClass, so custom Parcelable classes
                // resolve through the same loader as the declared type.
                val loader = if (entryClass != null) entryClass.classLoader else null
                inp.readValue(loader)
            }
            4 -> inp.readSerializable()
            else -> throw IllegalArgumentException("Unknown type in readSomething()")
        }

    }

    /**
     * Class.forName with initialize set to true runs the class's static initializers if they have
     * not run yet; a ClassNotFoundException is ignored.
     */
    fun initClass(clazz: Class<*>) {
        try {
            Class.forName(clazz.name, true, clazz.classLoader)
        } catch (e: ClassNotFoundException) {
        }

    }

    override fun provide(): Any {
        return (v6.mb_2.u.t.zza() as v6.nb_2).zza()
    }

    /**
     * Collects the flow inside the scope only for its side effects; cancelling the returned Job
     * stops the collection.
     */
    fun launchCoroutine(flow: Flow<*>, scope: CoroutineScope): Job {
        return scope.launch { flow.collect() }
    }

    /**
     * Passing a null parent creates a root job that is not tied to any existing job.
     */
    fun createDefault(): CompletableJob {
        return Job(null)
    }

    fun getActivityName(obj: Activity): String {
        return obj.javaClass.simpleName
    }

    fun getSimpleClassName(obj: Any): String {
        return obj.javaClass.simpleName
    }

    /**
     * Returns its argument so it can be chained; an item already equal to one in the set leaves
     * the set unchanged.
     */
    fun addToPool(item: PoolItem, pool: HashSet<PoolItem>): PoolItem {
        pool.add(item)
        return item
    }

    /**
     * Uses the identity hash, not an overridden hashCode, so equal but distinct objects print
     * differently; a null argument gives "0".
     */
    fun getIdentityHex(obj: Any?): String {
        return Integer.toHexString(System.identityHashCode(obj))
    }

    fun checkArgument(obj: Boolean) {
        if (!obj) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Example: coerceIn(15, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0.
     */
    fun coerceIn(value: Int, min: Int, max: Int): Int {
        if (min > max) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
        } else {
            return if (value < min) min else if (value > max) max else value
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It stops with null at a null
     * context, at an Application, or at a context that is not a wrapper. Example: a theme wrapper
     * around an Activity returns that Activity.
     */
    fun getActivity(context: Context?): Activity? {
        var it = context

        while (true) {
            if (it != null) {
                if (it !is Activity) {
                    val canUnwrap = it is ContextWrapper && !(it is Application)
                    if (canUnwrap) {
                        it = (it as ContextWrapper).baseContext
                        continue
                    }

                    it = null
                }
            }

            return it as Activity?
        }
    }
}
