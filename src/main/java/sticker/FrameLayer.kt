/*
 * Renders the selected frame asset over the crop area. While active, it lets a gesture pan, zoom
 * and rotate the crop and masks everything outside it. loadFrame reads the frame from
 * frameSettings. A non-empty frame goes through frameLoadThread to updateFrameTexture, which draws
 * it into a bitmap sized to the crop and uploads it to frameTexture; the empty frame clears the
 * texture at once. onDrawLayer draws that texture over the crop through a color matrix built from
 * the frame opacity. The lazily created GL objects and currentFrame are shared by the drawing and
 * loading paths.
 */
package sticker

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20

import colors.ColorMatrixFactory
import app.assets.items.FrameAsset as FrameConfig
import framedraw.FrameDrawer
import graphics.FloatRect as FloatRectHolder
import geometry.RecycleMarker
import geometry.setNext
import layerbase.GlLayer
import layerbase.GlLayerBase
import request.ReadableRequest as RenderRequest

import ly.img.android.opengl.canvas.GlRect
import app.callback.GlImageTexture
import app.callback.BaseTexture
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.programs.GlProgramFrameOpacity
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.f_2
import ly.img.android.pesdk.utils.v0_2

import kotlin.math.min
import kotlin.math.roundToInt

class FrameLayer(handler: StateHandler, settings: FrameSettings) : GlLayer(handler) {

  private var frameSettings: FrameSettings = settings
  private val transformSettingsLazy: Lazy<TransformSettings> = lazy { stateHandler.k(TransformSettings::class.java) }
  private val imageRect = RectF()
  /**
   * onDrawLayer reads this once per draw. It is replaced by the load task, or by loadFrame for the
   * empty frame.
   */
  internal var currentFrame: FrameConfig = frameSettings.frameConfigValue
  /**
   * The crop rect, centre and rotation are captured when event.w is true. Every later move is
   * computed from these, not from the previous move.
   */
  private val dragStartRect = FloatRectHolder.create()
  private var dragStartX = 0f
  private var dragStartY = 0f
  private var dragStartRotation = 0f
  private val overlayPaint = Paint()
  private var dragging = false

  override fun isRelativeToCrop() = true

  /**
   * The frame is reloaded only after GL setup, because updateFrameTexture queries GL limits and
   * fills a GL texture.
   */
  override fun setImageRect(rect: Rect) {
    imageRect.set(rect)
    if (isSetupDone) {
      loadFrame()
    }
    render()
  }

  override fun onDrawLayer(requested: RenderRequest) {
    val frame = currentFrame
    if (frame != FrameConfig.NONE) {
      val localFrame: FloatRectHolder
      // Preview draws reuse the texture built for the screen. Other requests first redraw it at
      // the request's region size.
      if (requested.isPreviewMode) {
       localFrame = transformSettings().mapCropRect(requested.transformation)
      } else {
        updateFrameTexture(frame, requested)
        localFrame = FloatRectHolder.obtainCopy(requested.region)
      }
      val screenArea = requested.region
      val program = frameDrawProgram

      // makes sure the frame texture exists before the program is prepared
      frameTexture
      program.n(false)

      frameRect.l(localFrame, null, screenArea)
      val rect = frameRect
      rect.f(program)

      val texture = frameTexture
      // Uniform locations start at -1, are looked up by name once through program.k, and are kept
      // for later draws.
      if (program.s == -1) {
        program.s = program.k("u_image")
      }
      texture.d(program.s, GLES20.GL_TEXTURE0)

      // The 20-value array is a 4 x 5 matrix in rows of five. The first four values of each row
      // fill the 4 x 4 uniform, and the fifth value, read below, is the offset.
      val src = ColorMatrixFactory.create(frameSettings.frameOpacity).array
      System.arraycopy(src, 0, program.u, 0, 4)
      System.arraycopy(src, 5, program.u, 4, 4)
      System.arraycopy(src, 10, program.u, 8, 4)
      System.arraycopy(src, 15, program.u, 12, 4)
      if (program.r == -1) {
        program.r = program.k("u_colorMatrix")
      }
      GLES20.glUniformMatrix4fv(program.r, 1, false, program.u, 0)

      val m40 = src[4]
      val m41 = src[9]
      val m42 = src[14]
      val m43 = src[19]
      if (program.t == -1) {
        program.t = program.k("u_colorOffset")
      }
      // Offsets are on a 0 to 255 scale, so this division maps them to the shader's 0 to 1 range;
      // 51 becomes 0.2.
      GLES20.glUniform4f(program.t, m40 / 255f, m41 / 255f, m42 / 255f, m43 / 255f)

      rect.j()
      rect.e()

      localFrame.recycle()
    }
  }

  fun transformSettings(): TransformSettings = transformSettingsLazy.value

  override fun onDrawUI(canvas: Canvas) {
    super.onDrawUI(canvas)
    if (isEnabled) {
      // While dragging, the mask has alpha 0xcc, about 80 percent, so the image outside the crop
      // shows through; otherwise the mask is opaque.
      overlayPaint.color = if (dragging) moveOverlayColor else overlayColor
      overlayPaint.style = Paint.Style.FILL
      val width = canvas.width.toFloat()
      val height = canvas.height.toFloat()

      val bounds = transformSettings().mapCropRect(showState.transformMatrixValue)
      // Full-width strips go above and below the crop, and the side strips span only its height,
      // so no pixel is painted twice.
      canvas.drawRect(0f, 0f, width, bounds.top, overlayPaint)
      canvas.drawRect(0f, bounds.top, bounds.left, bounds.bottom, overlayPaint)
      canvas.drawRect(bounds.right, bounds.top, width, bounds.bottom, overlayPaint)
      canvas.drawRect(0f, bounds.bottom, width, height, overlayPaint)
      bounds.recycle()
    }
  }

  override fun glSetup(): Boolean {
    loadFrame()
    return true
  }

  private val frameLoadThread: ThreadUtils.g_2

  init {
      frameLoadThread = object : ThreadUtils.g_2("FrameLoad") {
          @Synchronized
          override fun run() {
              // The frame is read again here, so the task uses the setting current when it runs.
              val frame = frameSettings.frameConfigValue
              currentFrame = frame
              updateFrameTexture(frame, null)
              this@FrameLayer.render()
          }
      }
  }

  @SuppressLint("WrongThread")
  @Synchronized
  fun loadFrame() {
    // Non-empty frames are handed to frameLoadThread. The empty frame just swaps in NOTHING_BITMAP
    // and re-renders.
    val frame = frameSettings.frameConfigValue

    if (frame != FrameConfig.NONE) {
      frameLoadThread.b()
    } else {
      currentFrame = frame
      frameTexture.o(f_2.NOTHING_BITMAP)
      this.render()
    }
  }

  @Synchronized
  fun updateFrameTexture(frame: FrameConfig, requested: RenderRequest?) {
    // Each rect obtained below is linked onto renderMeta's chain before the single
    // renderMeta.recycle() at the end.
    val renderMeta = RecycleMarker.POOL.obtain() as RecycleMarker

    if (frame != FrameConfig.NONE) {
      val frameDestination = if (requested == null) {
        transformSettings().mapCropRect(showState.transformMatrixValue).also {
          renderMeta.last.setNext(it)
          renderMeta.last = it
        }
      } else {
        transformSettings().obtainCropRect().also {
          renderMeta.last.setNext(it)
          renderMeta.last = it
        }
      }

      // Without a request, the bitmap matches the crop on screen. With one, it matches the
      // request's region, falling back to the crop when the region is null.
      val screenDestination = if (requested == null) frameDestination else requested.region ?: frameDestination
      val width: Int = screenDestination.width().roundToInt()
      val height: Int = screenDestination.height().roundToInt()
      // query and cache the GL texture size limits once
      if (BaseTexture.maxTextureSize == 0) {
        val queried = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, queried, 0)
        BaseTexture.maxTextureSize = queried[0]
        BaseTexture.textureSizeLimit = min(queried[0], BaseTexture.maxAllowedSize)
      }
      val maxTextureSize = BaseTexture.maxTextureSize

      val config = Bitmap.Config.ARGB_8888

      // Each side is capped at half the GL limit, and the canvas is scaled down to match but never
      // up. A 5000 px wide crop under a limit of 8192 gives a 4096 px bitmap drawn at scale about
      // 0.82.
      val bitmap = Bitmap.createBitmap(min(width, maxTextureSize / 2), min(height, maxTextureSize / 2), config)
      val canvas = Canvas(bitmap)
      canvas.scale(min(bitmap.width / screenDestination.width(), 1f), min(bitmap.height / screenDestination.height(), 1f))
      canvas.drawColor(0, PorterDuff.Mode.CLEAR)

      val frameBounds = frameDestination.obtainRoundOut()
      val renderTileBoundMeta = RecycleMarker.POOL.obtain() as RecycleMarker
      renderTileBoundMeta.rect = frameBounds

      renderMeta.last.setNext(renderTileBoundMeta)
      renderMeta.last = renderTileBoundMeta

      FrameDrawer.draw(frame, canvas, frameBounds, screenDestination, frameSettings.frameScale)
      frameTexture.o(bitmap)
    }

    renderMeta.recycle()
  }

  override fun onMotionEvent(event: v0_2) {
    super.onMotionEvent(event)
    if (isEnabled) {
      val res = transformSettings().obtainCropRect()
      // When event.v() is true, the drag ends and the view fits the crop again at the current
      // layer scale.
      if (event.v()) {
        dragging = false
        showState.fitToRect(res, showState.layerScale, false)
      } else if (event.w) {
        // event down
        dragStartX = res.centerX()
        dragStartY = res.centerY()
        dragStartRotation = transformSettings().totalRotation
        dragStartRect.copyFrom(res)
        dragging = true
      } else if (dragging) {
        // event move
        val eventTransform = event.A()
        res.copyFrom(dragStartRect)
        // The crop is scaled by 1/z, so z of 2 halves it. Its centre moves against the
        // translation, so an x of 30 shifts the centre 30 the other way.
        res.scale(1f / eventTransform.z)
        res.setCenter(dragStartX - eventTransform.x, dragStartY - eventTransform.y)
        transformSettings().applyCropRect(res)
        transformSettings().setRotationDegrees(dragStartRotation + eventTransform.w)
        eventTransform.a()
        showState.updateTransform(false)
      }
      res.recycle()
    }
  }

  override fun onActivated() {
    super.onActivated()
    showState.updateTransform(true)
  }

  override fun onDeactivated() {
    super.onDeactivated()
    showState.updateTransform(true)
  }

  override fun equals(other: Any?): Boolean {
    return other != null && other.javaClass == FrameLayer::class.java
  }

  override fun hashCode(): Int {
    return FrameLayer::class.java.hashCode()
  }

  companion object {
    private var moveOverlayColor = 0xcc000000.toInt()

    private var overlayColor = 0xff000000.toInt()
  }

  /**
   * Created through GlLayerBase.LazyProperty on first use rather than at construction.
   */
  private val frameRect by GlLayerBase.LazyProperty { GlRect() }
  private val frameTexture by GlLayerBase.LazyProperty { GlImageTexture.LINEAR() }
  private val frameDrawProgram by GlLayerBase.LazyProperty { GlProgramFrameOpacity() }

  /**
   * Both helpers do nothing until GL setup is done.
   */
  fun renderIfReady() {
    if (isSetupDone) {
      this.render()
    }
  }

  fun loadFrameIfReady() {
    if (isSetupDone) {
      loadFrame()
    }
  }
}
