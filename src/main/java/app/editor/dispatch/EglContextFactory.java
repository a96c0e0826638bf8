/*
 * Strategy for creating and destroying EGL contexts. EglHelper.start calls createContext with the
 * chosen config, and ParcelUtils supplies an ES 2 implementation.
 */
package app.editor.dispatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public interface EglContextFactory {
    EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

    void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
