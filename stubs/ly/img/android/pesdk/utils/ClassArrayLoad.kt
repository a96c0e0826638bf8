/*
 * Stand-in for the photo-editor SDK's class-array loader: reads a string array resource of class
 * names (an entry may name another such array, which is read in its place) and gives the classes.
 */
package ly.img.android.pesdk.utils

import android.content.res.Resources
import license.AppContext
import kotlin.reflect.KClass

fun <T : Any> recursiveClassArrayLoad(arrayRes: Int, type: Class<T>): Array<Class<out T>> {
    val classes = ArrayList<Class<out T>>()
    collectClasses(AppContext.getAppResources(), arrayRes, type, classes)
    @Suppress("UNCHECKED_CAST")
    return classes.toArray(arrayOfNulls<Class<out T>>(0)) as Array<Class<out T>>
}

fun <T : Any> recursiveClassArrayLoad(arrayRes: Int, type: KClass<T>): Array<Class<out T>> =
    recursiveClassArrayLoad(arrayRes, type.java)

private fun <T : Any> collectClasses(res: Resources, arrayRes: Int, type: Class<T>, into: MutableList<Class<out T>>) {
    val entries = res.obtainTypedArray(arrayRes)
    try {
        for (i in 0 until entries.length()) {
            val nested = entries.getResourceId(i, 0)
            if (nested != 0 && res.getResourceTypeName(nested) == "array") {
                collectClasses(res, nested, type, into)
            } else {
                val name = entries.getString(i) ?: continue
                into.add(Class.forName(name).asSubclass(type))
            }
        }
    } finally {
        entries.recycle()
    }
}
