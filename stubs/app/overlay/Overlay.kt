/*
 * Stand-in for the photo-editor SDK's text-design overlay: what a design draws over (or under)
 * its laid-out lines, in the block's 1000-unit wide space.
 */
package app.overlay

import android.graphics.Canvas

abstract class Overlay {
    open fun drawBelow(canvas: Canvas, width: Float, height: Float) {}
    open fun drawAbove(canvas: Canvas, width: Float, height: Float) {}
}
