package app.callback

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import be.h_2
import be.n_2
import app.assets.values.p_2
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.m0_2
import java.nio.Buffer

/**
 * Texture with its own framebuffer, so it can be drawn into and read back. Its size is clamped to
 * GL_MAX_TEXTURE_SIZE.
 */
class GlFrameBufferTexture(
    width: Int = 1,
    height: Int = 1
) : g_2(GLES20.GL_TEXTURE_2D) {

  var H = -1
  var M: GlFrameBufferTexture? = null
  var L = true
  var K = false
  val G = n_2()

  var I: Int
  var J: Int

  companion object {
    val poolInstance by h_2.d_2 { Pool() }

    var currentFrameBuffer: GlFrameBufferTexture? by h_2.b_2 { null }

    class Pool {
      val a = m0_2<GlFrameBufferTexture>()
      val b = m0_2<GlFrameBufferTexture>()
    }
  }

  override fun g(): Int = I

  override fun f(): Int = J

  override fun h(): Boolean = false

  val N by lazy { de.d_2() }

  val O by lazy { be.k_2() }

  val P by lazy { de.f_2() }

  init {
    // Query the maximum texture size once
    if (g_2.F == 0) {
      val out = IntArray(1)
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, out, 0)
      g_2.F = out[0]
      g_2.E = Math.min(g_2.F, g_2.D)
    }

    val maxSize = g_2.F
    // For example, requesting 8192 when the maximum is 4096 gives 4096.
    I = Math.min(width, maxSize)
    J = Math.min(height, maxSize)
  }

  /**
   * Ends a pass opened by y(). It unbinds this buffer and rebinds the one that was current before,
   * without forcing a clear.
   */
  fun A() {
    if (K) {
      K = false

      currentFrameBuffer = null

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
      G.a()

      l()

      M?.n(false, 0)
    }
  }

  override fun d(uniformHandle: Int, textureIndex: Int) {
    c()

    // glUniform1i takes a unit index, not the enum. For example, GL_TEXTURE2 gives 2.
    GLES20.glUniform1i(uniformHandle, textureIndex - GLES20.GL_TEXTURE0)
    GLES20.glActiveTexture(textureIndex)
    GLES20.glBindTexture(t, e())

    p_2.h()
  }

  /**
   * After the texture is attached as color attachment 0, both bindings are reset so later GL calls
   * do not write into this buffer.
   */
  override fun i(bind: Int) {
    val out = IntArray(1)

    ThreadUtils.c()?.k()
    GLES20.glGenFramebuffers(1, out, 0)
    H = out[0]

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)

    j(x, y, z, A)

    GLES20.glFramebufferTexture2D(
        GLES20.GL_FRAMEBUFFER,
        GLES20.GL_COLOR_ATTACHMENT0,
        t,
        e(),
        0
    )

    GLES20.glBindTexture(t, 0)
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

    p_2.h()
  }

  override fun j(
      minFilter: Int,
      magFilter: Int,
      wrapS: Int,
      wrapT: Int
  ) {
    super.j(minFilter, magFilter, wrapS, wrapT)

    // Retry the allocation while the GL thread reports a pending error
    var repeats = 5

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

        if (!h_2.e()) {
          return
        }
        ThreadUtils.c()?.k()
      }

      Thread.sleep(1)
    }
  }

  fun n(
      forceClear: Boolean,
      clearColor: Int
  ) {
    // Marked current before binding, so a nested pass's A() can restore it.
    currentFrameBuffer = this
    c()

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)

    // L is true only until the first bind, so a fresh buffer is always cleared once.
    if (forceClear || L) {
      L = false

      if (clearColor == 0) {
        be.c_2.e.b(0F, 0F, 0F, 0F)
      } else {
        be.c_2.e.b(
            Color.red(clearColor) / 255F,
            Color.green(clearColor) / 255F,
            Color.blue(clearColor) / 255F,
            Color.alpha(clearColor) / 255F
        )
      }
    }

    p_2.h()
  }

  fun o(width: Int, height: Int) {
    // Sizes that are non-positive or unchanged are ignored. Any other size reallocates storage and
    // drops the contents.
    if (width > 0 && height > 0 && (I != width || J != height)) {
      I = width
      J = height

      j(x, y, z, A)
    }
  }

  override fun onRelease() {
    // Before deletion, the storage shrinks to 64x64 and one clearing pass runs.
    if (H != -1) {
      x = GLES20.GL_NEAREST
      y = GLES20.GL_NEAREST
      o(64, 64)
      y(true)
      A()
    }

    super.onRelease()

    if (H != -1) {
      GLES20.glDeleteFramebuffers(1, intArrayOf(H), 0)
      GLES20.glFinish()

      H = -1
    }

    // Identity check, so the shared pointer is cleared only if it still refers to this buffer.
    if (currentFrameBuffer === this)
      currentFrameBuffer = null
  }

  fun q(
      texture: g_2,
      areaRectangle: we.b_2,
      translateX: Int,
      translateY: Int,
      rotation: Int,
      doFlipY: Boolean,
      clearColor: Int
  ) {
    be.k_2.m(
        O,
        areaRectangle,
        translateX,
        translateY,
        -rotation.toFloat(),
        18
    )
    P.o(texture.h())

    try {
      y(true, clearColor)

      GLES20.glEnable(GLES20.GL_BLEND)
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
      O.f(P)

      P.r(texture)
      P.q(doFlipY)

      O.j()
      O.e()

      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      // Runs even when drawing throws, so the pass is always closed.
      A()
    }
  }

  fun r(
      texture: g_2,
      width: Int = texture.g(),
      height: Int = texture.f()
  ) {
    N.n(texture.h() || texture is b_2)

    // By default it matches the source size, so the copy is 1:1.
    o(width, height)

    try {
      y(true, 0)
      N.p()
      if (texture is b_2) {
        // b_2 binds itself to unit 0. Other textures go through N.q.
        texture.d(N.k("u_image"), GLES20.GL_TEXTURE0)
      } else {
        N.q(texture)
      }

      N.d()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      A()
    }
  }

  fun t(first: Boolean = true, second: Boolean = true): Bitmap {
    return u().b(first, second)
  }

  fun u(
      buffer: ae.c_2? = null,
      horizontalOffset: Int = 0,
      verticalOffset: Int = 0,
      width: Int = I,
      height: Int = J
  ): ae.c_2 {
    // Reuse the given buffer only if it has the requested size
    val result = buffer?.takeIf { it.a == width && it.b == height }
        ?: ae.c_2(
            Math.min(width, I - horizontalOffset),
            Math.min(height, J - verticalOffset)
        )

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)
    G.b(I, J)

    // Pending draws must finish before pixels are read.
    GLES20.glFinish()
    GLES20.glReadPixels(
        Math.max(horizontalOffset, 0),
        Math.max(verticalOffset, 0),
        result.a,
        result.b,
        GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE,
        (result.d as Buffer).position(0)
    )

    p_2.h()
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    G.a()

    return result
  }

  fun w(
      cache: ly.img.android.pesdk.utils.j_2<ae.d_2>
  ): ae.d_2 {
    val buffer = cache.b
    val holder = cache.c as ae.d_2?

    // The cached value is kept only if it matches the current size
    val matches = holder != null && holder.a == I && holder.b == J
    // Records whether the cached value could be kept.
    buffer.b = matches

    val owner = buffer.a
    var value = owner.c as ae.d_2?
    if (value == null || !matches) {
      if (value != null) {
        // A stale value is handed to owner.a before it is replaced.
        owner.a.invoke(value)
      }
      value = ae.d_2(I, J)
      buffer.a.c = value
    }

    val result = value

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, H)
    G.b(I, J)

    GLES20.glFinish()
    GLES20.glReadPixels(
        0,
        0,
        result.a,
        result.b,
        result.c,
        result.d,
        (result.e as Buffer).position(0)
    )

    p_2.h()
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    G.a()

    return result
  }

  fun x() {
    y()
  }

  fun y(
      forceClear: Boolean = true,
      clearColor: Int = 0
  ) {
    // Calls while a pass is open do nothing. The previously current buffer is saved in M for A().
    if (!K) {
      M = currentFrameBuffer

      K = true
      G.b(I, J)
      n(forceClear, clearColor)
    }
  }

  /**
   * A null texture is ignored. Otherwise this buffer takes the texture's size.
   */
  fun p(texture: g_2?) {
    texture?.also {
      o(it.g(), it.f())
    }
  }
}
