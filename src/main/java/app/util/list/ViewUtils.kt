/*
 * Static helpers for walking view trees, reading on-screen positions and finding views by id among
 * ancestors. The position helpers write into one shared IntArray, so each call overwrites the
 * values left by the previous one.
 */
package app.util.list

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import graphics.RectUtils

object ViewUtils {

    private val locationBuffer = IntArray(2)

    @JvmStatic
    fun forEachDescendant(view: View, action: (View) -> Unit) {
        if (view is ViewGroup) {
            val childCount = view.childCount
            var i = 0
            if (childCount > 0) {
                while (true) {
                    val child = view.getChildAt(i)
                    i++
                    action(child)

                    forEachDescendant(child, action)

                    if (i >= childCount) {
                        break
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getScreenY(view: View?): Float {
        return if (view != null) {
            view.getLocationOnScreen(locationBuffer)
            // Subtracting translationY gives the screen y the view would have without its current
            // vertical translation.
            locationBuffer[1] - view.translationY
        } else {
            0f
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun getVisibleScreenRect(view: View): Rect {
        view.getLocationOnScreen(locationBuffer)

        val viewAreaRect = RectUtils.obtain(
            locationBuffer[0],
            locationBuffer[1],
            locationBuffer[0] + view.width,
            locationBuffer[1] + view.height
        )

        val screenSize = RectUtils.obtain()
        view.getWindowVisibleDisplayFrame(screenSize)
        // Clips the view's screen rect to the window's visible display frame. If the two do not
        // overlap, Rect.intersect leaves the view rect unchanged.
        viewAreaRect.intersect(screenSize)
        RectUtils.release(screenSize)

        // The returned rect comes from RectUtils.obtain and is not released here.
        return viewAreaRect
    }


    /**
     * Searches each ancestor's subtree in turn, nearest first, so a match near the view wins over
     * one further up. It returns null once a parent is not a View.
     */
    fun findViewInParents(view: View, @IdRes id: Int): View? {
        val parent = view.parent as? View ?: return null
        val foundView = parent.findViewById<View>(id)

        return when {
            foundView == null && parent != view -> findViewInParents(parent, id)
            foundView == null -> null
            else -> foundView
        }
    }
}
