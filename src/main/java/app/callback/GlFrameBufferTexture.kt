/*
 * Renders into a 2D RGBA texture by attaching it as colour attachment 0 of its own framebuffer
 * object, and reads its pixels back. onAttach creates the framebuffer and allocates I×J storage.
 * bindFramebuffer makes it the render target and sets the viewport. unbind returns to framebuffer
 * 0 and rebinds the instance that was current before, so bind pairs nest through M and the shared
 * currentFrameBuffer. drawWithEffect and r draw another texture inside such a pair, and u, w and t
 * read the pixels.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import app.assets.values.GlUtils
import app.gl.GlViewport
import app.gl.PixelBuffer
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.m0_2
import ly.img.android.opengl.canvas.GlRect
import graphics.FloatRect
import programs.GlProgramShapeDraw
import java.nio.Buffer

class GlFrameBufferTexture(
    width: Int = 1,
    height: Int = 1
) : BaseTexture(GLES20.GL_TEXTURE_2D) {

  /**
   * Framebuffer object id from onAttach. It is -1 while none exists, which onRelease checks before
   * deleting.
   */
  var H = -1
  /**
   * The instance that was current when this one was bound. unbind rebinds it through n() with
   * forceClear false.
   */
  var M: GlFrameBufferTexture? = null
  /**
   * True until the first clear, so the first bind clears even when forceClear is false.
   */
  var L = true
  /**
   * True between bindFramebuffer and unbind. A second bind or unbind in a row does nothing.
   */
  var K = false
  val G = GlViewport()

  /**
   * Texture width and height, each capped at maxTextureSize.
   */
  var I: Int
  var J: Int

  companion object {
    val poolInstance by lazy { Pool() }

    /**
     * Last instance bound through n(), shared by all instances. The next bind saves it into M.
     */
    var currentFrameBuffer: GlFrameBufferTexture? = null

    class Pool {
      val a = m0_2<GlFrameBufferTexture>()
      val b = m0_2<GlFrameBufferTexture>()
    }
  }

  override val textureWidth: Int get() = I

  override val textureHeight: Int get() = J

  override val isExternalTexture: Boolean get() = false

  val N by lazy { GlProgramShapeDraw() }

  /**
   * O and P draw the shaped texture in drawWithEffect, and N copies textures in r. All three are
   * lazy, so none is built before its first use.
   */
  val O by lazy { GlRect() }

  val P by lazy { GlProgramShapeDraw() }

  init {
    // Query the maximum texture size once
    if (BaseTexture.maxTextureSize == 0) {
      val out = IntArray(1)
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, out, 0)
      BaseTexture.maxTextureSize = out[0]
      BaseTexture.textureSizeLimit = Math.min(BaseTexture.maxTextureSize, BaseTexture.maxAllowedSize)
    }

    val maxSize = BaseTexture.maxTextureSize
    I = Math.min(width, maxSize)
    J = Math.min(height, maxSize)
  }

  fun unbind() {
    if (K) {
      K = false

      currentFrameBuffer = null

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
      G.restore()

      markContentChanged()

      M?.n(false, 0)
    }
  }

  override fun bindTexture(uniformHandle: Int, textureIndex: Int) {
    ensureCreated()

    // glUniform1i takes the unit number, so GL_TEXTURE2 becomes 2.
    GLES20.glUniform1i(uniformHandle, textureIndex - GLES20.GL_TEXTURE0)
    GLES20.glActiveTexture(textureIndex)
    GLES20.glBindTexture(target, getId())

    GlUtils.checkGlError()
  }

  override fun onAttach(bind: Int) {
    val out = IntArray(1)

    ThreadUtils.acquireGlRender()
    GLES20.glGenFramebuffers(1, out, 0)
    H = out[0]

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)

    // setTextureParameters also allocates the I×J storage through glTexImage2D, and the attachment
    // below needs that storage.
    setTextureParameters(minFilter, magFilter, wrapS, wrapT)

    GLES20.glFramebufferTexture2D(
        GLES20.GL_FRAMEBUFFER,
        GLES20.GL_COLOR_ATTACHMENT0,
        target,
        getId(),
        0
    )

    GLES20.glBindTexture(target, 0)
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

    GlUtils.checkGlError()
  }

  override fun setTextureParameters(
      minFilter: Int,
      magFilter: Int,
      wrapS: Int,
      wrapT: Int
  ) {
    super.setTextureParameters(minFilter, magFilter, wrapS, wrapT)

    // Retry the allocation while the GL thread reports a pending error
    var repeats = 5

    // This makes at most 5 rounds of 10 tries, 50 glTexImage2D calls in all, sleeping 1 ms after
    // each failed round. If every try fails, it returns without raising anything.
    while (repeats-- > 0) {
      var steps = 10
      while (steps-- > 0) {
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            GLES20.GL_RGBA,
            I,
            J,
            0,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )

        if (!GlUtils.hasGlError()) {
          return
        }
        ThreadUtils.acquireGlRender()
      }

      Thread.sleep(1)
    }
  }

  /**
   * Binds this framebuffer and makes it current without touching K, M or the viewport. A
   * clearColor of 0xFF336699 clears to (0.2, 0.4, 0.6, 1.0), and 0 clears to transparent black.
   */
  fun n(
      forceClear: Boolean,
      clearColor: Int
  ) {
    currentFrameBuffer = this
    ensureCreated()

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)

    if (forceClear || L) {
      L = false

      if (clearColor == 0) {
        GlUtils.clearFrame(0F, 0F, 0F, 0F)
      } else {
        GlUtils.clearFrame(
            Color.red(clearColor) / 255F,
            Color.green(clearColor) / 255F,
            Color.blue(clearColor) / 255F,
            Color.alpha(clearColor) / 255F
        )
      }
    }

    GlUtils.checkGlError()
  }

  /**
   * Reallocates only when both capped sides are positive and the size changes. With maxTextureSize
   * 4096, resize(5000, 300) gives 4096×300, and resize(0, 300) does nothing.
   */
  fun resize(width: Int, height: Int) {
    val maxSize = BaseTexture.maxTextureSize
    val clampedWidth = Math.min(width, maxSize)
    val clampedHeight = Math.min(height, maxSize)
    if (clampedWidth > 0 && clampedHeight > 0 && (I != clampedWidth || J != clampedHeight)) {
      I = clampedWidth
      J = clampedHeight

      setTextureParameters(minFilter, magFilter, wrapS, wrapT)
    }
  }

  /**
   * With a framebuffer present, it first shrinks the texture to 64×64 with nearest filtering and
   * clears it through a bind/unbind pair. Only after the base release does it delete the
   * framebuffer and wait on glFinish.
   */
  override fun onRelease() {
    if (H != -1) {
      minFilter = GLES20.GL_NEAREST
      magFilter = GLES20.GL_NEAREST
      resize(64, 64)
      bindFramebuffer(true)
      unbind()
    }

    super.onRelease()

    if (H != -1) {
      GLES20.glDeleteFramebuffers(1, intArrayOf(H), 0)
      GLES20.glFinish()

      H = -1
    }

    if (currentFrameBuffer === this)
      currentFrameBuffer = null
  }

  /**
   * Clears to clearColor, then draws texture into areaRectangle, moved by the translation and
   * turned by the negated rotation.
   */
  fun drawWithEffect(
      texture: BaseTexture,
      areaRectangle: FloatRect,
      translateX: Int,
      translateY: Int,
      rotation: Int,
      doFlipY: Boolean,
      clearColor: Int
  ) {
    O.setShape(
        areaRectangle,
        translateX,
        translateY,
        -rotation.toFloat(),
        18
    )
    P.setExternalTexture(texture.isExternalTexture)

    try {
      bindFramebuffer(true, clearColor)

      // Draws with straight-alpha blending. Afterwards the blend function becomes ONE,
      // ONE_MINUS_SRC_ALPHA, and blending stays enabled.
      GLES20.glEnable(GLES20.GL_BLEND)
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
      O.enable(P)

      P.setImageTexture(texture)
      P.setFlipY(doFlipY)

      O.render()
      O.disable()

      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      // Runs even after an exception, which is only printed, so the previous framebuffer is
      // rebound either way.
      unbind()
    }
  }

  /**
   * Resizes to width×height, which default to the texture's own size, then copies the texture in.
   * It is sampled as external when it is external or a CanvasSurfaceTexture.
   */
  fun r(
      texture: BaseTexture,
      width: Int = texture.textureWidth,
      height: Int = texture.textureHeight
  ) {
    N.setExternalTexture(texture.isExternalTexture || texture is CanvasSurfaceTexture)

    resize(width, height)

    try {
      bindFramebuffer(true, 0)
      N.useProgram()
      if (texture is CanvasSurfaceTexture) {
        // CanvasSurfaceTexture binds itself to unit 0. Other textures go through N.q.
        texture.bindTexture(N.getUniformLocation("u_image"), GLES20.GL_TEXTURE0)
      } else {
        N.setImageTexture(texture)
      }

      N.draw()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      unbind()
    }
  }

  fun t(first: Boolean = true, second: Boolean = true): Bitmap {
    return u().toBitmap(first, second)
  }

  /**
   * Reads a block starting at the offsets. A new buffer shrinks to what remains, so with I = 100
   * and horizontalOffset 30 it is 70 wide. Negative offsets read from 0.
   */
  fun u(
      buffer: PixelBuffer? = null,
      horizontalOffset: Int = 0,
      verticalOffset: Int = 0,
      width: Int = I,
      height: Int = J
  ): PixelBuffer {
    // Reuse the given buffer only if it has the requested size
    val result = buffer?.takeIf { it.width == width && it.height == height }
        ?: PixelBuffer(
            Math.min(width, I - horizontalOffset),
            Math.min(height, J - verticalOffset)
        )

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)
    G.set(I, J)

    // Waits for pending draws so the read sees them.
    GLES20.glFinish()
    GLES20.glReadPixels(
        Math.max(horizontalOffset, 0),
        Math.max(verticalOffset, 0),
        result.width,
        result.height,
        GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE,
        (result.buffer as Buffer).position(0)
    )

    GlUtils.checkGlError()
    // Leaves framebuffer 0 bound, not the instance in currentFrameBuffer.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    G.restore()

    return result
  }

  /**
   * Reads all I×J pixels into the buffer stored at cache.b.a.c, in that buffer's own format and
   * type. A stored buffer is passed to owner.a and replaced by a new one when it is missing or
   * cache.c does not match the size.
   */
  fun w(
      cache: ly.img.android.pesdk.utils.j_2<PixelBuffer>
  ): PixelBuffer {
    val buffer = cache.b
    val holder = cache.c as PixelBuffer?

    // The cached value is kept only if it matches the current size
    val matches = holder != null && holder.width == I && holder.height == J
    buffer.b = matches

    val owner = buffer.a
    var value = owner.c as PixelBuffer?
    if (value == null || !matches) {
      if (value != null) {
        owner.a.invoke(value)
      }
      value = PixelBuffer(I, J)
      buffer.a.c = value
    }

    val result = value

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)
    G.set(I, J)

    GLES20.glFinish()
    GLES20.glReadPixels(
        0,
        0,
        result.width,
        result.height,
        result.format,
        result.type,
        (result.buffer as Buffer).position(0)
    )

    GlUtils.checkGlError()
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    G.restore()

    return result
  }

  fun bind() {
    bindFramebuffer()
  }

  fun bindFramebuffer(
      forceClear: Boolean = true,
      clearColor: Int = 0
  ) {
    // A second bind before unbind is ignored, so M keeps the instance saved first.
    if (!K) {
      M = currentFrameBuffer

      K = true
      G.set(I, J)
      n(forceClear, clearColor)
    }
  }

  /**
   * Does nothing for null, and otherwise takes the texture's size under resize's rules.
   */
  fun resizeTo(texture: BaseTexture?) {
    texture?.also {
      resize(it.textureWidth, it.textureHeight)
    }
  }
}
