/*
 * Sets up an offscreen EGL environment. start gets the default display and initializes it, asks
 * the config chooser and context factory for a config and a context, then makes that context
 * current on a window surface backed by a 100x100 SurfaceTexture. The constructor supplies the
 * chooser and factory, and the EGL fields stay null until start runs. eglMakeCurrent binds the
 * context to the calling thread, so start must run on the thread that will issue GL calls.
 */
package app.editor.dispatch;

import android.graphics.SurfaceTexture;

import app.assets.values.GlUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class EglHelper {
    public EglContextFactory contextFactory;
    public EglConfigChooser configChooser;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public SurfaceTexture surfaceTexture;
    public EGLSurface eglSurface;
    public render.Viewport renderer;

    public EglHelper(EglConfigChooser configChooser, EglContextFactory contextFactory) {
        this.surfaceTexture = new SurfaceTexture(0);
        this.eglSurface = EGL10.EGL_NO_SURFACE;
        this.renderer = new render.Viewport();
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
    }

    public final void start() {
        this.egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.eglDisplay = display;
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        EGLDisplay eglDisplay = this.eglDisplay;
        int[] version = new int[2];
        if (!this.egl.eglInitialize(eglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed");
        }
        EGLDisplay eglDisplay2 = this.eglDisplay;
        EGLConfig config = this.eglConfig = this.configChooser.chooseConfig(this.egl, eglDisplay2);
        this.eglContext = this.contextFactory.createContext(this.egl, this.eglDisplay, config);
        try {
            // Any exception from detaching or sizing is swallowed, so start still goes on to
            // create the surface; if detach throws, the buffer size is never set.
            this.surfaceTexture.detachFromGLContext();
            this.surfaceTexture.setDefaultBufferSize(100, 100);
        } catch (Exception unused) {
        }
        EGLSurface surface = this.egl.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, this.surfaceTexture, null);
        this.eglSurface = surface;
        this.egl.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext);
        EGLContext context = this.eglContext;
        // The context is checked only after eglMakeCurrent. A failed context clears eglContext and
        // throws with the GlUtils.errorString text for the last EGL error.
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            this.eglContext = null;
            String errorText = "createContext" + " failed: " + GlUtils.errorString(this.egl.eglGetError());
            throw new RuntimeException(errorText);
        }
        this.renderer.setSize(100, 100);
    }
}
