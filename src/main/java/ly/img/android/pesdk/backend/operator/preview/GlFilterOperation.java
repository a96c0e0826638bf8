/*
 * Applies the filter selected in FilterSettings to the incoming texture, using one of three
 * shaders chosen by filter type: a color lookup table, a screen-size-driven effect, or a two-color
 * gradient. The output is redrawn into filterBuffer only while the dirty flag is set, and
 * flagAsDirty sets it whenever the selected filter changes. When no supported filter is selected,
 * render returns the source texture untouched. bindStateHandler has to run before render, because
 * render reads filterSettings.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Color;
import android.opengl.GLES20;

import canvas.GlStageShape;

import shaders.LutShader;
import shaders.GradientShader;
import shaders.Options;

import math.MathUtils;

import app.assets.stickers.BaseFilter;
import app.assets.stickers.ColorLutFilter;
import filters.EffectFilter;
import app.assets.stickers.IntParamFilter;

import app.callback.BaseTexture;
import app.callback.GlFrameBufferTexture;
import app.callback.GlImageTexture;

import app.filter.GlOperation;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class GlFilterOperation extends GlOperation {

  /**
   * Nearest filtering keeps the sampler from blending neighboring lookup-table entries.
   */
  public GlImageTexture lutTexture;
  public GlFrameBufferTexture filterBuffer;
  public GlStageShape quadShape;
  public LutShader shader;
  public Options effectShader;
  public FilterSettings filterSettings;
  public GradientShader gradientShader;
  /**
   * Last accepted filter; null means the source passes through.
   */
  public BaseFilter currentFilter = null;

  @Override
  public final void prepare() {
    quadShape = new GlStageShape(GlStageShape.FULL_SHAPE_DATA, true);
    shader = new LutShader();
    effectShader = new Options();
    gradientShader = new GradientShader();
    lutTexture = new GlImageTexture();
    lutTexture.allocateStorage(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    filterBuffer = new GlFrameBufferTexture(width, height);
    // Starts at the operation size; render resizes it to the source before each redraw.
    filterBuffer.allocateStorage(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
  }

  @Override
  public final BaseTexture render(BaseTexture textureSource) {
    BaseFilter filter = filterSettings.getFilter();

    // A change is detected with equals, so the lookup bitmap is uploaded only when the filter
    // changes, not on every frame.
    if (currentFilter == null || !currentFilter.equals(filter)) {
      if (filter instanceof ColorLutFilter) {
        currentFilter = filter;
        lutTexture.setBitmap(((ColorLutFilter) currentFilter).getBitmap());
        flagAsDirty();
      } else if (filter instanceof EffectFilter || filter instanceof IntParamFilter) {
        currentFilter = filter;
        flagAsDirty();
      } else {
        // Unsupported or null filters clear the selection without setting dirty, so the source is
        // passed through.
        currentFilter = null;
      }
    }

    // While dirty is false, filterBuffer keeps its last output and is returned without a redraw.
    if (dirty) {
      filterBuffer.resizeTo(textureSource);
      if (currentFilter instanceof ColorLutFilter) {
        ColorLutFilter colorLutFilter = (ColorLutFilter) currentFilter;
        filterBuffer.bind();
        shader.setUseExternalTexture(textureSource.isExternalTexture());
        quadShape.enable(shader);
        // The lookup table is a grid of columns by rows tiles of the given size; the overall
        // strength comes from the settings.
        shader.setTextureSize(colorLutFilter.getTextureSize());
        shader.setHorizontalTileCount(colorLutFilter.getColumns());
        shader.setVerticalTileCount(colorLutFilter.getRows());
        shader.setIntensity(filterSettings.getIntensity());

        shader.setImage(textureSource);
        shader.setLutTexture(lutTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadShape.disable();
        filterBuffer.unbind();
      } else if (currentFilter instanceof EffectFilter) {
        filterBuffer.bind();
        quadShape.enable(effectShader);

        {
          // Effect step size is a sixtieth of the shorter side, e.g. 1080 by 1920 gives 18.
          float delta = Math.min(width, height) / 60;
          // Uniform locations are looked up once and cached; -1 means not looked up yet, which is
          // also what GL returns for a missing uniform.
          if (effectShader.uniformDelta == -1) {
            effectShader.uniformDelta = effectShader.getUniform("delta");
          }
          GLES20.glUniform1f(effectShader.uniformDelta, delta);
        }
        {
          // The local copy only passes the field to glUniform1f as a float.
          float width = this.width;
          if (effectShader.uniformWidth == -1) {
            effectShader.uniformWidth = effectShader.getUniform("width");
          }
          GLES20.glUniform1f(effectShader.uniformWidth, width);
        }
        {
          float height = this.height;
          if (effectShader.uniformHeight == -1) {
            effectShader.uniformHeight = effectShader.getUniform("height");
          }
          GLES20.glUniform1f(effectShader.uniformHeight, height);
        }

        effectShader.setImage(textureSource);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadShape.disable();
        filterBuffer.unbind();

      } else if (currentFilter instanceof IntParamFilter) {
        IntParamFilter mapEffect = (IntParamFilter) currentFilter;
        // Both values are packed ARGB colors: the intensity is used as the light color and the
        // range as the dark color.
        int light = mapEffect.getIntensity();
        int dark = mapEffect.getRange();

        filterBuffer.bind();
        gradientShader.setUseExternalTexture(textureSource.isExternalTexture());
        quadShape.enable(gradientShader);
        // Settings intensity 0..1 is mapped to -1..1, e.g. 0.75 becomes 0.5.
        gradientShader.setIntensity(
            MathUtils.mapRange(filterSettings.getIntensity(), 0f, 1f, -1f, 1f)
        );

        {
          // Channels are split with Color and scaled to 0..1, e.g. 0xFF808080 gives about 0.502
          // for each color channel and 1.0 alpha.
          float red = Color.red(light) / 255f;
          float green = Color.green(light) / 255f;
          float blue = Color.blue(light) / 255f;
          float alpha = Color.alpha(light) / 255f;
          if (gradientShader.uniformLight == -1) {
            gradientShader.uniformLight = gradientShader.getUniform("u_light");
          }
          GLES20.glUniform4f(gradientShader.uniformLight, red, green, blue, alpha);
        }
        {
          float red = Color.red(dark) / 255f;
          float green = Color.green(dark) / 255f;
          float blue = Color.blue(dark) / 255f;
          float alpha = Color.alpha(dark) / 255f;
          if (gradientShader.uniformDark == -1) {
            gradientShader.uniformDark = gradientShader.getUniform("u_dark");
          }
          GLES20.glUniform4f(gradientShader.uniformDark, red, green, blue, alpha);
        }

        gradientShader.setImage(textureSource);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadShape.disable();
        filterBuffer.unbind();

      }

    }

    // The buffer is returned only while a supported filter is active; otherwise the input is
    // passed through.
    return currentFilter != null ? filterBuffer : textureSource;
  }

  /**
   * Marks the output for a redraw on the next render and notifies the listener, if one is set.
   */
  public final void flagAsDirty() {
    dirty = true;
    GlOperationListener listener = this.listener;
    if (listener != null) {
      listener.onChanged(this);
    }
  }

  @Override
  public final void bindStateHandler(StateHandler stateHandler) {
    filterSettings = stateHandler.z(FilterSettings.class);
  }
}
