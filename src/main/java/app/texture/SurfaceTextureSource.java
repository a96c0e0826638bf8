/*
 * Wraps an external OES texture that is fed by a SurfaceTexture. Each new frame sets
 * frameAvailable on the view held in callback and asks that view's renderer to render. The
 * reported size comes from the public width and height fields, which are 0 until something assigns
 * them. Releasing the texture detaches the frame listener and drops the SurfaceTexture.
 */
package app.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import app.callback.BaseTexture;
import app.render.FrameRenderer;
import app.view.SurfaceEditorView;

public final class SurfaceTextureSource extends BaseTexture implements SurfaceTexture.OnFrameAvailableListener {

    public FrameCallback callback;
    public SurfaceTexture surfaceTexture;
    public int width = 0;
    public int height = 0;

    public SurfaceTextureSource() {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    @Override
    public synchronized void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // callback must be a SurfaceEditorView; any other type throws ClassCastException, and a
        // null callback throws NullPointerException when the monitor is taken.
        SurfaceEditorView view = (SurfaceEditorView) callback;
        // The flag is set and the render is requested while holding the view's monitor, so code
        // synchronized on the same view sees both steps together.
        synchronized (view) {
            view.frameAvailable = true;
            ((FrameRenderer) view.renderer).requestRender();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The null check keeps a repeated release, or a release with no SurfaceTexture set, from
        // throwing. Clearing the listener stops further frame callbacks into this source.
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture = null;
        }
    }

    @Override
    public int getTextureWidth() {
        return width;
    }

    @Override
    public int getTextureHeight() {
        return height;
    }

    @Override
    public boolean isExternalTexture() {
        return true;
    }

    @Override
    public void onAttach(final int glDstId) {
        // On attach, the texture parameters are set from the current filter and wrap fields.
        setTextureParameters(minFilter, magFilter, wrapS, wrapT);
    }

    /**
     * An empty marker type; onFrameAvailable casts it to SurfaceEditorView.
     */
    public interface FrameCallback {
    }
}
