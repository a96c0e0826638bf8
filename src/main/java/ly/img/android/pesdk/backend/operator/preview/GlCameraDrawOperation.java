/*
 * Draws the source texture over a full-screen quad, either into a framebuffer handed in by
 * GlScreenOperation.render or into whatever target is already bound. Each call writes the fixed
 * corner positions into the interleaved vertex array, uploads it to the shape, binds the texture
 * and draws a four-vertex triangle strip.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;
import android.util.Log;

import canvas.GlProgramBase;
import canvas.GlStageShape;

import app.callback.BaseTexture;
import app.callback.GlFrameBufferTexture;

import program.GlProgram;

import android.util.DebugUtils;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class GlCameraDrawOperation extends GlScreenOperation {
  /**
   * Four x,y corner pairs, copied into the position slots of vertexData on every draw.
   */
  public float[] vertices = new float[8];
  /**
   * Interleaved rows of x, y, u, v per corner in strip order: top-left, bottom-left, top-right,
   * bottom-right, with v running from 0 at the top to 1 at the bottom.
   */
  public float[] vertexData = {
      -1.0f, 1.0f, 0.0f, 0.0f,
      -1.0f, -1.0f, 0.0f, 1.0f,
      1.0f, +1.0f, 1.0f, 0.0f,
      1.0f, -1.0f, 1.0f, 1.0f
  };
  public GlStageShape shape;
  public GlProgram texture;

  @Override
  public final void prepare() {
    shape = new GlStageShape(vertexData, false);
    texture = new GlProgram();
  }

  @Override
  public final BaseTexture drawScreen(BaseTexture source, boolean useFB, GlFrameBufferTexture target) {
    if (useFB) {
      target.bind();
    }
    GlProgramBase.setExternalTexture(texture, source.isExternalTexture(), 0, 0, 6, null);
    // The corners are reset to the full -1..1 quad each call, the same values vertexData starts
    // with.
    vertices[0] = -1;
    vertices[1] = 1;
    vertices[2] = -1;
    vertices[3] = -1;
    vertices[4] = 1;
    vertices[5] = 1;
    vertices[6] = 1;
    vertices[7] = -1;

    // Positions go to offsets 0 and 1 of each 4-float row (indices 0, 4, 8, 12), so the texture
    // coordinates at offsets 2 and 3 stay untouched.
    vertexData[0] = vertices[0];
    vertexData[1] = vertices[1];
    vertexData[4] = vertices[2];
    vertexData[5] = vertices[3];
    vertexData[8] = vertices[4];
    vertexData[9] = vertices[5];
    vertexData[12] = vertices[6];
    vertexData[13] = vertices[7];

    // A static shape only logs an error; its data is replaced anyway
    if (shape.isStatic) {
      Log.e("OpenGl", DebugUtils.join("Do not change the vertices data of an static GlShape! ", DebugUtils.callerInfo(1)));
      shape.staticDataChanged = true;
    }
    // The new data is uploaded before the shape is enabled and drawn below.
    shape.startUpdate();
    shape.putVertexData(vertexData);
    shape.finishUpdate();
    shape.enable(texture);
    texture.setImage(source);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    shape.disable();

    // With a framebuffer the filled target is returned; otherwise the output already went to the
    // bound target, so null is returned.
    if (useFB) {
      target.unbind();
      return target;
    }

    return null;
  }

  @Override
  public final void bindStateHandler(StateHandler stateHandler) {
  }
}
