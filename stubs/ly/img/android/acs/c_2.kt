/*
 * Stand-in for the photo-editor SDK's camera preview surface (ly.img.android.acs.c_2, obfuscated):
 * it shows the stand-in camera's frame (b_2.gradient) while a camera is open.
 */
package ly.img.android.acs

import android.content.Context
import android.graphics.Canvas
import android.view.View

class c_2(context: Context) : View(context) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (b_2.k) canvas.drawPaint(b_2.gradient(width, height, b_2.a().a.a))
    }
}
