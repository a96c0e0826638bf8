/*
 * Sets up EGL on the default display for one Android Surface: it initializes the display, chooses
 * an RGBA 8-bit ES2 config flagged recordable, creates a window surface over the Surface and hands
 * display and surface to an EglContext. The constructor does all of this and throws
 * RuntimeException on any failure. Code outside can read display and eglSurface but cannot set
 * them; only this class changes them. release tears down the EGL surface and display and releases
 * the Surface, while eglCore is released separately by its caller.
 */
package app.audio2

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.view.Surface
import gl.EglContext

class EglSurfaceHolder(var surface: Surface) {
    var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private set

    var eglSurface = EGL14.EGL_NO_SURFACE
        private set
    var eglCore: EglContext

    init {
        // Prepare EGL display and config
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        // eglGetDisplay reports failure by returning the EGL_NO_DISPLAY sentinel rather than
        // throwing, so the sentinel has to be compared.
        if (display === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        val version = IntArray(2)
        // Major and minor version are written into slots 0 and 1 of the same array.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        val attrib_list = intArrayOf(
            EGL14.EGL_RED_SIZE,
            8,
            EGL14.EGL_GREEN_SIZE,
            8,
            EGL14.EGL_BLUE_SIZE,
            8,
            EGL14.EGL_ALPHA_SIZE,
            8,
            EGL14.EGL_RENDERABLE_TYPE,
            EGL14.EGL_OPENGL_ES2_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID,
            1,  // 方便后面配置MediaCodec编码
            EGL14.EGL_NONE
        )
        // Only one config slot is requested, so the best-ranked match is the one used.
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        if (!EGL14.eglChooseConfig(
                display, attrib_list, 0, configs, 0, configs.size,
                numConfigs, 0
            ) || numConfigs[0] <= 0
        ) {
            throw RuntimeException("unable to find RGB888+recordable ES2 EGL config")
        }
        val config = configs[0]
        checkEglError("eglCreateContext RGB888+recordable ES2")
        EGL14.eglGetCurrentContext()

        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        val surface =
            EGL14.eglCreateWindowSurface(display, config, surface, surfaceAttribs, 0)
                ?: throw RuntimeException("surface was null")

        // Kept so release and callers such as eglPresentationTimeANDROID and eglSwapBuffers can
        // target this window surface.
        eglSurface = surface

        eglCore = EglContext(display, eglSurface)
    }

    /**
     * eglGetError reports the result of the most recent EGL call on the current thread, so this
     * must follow the call it checks with no other EGL call in between.
     */
    fun checkEglError(msg: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
        }

    }

    /**
     * Destroys the EGL surface, terminates the display and releases the
     * Surface that was passed to our constructor.
     */
    fun release() {
        // After a first call display is EGL_NO_DISPLAY, so a repeated call skips the EGL teardown.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglTerminate(display)
        }

        // The holder owns the Surface it was given, so it releases the Surface together with the
        // EGL objects.
        surface.release()

        display = EGL14.EGL_NO_DISPLAY
        val eglContext = EGL14.EGL_NO_CONTEXT
        eglSurface = EGL14.EGL_NO_SURFACE

    }
}
