/*
 * Base for operations that draw to screen: render either lets the subclass draw into the current
 * target, or gives it a framebuffer of the operation's width and height and returns that. The
 * framebuffer is kept across calls and replaced only when the size changes.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import app.callback.BaseTexture;
import app.callback.GlFrameBufferTexture;

import app.filter.GlOperation;

public abstract class GlScreenOperation extends GlOperation {
  /**
   * When true, drawScreen gets no framebuffer and render returns whatever it returns.
   */
  public boolean renderDirect;
  public GlFrameBufferTexture framebuffer;
  private int framebufferWidth;
  private int framebufferHeight;

  /**
   * When useFB is true, subclasses must draw into target; otherwise target is null.
   */
  public abstract BaseTexture drawScreen(BaseTexture source, boolean useFB, GlFrameBufferTexture target);

  @Override
  public final BaseTexture render(BaseTexture source) {
    if (renderDirect) {
      return drawScreen(source, false, null);
    }

    // Otherwise a width by height framebuffer is made once, made again only when the size changes, and returned.
    if (framebuffer == null || framebufferWidth != width || framebufferHeight != height) {
      framebuffer = new GlFrameBufferTexture(width, height);
      framebufferWidth = width;
      framebufferHeight = height;
      framebuffer.allocateStorage(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }
    return drawScreen(source, true, framebuffer);
  }
}
