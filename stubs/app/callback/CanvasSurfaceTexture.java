/*
 * Stand-in for the photo-editor SDK's app.callback.CanvasSurfaceTexture: a texture whose content is
 * drawn through an android.graphics.Canvas (beginDraw/endDraw). The canvas draws into a bitmap of
 * the texture's size; the upload to GL is a renderer part and does nothing here (Robolectric has no
 * GL), the bitmap keeps the drawn pixels.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import textures.ReadableTexture;

public class CanvasSurfaceTexture extends BaseTexture implements ReadableTexture {
    private int textureWidth;
    private int textureHeight;
    private Bitmap bitmap;
    private Canvas canvas;
    private volatile boolean ready;

    public CanvasSurfaceTexture(int width, int height) {
        super();
        setSize(width, height);
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    /** Sets the size of the texture; the drawn content is kept only while the size stays. */
    public synchronized void setSize(int width, int height) {
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        if (width != textureWidth || height != textureHeight) {
            textureWidth = width;
            textureHeight = height;
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    public void setFilterAndWrap(int minFilter, int magFilter, int wrapS, int wrapT) {
        setParameters(minFilter, magFilter, wrapS, wrapT);
    }

    /** Opens a canvas on the texture's pixels; null if no bitmap can be made. Close with endDraw. */
    public synchronized Canvas beginDraw() {
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        canvas = new Canvas(bitmap);
        return canvas;
    }

    /** Closes the canvas opened by beginDraw; the content counts as drawn from now on. */
    public synchronized void endDraw() {
        if (canvas != null) {
            canvas = null;
            ready = true;
            markContentChanged();
        }
    }

    /** The pixels drawn so far (null before the first draw). */
    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        ready = false;
    }
}
