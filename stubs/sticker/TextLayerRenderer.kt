/*
 * Stand-in for the photo-editor SDK's text layer renderer: the layer of a text (TextLayerSettings)
 * on the editor stage. Its GL drawing is a renderer part (no GL under Robolectric): it keeps the
 * layer's flip state in step with the image's horizontal flip and asks for a new render when the
 * world transformation, the flip or the text changes; it draws only the selected text's frame
 * (FrameSprite, as the sticker layers). Touches are handled as by
 * the other sprite layers (StickerLayerRenderer, StickerRenderer): a tap within 10 dp of the text's
 * box (as the stage draws it, RoxSaveOperation.textBox) picks it; while it is selected, a finger
 * moves it and two fingers turn and scale it, its centre kept in the visible image.
 */
package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import graphics.FloatRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.TransformedVector
import ly.img.android.pesdk.utils.v0_2
import sprite.FrameSprite

class TextLayerRenderer(stateHandler: StateHandler, val settings: TextLayerSettings) : BaseSpriteLayer(stateHandler, settings) {

    /** Whether the image (and so the text layer's stage) is flipped horizontally. */
    var isImageFlipped: Boolean = false
        private set

    /** The text's place at the start of a gesture and the place the gesture moves it to. */
    private val startPos = TransformedVector()
    private val formatPos = TransformedVector()

    private val frame = FrameSprite()

    init {
        setWillDrawUi(true)
    }

    /** Takes the image's horizontal flip from [transformSettings]. */
    fun syncFlip(transformSettings: TransformSettings) {
        val flipped = transformSettings.horizontalFlippedValue
        if (flipped != isImageFlipped) {
            isImageFlipped = flipped
            render()
        }
    }

    override fun onWorldTransformationChanged(transformation: EditorShowState) {
        render()
    }

    override fun isRelativeToCrop(): Boolean = false

    /** The text's place in image pixels (the caller recycles it) and its box, centred on 0, 0. */
    private fun placeAndBox(): Pair<TransformedVector, RectF> {
        val vector = TransformedVector.pool.acquire()
        vector.setTransformationRaw(null, layerImageRect.width(), layerImageRect.height())
        vector.setSource(settings.normalizedXValue, settings.normalizedYValue, settings.rotationValue, settings.scaledTextSize)
        return vector to RoxSaveOperation.textBox(settings, stateHandler, vector.getSourceWidth()).second
    }

    /** The selected text's frame, around its box as the stage shows it. */
    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        if (!settings.isSelected()) return
        val (vector, box) = placeAndBox()
        frame.matrix = imageToScreenUITransformation
        frame.setPosition(vector.getSourcePositionX(), vector.getSourcePositionY()) // the box is centred on the text's place
        frame.rotation = vector.getSourceRotationRaw()
        frame.setSize(box.width(), box.height())
        vector.recycle()
        frame.draw(canvas)
    }

    override fun doRespondOnClick(event: v0_2): Boolean {
        val (vector, box) = placeAndBox()
        box.inset(-10 * uiDensity, -10 * uiDensity)
        // The touch point (image space) is turned back about the text's centre and moved to the box's origin.
        val point = event.q()
        Matrix().apply {
            setRotate(-vector.getSourceRotationRaw(), vector.getSourcePositionX(), vector.getSourcePositionY())
            postTranslate(-vector.getSourcePositionX(), -vector.getSourcePositionY())
        }.mapPoints(point)
        vector.recycle()
        return box.contains(point[0], point[1])
    }

    override fun onMotionEvent(event: v0_2) {
        if (settings.isSelected()) {
            startPos.setTransformationRaw(imageToScreenUITransformation, layerImageRect.width(), layerImageRect.height())
            formatPos.setTransformationRaw(imageToScreenUITransformation, layerImageRect.width(), layerImageRect.height())
            if (event.w) {
                startPos.setSource(settings.normalizedXValue, settings.normalizedYValue, settings.rotationValue, settings.scaledTextSize)
            } else if (!event.v()) {
                // Each move is applied to the gesture's start, as the sticker layer does.
                formatPos.setDestination(
                    startPos.getDestinationPositionX(),
                    startPos.getDestinationPositionY(),
                    startPos.getDestinationWidth(),
                    startPos.getDestinationRotationRaw()
                )
                val diff = event.y.A()
                formatPos.translatePosition(diff.x, diff.y)
                formatPos.setDestinationRotation(formatPos.getDestinationRotationRaw() + diff.w)
                formatPos.setDestinationWidth(formatPos.getDestinationWidth() * diff.z)
                diff.a()
                val visArea = FloatRect.obtain().also { showState.mapRect(imageToScreenUITransformation, it) }
                formatPos.setRawValues(
                    formatPos.getDestinationPositionX().coerceIn(visArea.left, visArea.right),
                    formatPos.getDestinationPositionY().coerceIn(visArea.top, visArea.bottom)
                )
                visArea.recycle()
                settings.updateTextLayout(
                    formatPos.getSourcePositionXNormalized(),
                    formatPos.getSourcePositionYNormalized(),
                    formatPos.getSourceRotationRaw(),
                    formatPos.getSourceWidthNormalized(),
                    settings.stickerWidthValue
                )
            }
        }
        render()
    }
}
