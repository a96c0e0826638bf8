/*
 * Text view that renders its text as a filled outline path instead of through normal text drawing,
 * and centers the glyph bounds in the view. Because draw never calls super, that path is all this
 * method paints.
 */
package ly.img.android.pesdk.ui.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import graphics.FloatRect

open class FontStyleTextView(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    init {
        includeFontPadding = false
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    val drawBounds = FloatRect.obtain()
    val drawPaint = TextPaint().apply {
        style = Paint.Style.FILL
    }
    val drawPath = Path()

    // Builds the text path at ten times the text size, then scales the canvas back down
    // and centers the path inside the view.
    @SuppressLint("MissingSuperCall")
    final override fun draw(canvas: Canvas) {
        drawPaint.color = textColors.getColorForState(drawableState, textColors.defaultColor)
        drawPaint.typeface = typeface
        drawPaint.textSize = textSize * 10
        val text = text.toString()
        drawPaint.getTextPath(text, 0, text.length, 0f, 0f, drawPath)
        drawPath.computeBounds(drawBounds, false)
        canvas.scale(0.1f, 0.1f, width / 2f, height / 2f)
        // Example: width 200, path bounds left 5 and width 600 give tx = -5 + (200-600)/2 = -205.
        // That puts the path at -200..400, centered on 100, and the 0.1 scale about 100 then maps
        // it to 70..130.
        canvas.translate(
            -drawBounds.left + (width - drawBounds.width()) / 2,
            -drawBounds.top + (height - drawBounds.height()) / 2
        )
        canvas.drawPath(drawPath, drawPaint)
    }

    /**
     * Final so that the call in init can never reach a subclass override before that subclass is
     * initialized.
     */
    final override fun setLayerType(layerType: Int, paint: Paint?) {
        super.setLayerType(layerType, paint)
    }
}
