/*
 * Stand-in for the photo-editor SDK's resizable selection frame (sprite.ResizableFrameSprite): the
 * frame of a text-design sprite with corner handles and, while the sprite is selected, a side handle
 * (tag childId) that drags the padding. obtainVector() gives a vector whose transformation maps
 * the frame's local coordinates to the screen.
 */
package sprite

import graphics.PooledMatrix
import ly.img.android.pesdk.utils.TransformedVector

open class ResizableFrameSprite : FrameSprite() {
    companion object {
        /** The tag of the padding handle. */
        @JvmField
        val childId: Any = "ResizableFrameSprite.padding"
    }

    /** The padding handle, on the right edge. */
    val paddingHandle = CornerHandleSprite().also { it.tag = childId }

    /** While true the padding handle is shown and can be touched. */
    var selected = false
        set(value) {
            field = value
            children.remove(paddingHandle)
            if (value) children.add(paddingHandle)
        }

    /** The smallest scale the padding handle allows, relative to the frame. */
    var minScale = 0f

    /** The colour of the handles, while set by setPointer. */
    var pointerColor: Int? = null
        private set

    fun setPointer(color: Int) {
        pointerColor = color
        paddingHandle.color = color
    }

    fun release() {
        pointerColor = null
    }

    fun onSizeChanged(width: Float, height: Float) {
        setSize(width, height)
        paddingHandle.setPosition(width / 2f, 0f)
    }

    /** A pooled vector whose transformation maps this frame's local coordinates to the screen. */
    fun obtainVector(): TransformedVector {
        val vector = TransformedVector.pool.acquire()
        val toScreen = PooledMatrix.obtainFromPool()
        toScreen.set(localToScreen())
        toScreen.preScale(scale, scale)
        vector.setTransformationRaw(toScreen, 1, 1)
        toScreen.recycle()
        return vector
    }

}
