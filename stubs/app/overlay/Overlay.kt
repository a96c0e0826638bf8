/*
 * Stand-in for the photo-editor SDK's text-design overlay: what a design draws over (or under)
 * its laid-out lines, in the block's 1000-unit wide space.
 */
package app.overlay

import android.graphics.Canvas
import app.random.RandomGenerator
import app.tormerex.SizeValue
import graphics.FloatRect

abstract class Overlay {
    open fun drawBelow(canvas: Canvas, width: Float, height: Float) {}
    open fun drawAbove(canvas: Canvas, width: Float, height: Float) {}

    /**
     * Draws the overlay for a block of the given size within bounds, in paintColor; randomGenerator
     * gives the design's random numbers. By default the part below the lines.
     */
    open fun draw(
        canvas: Canvas,
        size: SizeValue,
        bounds: FloatRect,
        paintColor: Int,
        randomGenerator: RandomGenerator,
    ) {
        drawBelow(canvas, size.width, size.height)
    }
}
