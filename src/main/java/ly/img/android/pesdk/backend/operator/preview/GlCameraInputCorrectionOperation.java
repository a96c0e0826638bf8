/*
 * Turns the raw camera frame into an upright, correctly mirrored image that keeps its aspect
 * ratio, drawing it into a full-size frameBuffer that is returned. A second pass draws the same
 * frame over a whole small square buffer, which is handed to RoxLoadOperation.E.c. The texture
 * coordinates and letterboxed vertices are rebuilt only when rotation, aspect or camera facing
 * change and a camera size is known. Otherwise the cached shapes are reused.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import camera.CameraFacing;

import canvas.GlStageShape;

import license.AppContext;

import app.callback.BaseTexture;
import app.callback.GlFrameBufferTexture;

import program.GlProgram;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

import graphics.RelativeRect;
import graphics.RectUtils;
import graphics.FloatRect;

import app.texture.SurfaceTextureSource;

import app.filter.GlOperation;

public class GlCameraInputCorrectionOperation extends GlOperation {

  /**
   * Default texture coordinate per corner, in the same order as vertices; texCoords is reset from
   * it before each remap so rotations do not pile up.
   */
  public static final float[] DEFAULT_TEX_COORDS =
      new float[]{0, 0, 0, 1, 1, 0, 1, 1};
  public ly.img.android.acs.b_2 cameraHolder;
  public GlStageShape displayShape;
  public GlProgram texture;

  public float[] vertices = new float[]{
      -1, 1,
      -1, -1,
      1, 1,
      1, -1
  };


  public float[] texCoords = new float[]{
      0, 0,
      0, 1,
      1, 0,
      1, 1
  };
  public GlFrameBufferTexture frameBuffer;
  public GlFrameBufferTexture scaledFrameBuffer;
  public GlStageShape previewShape;
  public Matrix rotationMatrix = new Matrix();
  /**
   * Inputs of the last geometry build, compared on every frame; the -1 starting values mark that
   * no build has run yet.
   */
  public int lastRotation = -1;
  public float lastAspect = -1f;
  public boolean lastFrontCamera = false;

  @Override
  public final void prepare() {
    cameraHolder = ly.img.android.acs.b_2.a();
    displayShape = new GlStageShape(GlStageShape.FULL_SHAPE_DATA, false);
    texture = new GlProgram();

    previewShape = new GlStageShape(GlStageShape.FULL_SHAPE_DATA, false);
    frameBuffer = new GlFrameBufferTexture(width, height);
    frameBuffer.allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    float displayDensity = AppContext.getAppResources().getDisplayMetrics().density;
    // Side of the square preview buffer is 72 scaled by display density, e.g. density 3.0 gives
    // 216 by 216.
    int round = Math.round(72f * displayDensity);

    scaledFrameBuffer = new GlFrameBufferTexture(round, round);
    scaledFrameBuffer.allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

  }

  @Override
  public final BaseTexture render(BaseTexture textureSource) {
    frameBuffer.bind();
    // SurfaceTexture frames need the external-texture sampler.
    if (textureSource instanceof SurfaceTextureSource) {
      texture.setUseExternalTexture(true);
    }
    ly.img.android.acs.b_2.e cameraSize = this.cameraHolder.b();
    int rotation;
    synchronized (cameraHolder) {
      rotation = cameraHolder.a.b();
    }
    // Aspect is c divided by d as a float, or -1 without a size; a null size also blocks the
    // rebuild below.
    float aspect = cameraSize != null ? cameraSize.c / (float) cameraSize.d : -1f;
    boolean frontCamera = cameraHolder.a.a == CameraFacing.FRONT;

    // Without a known size the shapes keep their last geometry, or the full quad set up in
    // prepare.
    if ((lastAspect != aspect || lastRotation != rotation || lastFrontCamera != frontCamera) && cameraSize != null) {
      lastFrontCamera = frontCamera;
      lastAspect = aspect;
      lastRotation = rotation;
      System.arraycopy(DEFAULT_TEX_COORDS, 0, texCoords, 0, 8);
      rotationMatrix.reset();
      // Rotates about the texture center, then always flips v and flips u as well for the front
      // camera; mapPoints reads the array as x,y pairs and overwrites it in place.
      rotationMatrix.postRotate(rotation, 0.5f, 0.5f);
      rotationMatrix.postScale(frontCamera ? -1f : 1f, -1f, 0.5f, 0.5f);
      rotationMatrix.mapPoints(texCoords);

      // Fit the camera frame into the output area, keeping its aspect ratio
      final RelativeRect rect;
      {
        float tw = cameraSize.d;
        float th = cameraSize.c;
        float ow = width;
        float oh = height;
        if (th == 0 || oh == 0) {
          rect = new RelativeRect(0, 0, 1, 1, 1);
        } else {
          // The smaller scale wins so the whole frame fits: output 1000 by 1000 with frame 800 by
          // 600 gives scales 1.25 and 1.667, so sw = 1000 and sh = 750.
          double widthScale = (double) ow / tw;
          double heightScale = (double) oh / th;
          double sw;
          double sh;
          double dx = 0;
          double dy = 0;
          if (tw != 0 || th != 0) {
            if (widthScale <= heightScale) {
              sh = th * (double) ow / tw;
              sw = ow;
            } else {
              sw = tw * (double) oh / th;
              sh = oh;
            }
          } else {
            sw = sh = 0;
          }
          // The spare space is split evenly: here dy = (1000 - 750) / 2 = 125, giving the rect (0,
          // 0.125, 1, 0.875) with aspect 1.0.
          if (sw == ow) {
            dx = 0;
            dy = (oh - sh) / 2.0;
          } else {
            dx = (ow - sw) / 2.0;
            dy = 0;
            if (sh != oh) {
              dx = (ow - sw) / 2.0;
              dy = (oh - sh) / 2.0;
            }
          }
          rect = new RelativeRect(dx / ow, dy / oh, (dx + sw) / ow, (dy + sh) / oh, (double) ow / oh);
        }
      }
      // The fractional rect is turned into absolute coordinates against a -1..1 reference rect;
      // both pooled rects are recycled once their values are copied.
      Rect referenceRect = RectUtils.get(-1, -1, 1, 1);
      rect.setReference(referenceRect);
      FloatRect vertexRect = FloatRect.obtain(
          rect.toAbsoluteX(rect.left),
          rect.toAbsoluteY(rect.top),
          rect.toAbsoluteX(rect.right),
          rect.toAbsoluteY(rect.bottom)
      );
      RectUtils.recycle(referenceRect);


      // Corner order matches texCoords: left-bottom, left-top, right-bottom, right-top.
      vertices[0] = vertexRect.left;
      vertices[1] = vertexRect.bottom;
      vertices[2] = vertexRect.left;
      vertices[3] = vertexRect.top;
      vertices[4] = vertexRect.right;
      vertices[5] = vertexRect.bottom;
      vertices[6] = vertexRect.right;
      vertices[7] = vertexRect.top;

      vertexRect.recycle();

      displayShape.updateShape(vertices, texCoords);
      // The preview shape covers the whole square buffer but uses the same rotated and mirrored
      // coordinates.
      previewShape.updateShape(GlStageShape.FULL_VERTICES, texCoords);
    }

    displayShape.enable(texture);
    texture.setImage(textureSource);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    displayShape.disable();
    frameBuffer.unbind();

    // Second pass: the same source is drawn into the small square buffer.
    scaledFrameBuffer.bind();
    previewShape.enable(texture);
    texture.setImage(textureSource);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    previewShape.disable();

    scaledFrameBuffer.unbind();
    // Only the small buffer goes to RoxLoadOperation.E.c; the full-size frameBuffer is the
    // operation's result.
    RoxLoadOperation.E.c(RoxLoadOperation.C, RoxLoadOperation.b_2.a[0], scaledFrameBuffer);

    return frameBuffer;
  }


  @Override
  public final void bindStateHandler(StateHandler stateHandler) {
  }
}
