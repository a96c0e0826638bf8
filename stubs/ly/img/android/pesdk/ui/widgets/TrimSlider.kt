/*
 * Stand-in for the photo-editor SDK's TrimSlider (video editor): a bar over the visible time range
 * (minVisibleTimeInNano..maxVisibleTimeInNano) showing a trimmed part (start..end) and the play
 * position. Dragging a handle moves the start or the end, dragging elsewhere seeks. The times are
 * read and written through the getter and setter functions that the owner (TrimSpriteSlider) sets.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import app.view.StateFrameLayout
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

open class TrimSlider(context: Context, attrs: AttributeSet?) : StateFrameLayout(context, attrs) {

    /** Flags of the slider's look (which parts are drawn), by index: d(index, on) sets one. */
    class ThemeReader(private val slider: TrimSlider) {
        private val flags = HashMap<Int, Boolean>()

        fun d(index: Int, value: Boolean) {
            flags[index] = value
            slider.invalidate()
        }

        fun c(index: Int, defaultValue: Boolean): Boolean = flags[index] ?: defaultValue
    }

    val themeReader = ThemeReader(this)

    /** Whether the start and end are kept inside the visible range when dragged. */
    var isCheckLimits = true

    var minVisibleTimeInNano = 0L
        set(value) {
            field = value
            invalidate()
        }
    var maxVisibleTimeInNano = 0L
        set(value) {
            field = value
            invalidate()
        }

    var getStartTimeInNanoseconds: () -> Long = { minVisibleTimeInNano }
    var setStartTimeInNanoseconds: (Long) -> Unit = {}
    var getCurrentTimeInNanoseconds: () -> Long = { minVisibleTimeInNano }
    var setCurrentTimeInNanoseconds: (Long) -> Unit = {}
    var getEndTimeInNanoseconds: () -> Long = { maxVisibleTimeInNano }
    var setEndTimeInNanoseconds: (Long) -> Unit = {}
    var setStartAndDuration: (Long, Long) -> Unit = { _, _ -> }
    var onSeekDone: () -> Unit = {}

    private var controlsEnabled = true
    private var dragTarget = DRAG_NONE
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val positionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = 2f }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 24f }

    init {
        setWillNotDraw(false)
    }

    /** Looks a state of the editor up by its class. */
    inline fun <reified T : StateObservable<*>> StateHandler.getState(): T = getState(T::class.java)

    /** Handles can be dragged only while the controls are enabled (the video is paused). */
    fun setControlsEnabled(enabled: Boolean) {
        controlsEnabled = enabled
        if (!enabled) dragTarget = DRAG_NONE
        invalidate()
    }

    /** The label of a time in nanoseconds, as minutes and seconds. */
    open fun n(time: Long): String {
        val seconds = TimeUnit.NANOSECONDS.toSeconds(time.coerceAtLeast(0L))
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** Seeks to a time in nanoseconds. */
    fun r(position: Long) {
        setCurrentTimeInNanoseconds(position)
        invalidate()
    }

    private val range: Long get() = (maxVisibleTimeInNano - minVisibleTimeInNano).coerceAtLeast(1L)

    private fun timeToX(time: Long): Float =
        paddingLeft + (width - paddingLeft - paddingRight) * ((time - minVisibleTimeInNano).toFloat() / range)

    private fun xToTime(x: Float): Long {
        val usable = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val time = minVisibleTimeInNano + ((x - paddingLeft) / usable * range).toLong()
        return if (isCheckLimits) time.coerceIn(minVisibleTimeInNano, maxVisibleTimeInNano) else time
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        canvas.drawRect(paddingLeft.toFloat(), top, (width - paddingRight).toFloat(), bottom, barPaint)
        canvas.drawRect(timeToX(getStartTimeInNanoseconds()), top, timeToX(getEndTimeInNanoseconds()), bottom, rangePaint)
        val x = timeToX(getCurrentTimeInNanoseconds())
        canvas.drawLine(x, top, x, bottom, positionPaint)
        canvas.drawText(n(getStartTimeInNanoseconds()), paddingLeft.toFloat(), bottom, labelPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!controlsEnabled || !isEnabled) return false
        val time = xToTime(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = HANDLE_SLOP * resources.displayMetrics.density
                dragTarget = when {
                    abs(event.x - timeToX(getStartTimeInNanoseconds())) <= slop -> DRAG_START
                    abs(event.x - timeToX(getEndTimeInNanoseconds())) <= slop -> DRAG_END
                    else -> DRAG_POSITION
                }
                applyDrag(time)
            }
            MotionEvent.ACTION_MOVE -> applyDrag(time)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                applyDrag(time)
                dragTarget = DRAG_NONE
                onSeekDone()
            }
        }
        invalidate()
        return true
    }

    private fun applyDrag(time: Long) {
        when (dragTarget) {
            DRAG_START -> setStartTimeInNanoseconds(time.coerceAtMost(getEndTimeInNanoseconds()))
            DRAG_END -> setEndTimeInNanoseconds(time.coerceAtLeast(getStartTimeInNanoseconds()))
            DRAG_POSITION -> setCurrentTimeInNanoseconds(time)
        }
    }

    private companion object {
        const val DRAG_NONE = 0
        const val DRAG_START = 1
        const val DRAG_END = 2
        const val DRAG_POSITION = 3
        const val HANDLE_SLOP = 16f
    }
}
