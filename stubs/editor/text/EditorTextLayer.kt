/*
 * Stand-in for the photo-editor SDK's badge text line of the rows text designs: an image line
 * (editor.text.ImageLayer) whose text sits on the design's badge; the badge may start and end
 * beyond the text by the given offsets (fractions of the width).
 */
package editor.text

import android.graphics.Canvas
import android.graphics.Paint
import app.layer.LayerGroup
import app.layer.LayerSettings
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource

open class EditorTextLayer(
    settings: LayerSettings,
    width: Float,
    group: LayerGroup,
    imageSource: ImageSource?,
    paddingRect: FloatRect,
    noAutoTint: Boolean = false,
    val backgroundStartOffset: Float = 0f,
    val backgroundEndOffset: Float = 0f
) : ImageLayer(settings, width, group, imageSource, paddingRect, null) {

    /** The badge colour drawn under the text when the image is hidden; 0 draws no badge. */
    var badgeColor = 0

    init {
        autoTint = !noAutoTint
    }

    override fun drawBelow(canvas: Canvas) {
        super.drawBelow(canvas)
        if (badgeColor != 0) {
            val size = getSize()
            val badge = FloatRect.obtain(
                size.left - backgroundStartOffset * size.width(), size.top,
                size.right + backgroundEndOffset * size.width(), size.bottom
            )
            canvas.drawRect(badge, Paint().apply { isAntiAlias = true; color = badgeColor })
            badge.recycle()
        }
    }
}
