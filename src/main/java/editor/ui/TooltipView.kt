/*
 * A text view that paints a speech-bubble background with a downward arrow and places itself over
 * a point relative to an anchor view. The factory creates one, adds it to the content frame and
 * stores the anchor. updatePosition then clamps the bubble to the screen width and shifts the
 * arrow by the clamped amount, so the tip still points at the requested x. The path is rebuilt on
 * size and arrow-offset changes.
 */
package editor.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.settings.StateHandlerHolder
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import com.google.android.material.color.MaterialColors
import thug.life.photo.sticker.maker.R

/**
 * A text view drawn as a bubble whose arrow points at an anchor view.
 */
class TooltipView(context: Context) : AppCompatTextView(context, null, 0), StateHandlerHolder {

    override var stateHandler: StateHandler = if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)
    private val path = Path()
    private var paint: Paint
    private val anchorScreenPos = intArrayOf(0, 0)
    private val ownScreenPos = intArrayOf(0, 0)
    private val screenMaxPos = intArrayOf(0, 0)
    private var thumbOffsetX: Float = 0f
    private var hostGroup: ViewGroup? = null
    private var density = context.resources.displayMetrics.density
    private var anchorView: View? = null

    /**
     * Reloads the display size into the cached array on every read.
     */
    private val screenMaxPosI: IntArray
        get() {
            return screenMaxPos.also { it ->
                context.resources.displayMetrics.apply {
                    it[0] = widthPixels
                    it[1] = heightPixels
                }
            }
        }

    /**
     * replace or remove a `ViewGroup` in which controls a [TooltipView]
     *
     * @param viewGroup The [ViewGroup] to attach or null if detaching
     */
    private fun setHangIn(viewGroup: ViewGroup?) {
        // Removes the view from the old host first, since addView throws for a child that still
        // has a parent.
        val lastHostGroup = hostGroup
        lastHostGroup?.removeView(this)

        hostGroup = viewGroup
        viewGroup?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun setOffsetThumbX(value: Float) {
        if (value != thumbOffsetX) {
            thumbOffsetX = value
            updateArrowPath()
        }
    }

    /**
     * Detach a [TooltipView]
     */
    fun detach() {
        setHangIn(null)
        anchorView = null
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateArrowPath()
    }

    @Synchronized
    fun updateArrowPath() {
        // Arrow is 10 dp tall and 20 dp wide; the extra bottom padding set in init keeps text
        // above it.
        val arrowHeight = 10 * density
        val arrowWidth = 20 * density

        val xAnchor = width / 2f + thumbOffsetX

        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), height - arrowHeight)
        // Base corners are clamped to the width, so the arrow stays inside the view. With width
        // 200, offset 95 and density 1, the tip is at 195 and the base runs from 185 to 200.
        path.lineTo((xAnchor + arrowWidth / 2).coerceIn(0F, width.toFloat()), height - arrowHeight)
        path.lineTo(xAnchor, height.toFloat())
        path.lineTo((xAnchor - arrowWidth / 2).coerceIn(0F, width.toFloat()), height.minus(arrowHeight))
        path.lineTo(0f, height - arrowHeight)
        path.lineTo(0f, 0f)
        path.close()
    }

    /**
     * Move the [TooltipView] to that spot of the screen
     *
     * @param screenX the X position on the screen
     * @param screenY the Y position on the screen
     */
    fun updatePosition(screenX: Float, screenY: Float) {
        anchorView?.getLocationOnScreen(anchorScreenPos)
        getLocationOnScreen(ownScreenPos)
        // screenX is measured from the anchor's left edge, and the clamp keeps the bubble within
        // the screen width. With the anchor at 50, width 200, screen 1080 and screenX 0, editorX
        // is 50 and the arrow offset is -50.
        val anchorOffsetX = -anchorScreenPos[0].toFloat()
        val editorX = screenX.coerceIn(
            anchorOffsetX + width / 2f,
            screenMaxPosI[0] - width / 2f - anchorScreenPos[0]
        )

        setOffsetThumbX(screenX - editorX)
        // Subtracting this view's own screen x from x leaves only the parent's offset, giving the
        // anchor's position in parent coordinates.
        val anchorX = x - ownScreenPos[0] + anchorScreenPos[0]
        val anchorY = y - ownScreenPos[1] + anchorScreenPos[1]

        // Centers the bubble on editorX and puts the arrow tip screenY below the anchor's top.
        translationX = editorX + anchorX - width / 2f
        translationY = screenY + anchorY - height
    }

    init {
        paint = Paint().apply {
            isAntiAlias = true
            color = MaterialColors.getColor(this@TooltipView, R.attr.imgly_tooltip_background_color)
        }

        setWillNotDraw(false)
        // Bottom padding exceeds the top by 10 dp, the arrow height, so the text stays in the
        // rectangle.
        setPadding(
            (10 * density).roundToInt(),
            (5 * density).roundToInt(),
            (10 * density).roundToInt(),
            (15 * density).roundToInt()
        )
        setTextColor(MaterialColors.getColor(this, R.attr.imgly_text_on_image_color))
    }

    companion object {

        @JvmField
        val FACTORY = TooltipFactory()

        /**
         * Put a [TooltipView] into a [ViewGroup] **/
        fun TooltipView.attachTo(container: ViewGroup) {

            this.setHangIn(container)
        }
    }

    class TooltipFactory {

        /**
         * This creates a [TooltipView]
         *
         * @param view The target view at witch position the [TooltipView] should be placed.
         * @param text The text that the [TooltipView] should display
         */
        fun create(view: View, text: String?): TooltipView {
            // The cast throws if the root has no content view or it is not a ViewGroup.
            val decorViewGroup = view.rootView.findViewById<View>(android.R.id.content) as ViewGroup
            return TooltipView(view.context).apply {
                setText(text ?: "")
                attachTo(decorViewGroup)
                anchorView = view
            }
        }
    }
}
