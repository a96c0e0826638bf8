/*
 * Stand-ins for the photo-editor SDK's particle overlays of the particles text design: small
 * dots, rings or sparks scattered around the text in the design colour. Each kind scatters
 * its particles the same way every time (a fixed pattern per kind).
 */
package sprites

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.overlay.Overlay
import kotlin.random.Random

abstract class ParticleSprite(private val pattern: Int, private val count: Int) : Overlay() {

    var color: Int = Color.WHITE

    override fun drawAbove(canvas: Canvas, width: Float, height: Float) {
        val random = Random(pattern)
        val paint = Paint().apply {
            isAntiAlias = true
            color = this@ParticleSprite.color
        }
        repeat(count) {
            // Particles sit in the outer band of the block, where the text padding is.
            val x = random.nextFloat() * width
            val y = if (random.nextBoolean()) random.nextFloat() * height * 0.2f else height * (0.8f + random.nextFloat() * 0.2f)
            drawParticle(canvas, x, y, width / 100f * (1f + random.nextFloat()), paint)
        }
    }

    protected abstract fun drawParticle(canvas: Canvas, x: Float, y: Float, size: Float, paint: Paint)
}

/** Filled dots. */
class ParticleSpriteOne : ParticleSprite(1, 24) {
    override fun drawParticle(canvas: Canvas, x: Float, y: Float, size: Float, paint: Paint) {
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, size, paint)
    }
}

/** Rings. */
class ParticleSpriteTwo : ParticleSprite(2, 16) {
    override fun drawParticle(canvas: Canvas, x: Float, y: Float, size: Float, paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size / 3f
        canvas.drawCircle(x, y, size, paint)
    }
}

/** Crossed sparks. */
class ParticleSpriteThree : ParticleSprite(3, 20) {
    override fun drawParticle(canvas: Canvas, x: Float, y: Float, size: Float, paint: Paint) {
        paint.strokeWidth = size / 3f
        canvas.drawLine(x - size, y, x + size, y, paint)
        canvas.drawLine(x, y - size, x, y + size, paint)
    }
}
