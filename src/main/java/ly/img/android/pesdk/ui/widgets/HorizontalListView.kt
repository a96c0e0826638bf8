/*
 * Provides a horizontal RecyclerView for lists of FlavorItem entries, with slowed flings,
 * single-pointer touch handling and scroll helpers that bring an entity or the item after it into
 * view. All scrolling goes through the inner LinearLayoutManager; when no layout has happened yet,
 * a request is parked in its pendingLayoutCallback and retried from onLayoutCompleted. Smooth
 * scrolls use a fixed-duration scroller, optionally centering the target. On Android 10 and later
 * each layout marks both screen edges as excluded from system gestures.
 */
package ly.img.android.pesdk.ui.widgets

import adapters.FlavorEmptyAdapter
import app.flavor.FlavorItem
import app.flavor.FlavorListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import animators.AnimatedItemAnimator
import app.view.EditorRecyclerView
import styleables.StyleableAttrs

open class HorizontalListView(context: Context, attrs: AttributeSet?) : EditorRecyclerView(context, attrs, 0) {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Shared by every instance; onTouchEvent drops any event whose eventTime equals this
         * value, and -1 matches no real event time.
         */
        @JvmField
        var lastTouchTime: Long = -1
    }

    /**
     * Index 0 covers the left edge and index 1 the right edge; both rectangles are reused on every
     * layout rather than allocated anew.
     */
    private val gestureExclusionRects: MutableList<Rect> = mutableListOf(Rect(), Rect())

    /**
     * Scales only the horizontal fling velocity, e.g. 0.5 turns 4000 px/s into 2000 px/s.
     */
    var velocityMultiplier = 0.5

    val linearLayoutManager: LinearLayoutManager

    init {
        // The list starts with the same empty adapter that onDetachedFromWindow puts back.
        super.setAdapter(FlavorEmptyAdapter())
        var animateItems = false

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                    attrs, StyleableAttrs.HORIZONTAL_LIST_VIEW, 0, 0)
            // Index 0 of the styleable array decides whether item animations are on, defaulting to
            // off.
            animateItems = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }

        linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 0
        }
        layoutManager = linearLayoutManager
        setAnimated(animateItems)
    }

    final override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // toInt truncates, so 1501 * 0.5 = 750.5 becomes 750.
        return super.fling((velocityX * velocityMultiplier).toInt(), velocityY)
    }

    /**
     * Scrolls smoothly to the given position without centering the item.
     */
    final override fun smoothScrollToPosition(position: Int) {
        scrollToPositionSmooth(position, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Multi-touch events and events stamped with lastTouchTime are not passed on and are
        // reported as not consumed.
        return if (lastTouchTime != event.eventTime && event.pointerCount == 1) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    final override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
    }

    /**
     * Jumps without animation so that the entity is at the start of the list.
     */
    fun jumpToEntity(entity: FlavorItem) {
        val adapter = adapter
        if (adapter is FlavorListAdapter) {
            // The index goes to the layout manager unchecked; offset 0 aligns the item with the
            // start edge.
            val itemIndex = adapter.indexOfItem(entity)
            linearLayoutManager.scrollToPositionWithOffset(itemIndex, 0)
        }
    }

    fun scrollToEntity(entity: FlavorItem) {
        // Uses the defaults shouldSmooth = false and shouldSkip = true, so this smooth-scrolls to
        // the item after the entity.
        scrollToEntityOrSkip(entity)
    }

    /**
     * Scrolls to the entity and, unless [shouldSmooth] is set, also to the item after it.
     * If no layout has been done yet, this waits for the next one.
     */
    private fun scrollToEntityOrSkip(entity: FlavorItem, shouldSmooth: Boolean = false, shouldSkip: Boolean = true) {
        // Does nothing unless the adapter is a FlavorListAdapter.
        val adapter = adapter as? FlavorListAdapter ?: return

        // A negative first visible position means nothing has been laid out yet, so the else
        // branch defers the scroll.
        if (linearLayoutManager.findFirstVisibleItemPosition() >= 0) {
            val itemIndex = adapter.indexOfItem(entity)
            if (shouldSmooth) {
                scrollToPositionSmooth(itemIndex, false)
            } else {
                if (shouldSkip && childCount > 0) {
                    // Scroll so that we will see more than the item, but only if there are items in the list view
                    scrollToPositionSmooth((itemIndex + 1).coerceAtMost(adapter.itemCount - 1), centered = false)
                } else {
                    val nextIndex = (itemIndex + 1).coerceAtMost(adapter.itemCount - 1)
                    val firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                    val lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

                    // Jumps only when the next item is not fully visible, e.g. fully visible range
                    // 2..6 and nextIndex 7 puts item 7 at the start.
                    if (firstPosition > nextIndex || nextIndex > lastPosition) {
                        linearLayoutManager.scrollToPositionWithOffset(nextIndex, 0)
                    }
                }
            }
        } else {
            // No layout has been done yet. Lets wait till next layout is done and we can scroll to the position.
            linearLayoutManager.pendingLayoutCallback = object : LayoutCallback {
                override fun onLayoutComplete() {
                    // Cleared before the retry so later layouts do not repeat this scroll.
                    linearLayoutManager.pendingLayoutCallback = null
                    // Call recursive.
                    scrollToEntityOrSkip(entity, shouldSmooth, shouldSkip)
                }
            }
        }
    }

    interface LayoutCallback {
        fun onLayoutComplete()
    }

    /**
     * Scrolls smoothly to the position, centering the item if [centered] is set.
     */
    private fun scrollToPositionSmooth(position: Int, centered: Boolean) {
        val linearSmoothScroller: RecyclerView.SmoothScroller = if (centered) {
            CenterSmoothScroller(context)
        } else {
            SlowSmoothScroller(context)
        }

        linearSmoothScroller.targetPosition = position
        // Nothing happens when no layout manager is set.
        layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
    }

    fun setAnimated(animated: Boolean) {
        // Adds, moves and removals animate for 300 ms; changes apply instantly.
        itemAnimator = if (animated) {
            AnimatedItemAnimator().apply {
                addDuration = 300L
                changeDuration = 0L
                moveDuration = 300L
                removeDuration = 300L
            }
        } else {
            null
        }
    }

    /**
     * Calls passing a FlavorListAdapter resolve to this more specific, overridable overload.
     */
    open fun setAdapter(adapter: FlavorListAdapter?) {
        super.setAdapter(adapter)
    }

    final override fun onDetachedFromWindow() {
        // The current adapter is swapped for an empty one before the view is detached.
        super.setAdapter(FlavorEmptyAdapter())
        super.onDetachedFromWindow()
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // systemGestureInsets and systemGestureExclusionRects exist from API 29 on.
        if (Build.VERSION.SDK_INT >= 29) {
            // Make sure that a swipe at this area does not execute Android Edge gestures.
            rootView.rootWindowInsets.systemGestureInsets.let {
                // With width 1080 and insets of 48 on each side, the rects cover x 0..48 and
                // 1032..1080, full height.
                gestureExclusionRects[0].set(0, 0, it.left, height)
                gestureExclusionRects[1].set(width - it.right, 0, width, height)

                systemGestureExclusionRects = gestureExclusionRects
            }
        }
    }

    open class SlowSmoothScroller(context: Context) :
            LinearSmoothScroller(context) {

        /**
         * Returns a fixed time whatever the distance, so long and short scrolls take equally long
         * per step.
         */
        final override fun calculateTimeForScrolling(dX: Int): Int {
            return if (dX < 1) {
                5
            } else {
                60
            }
        }
    }

    class CenterSmoothScroller(context: Context) : SlowSmoothScroller(context) {
        /**
         * Centers instead of snapping, ignoring snapPreference: box 0..1000 and view 700..900 give
         * 500 - 800 = -300.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val boxCenter = (boxEnd - boxStart) / 2 + boxStart
            val viewCenter = (viewEnd - viewStart) / 2 + viewStart
            return boxCenter - viewCenter
        }
    }

    inner class LinearLayoutManager(context: Context) : androidx.recyclerview.widget.LinearLayoutManager(context) {

        var pendingLayoutCallback: LayoutCallback? = null

        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)
            // Fires after every completed layout while set; the callback in scrollToEntityOrSkip
            // clears itself first.
            pendingLayoutCallback?.onLayoutComplete()
        }
    }
}
