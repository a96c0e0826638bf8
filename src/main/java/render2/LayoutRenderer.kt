/*
 * Draws an ObviLixBlock's rows onto a canvas. The block's style draws first at the target pixel
 * size, and then each row is drawn in a 1000-unit space scaled down to that size. getScale gives
 * the width-to-height ratio that turns the requested width into a height. Both methods throw until
 * layout is set. In clear mode everything is drawn white and then inverted with SRC_OUT.
 */
package render2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.core.graphics.withSave

import app.random.RandomGenerator

import app.tormerex.SizeValue
import app.tormerex.ObviLixBlock

import editor.text.ImageLayer

import graphics.FloatRect
import graphics.PooledMatrix

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class LayoutRenderer  (  val stateHandler: StateHandler) {
   
    var layout : ObviLixBlock? = null
    var frameTime: Long = 0
    /**
     * Used only for the clear-mode overlay; after first use it keeps the SRC_OUT xfermode.
     */
    private val paint by lazy {
        Paint().apply {
            isFilterBitmap = true
            isAntiAlias = true
            style = Paint.Style.FILL
        }


    }

    fun getScale() : Float {
        return layout?.let {
            // Height is the sum of row heights, plus (rows-1) gaps of baseScale*maxWidth, plus the
            // top and bottom insets times maxWidth. For example, maxWidth 100, rows 30 and 20,
            // baseScale 0.1 and insets of 0.05 give 50+10+10=70 and a scale of 100/70≈1.43. With
            // no rows, one gap is subtracted.
            var linesSize = (it.rows.size-1).toFloat()

            var lineHeight = it.rows.fold(0f) { acc, item ->
                acc + item.bounds.height
            }
            lineHeight += linesSize*it.baseScale*it.maxWidth
            // Only top and bottom of this rect are used.
            lineHeight += RectF(
                it.relativeInsets.left*it.maxWidth,
                it.relativeInsets.top*it.maxWidth,
                it.relativeInsets.right*it.maxWidth,
                it.relativeInsets.bottom*it.maxWidth
            ).let { rect-> rect.top+rect.bottom }
            val scale = it.maxWidth/(lineHeight)
            scale
        } ?: throw RuntimeException("generate layout first")
    }

    fun draw(canvas: Canvas, time: Float, color: Int, clear: Boolean) {
        // time serves as the target width in pixels, and time/1000 scales the 1000-unit row space
        // to it; e.g. 500 gives width 500, canvas scale 0.5 and, at scale 1.43, height 350.
        val seconds = (time/1000f)
        val scale = getScale()
        layout?.let {
            val normalWidth = Math.round(time).toFloat()
            val normalHeight = Math.round(normalWidth/scale).toFloat()
            val textBounds = FloatRect.obtain()
            textBounds.setTop(it.relativeInsets.top)
            textBounds.setLeft(it.relativeInsets.left)
            textBounds.setBottom(it.relativeInsets.bottom)
            textBounds.setRight(it.relativeInsets.right)
            // Insets are fractions, so multiplying by 1000 puts them in the units the rows are
            // drawn in.
            textBounds.scaleBy(1000f)
            val lineSpace = it.baseScale*1000f

            var offsetY = textBounds.top
            canvas.withSave {
                // Runs before the scale below, so the style works in pixels at normalWidth by
                // normalHeight; a new RandomGenerator is built from frameTime on each call.
                it.style?.draw(
                    this,
                    SizeValue(
                        normalWidth,
                        normalHeight
                    ),
                    bounds = it.relativeInsets,
                    paintColor = if (clear) Color.WHITE else color,
                    randomGenerator = RandomGenerator(frameTime),
                )
                scale(seconds,seconds)
                PooledMatrix.obtainFromPool().apply{

                    it.rows.forEach {
                        canvas.save()
                        // Reset per row so the translate and skew never pile up across rows.
                        reset()
                        postTranslate(textBounds.left,offsetY)
                        postSkew(0f,it.verticalOffset)
                        canvas.concat(this)
                        it.attributes.apply {
                            this.color = if (clear) Color.WHITE else color
                            this.tint = if (clear) Color.WHITE else color

                        }
                        if (it is ImageLayer){
                            it.tintColor = if (clear) Color.WHITE else color
                            it.forceVisible = clear
                        }
                        // Called within the row's saved canvas state, which restore undoes before
                        // the next row.
                        it.drawAbove(canvas)
                        it.draw(canvas)
                        it.drawBelow(canvas)
                        canvas.restore()
                        // Advances by the row height plus baseScale*1000 of spacing.
                        offsetY+= it.bounds.height + lineSpace

                    }


                    recycle()
                }
            }
            if (clear){
                // Runs after withSave has restored, so the rect is in unscaled pixels, with a
                // 1-pixel margin past each edge.
                val bounds =
                    FloatRect.obtain(-1f, -1f, normalWidth+1f, normalHeight+1f)
                paint.apply {
                    // SRC_OUT keeps the source only where the destination is transparent, so the
                    // colour fills empty areas and clears pixels where white content was drawn.
                    xfermode = PorterDuffXfermode(
                        PorterDuff.Mode.SRC_OUT,
                    )
                    this.color = color
                }
                canvas.drawRect(bounds, paint)
                bounds.recycle()
            }


        } ?: throw RuntimeException("generate layout first")

    }
}
