/*
 * Stand-in for the photo-editor SDK's GL helpers: error checks, clearing the bound frame and EGL
 * error names. A renderer part: Robolectric has no GL, so the checks find nothing and the clear
 * does nothing.
 */
package app.assets.values

object GlUtils {
    /** Checks for a pending GL error; there is none without GL. */
    @JvmStatic
    fun checkGlError() {}

    /** True while GL reports an error; never without GL. */
    @JvmStatic
    fun hasGlError(): Boolean = false

    /** Clears the bound frame to transparent. */
    @JvmStatic
    fun clearFrame() {}

    /** Clears the bound frame to the colour r, g, b, a (0..1). */
    @JvmStatic
    fun clearFrame(r: Float, g: Float, b: Float, a: Float) {}

    /** Runs after a vertex buffer was unbound (an error check). */
    @JvmStatic
    fun afterBufferUnbind() {}

    /** The name of an EGL error code, e.g. "EGL_BAD_ALLOC", or its hex value. */
    @JvmStatic
    fun errorString(error: Int): String = when (error) {
        0x3000 -> "EGL_SUCCESS"
        0x3001 -> "EGL_NOT_INITIALIZED"
        0x3002 -> "EGL_BAD_ACCESS"
        0x3003 -> "EGL_BAD_ALLOC"
        0x3004 -> "EGL_BAD_ATTRIBUTE"
        0x3005 -> "EGL_BAD_CONFIG"
        0x3006 -> "EGL_BAD_CONTEXT"
        0x3007 -> "EGL_BAD_CURRENT_SURFACE"
        0x3008 -> "EGL_BAD_DISPLAY"
        0x3009 -> "EGL_BAD_MATCH"
        0x300A -> "EGL_BAD_NATIVE_PIXMAP"
        0x300B -> "EGL_BAD_NATIVE_WINDOW"
        0x300C -> "EGL_BAD_PARAMETER"
        0x300D -> "EGL_BAD_SURFACE"
        0x300E -> "EGL_CONTEXT_LOST"
        else -> "0x" + Integer.toHexString(error)
    }
}
