/*
 * Stand-in for the photo-editor SDK's colour GL program: only the clear colour of the stage is
 * set through it (GLES20; without a GL context the call reaches nothing).
 */
package app.color

import android.opengl.GLES20

object ColorProgram {
    @JvmStatic
    fun setClearColor(red: Float, green: Float, blue: Float, alpha: Float) {
        GLES20.glClearColor(red, green, blue, alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
